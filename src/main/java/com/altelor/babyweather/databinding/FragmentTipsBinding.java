/*
 * Gives typed access to the views of the fragment_tips layout: a title, a header, a filter button,
 * a swipe-to-refresh container and a recycler view. Either inflate overload builds the view tree
 * and hands its root to bind. bind resolves every child once and creates the object through the
 * private constructor. bind can also be called on a tree inflated elsewhere. All fields are final,
 * so an instance stays tied to the one tree it was bound to.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton filterIndicatorButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final RecyclerView tipRecyclerview;

  /**
   * Like the other fields, this is set only by bind through the private constructor, so a held
   * binding always refers to views that were present when it was made.
   */
  @NonNull
  public final MaterialTextView title;

  private FragmentTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton filterIndicatorButton, @NonNull ConstraintLayout header,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull RecyclerView tipRecyclerview,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.filterIndicatorButton = filterIndicatorButton;
    this.header = header;
    this.swiperefresh = swiperefresh;
    this.tipRecyclerview = tipRecyclerview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root gets no layout parameters from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's layout parameters. It
    // is then added by hand only on request. Because addView is called on parent, attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTipsBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.filter_indicator_button;
      MaterialButton filterIndicatorButton = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicatorButton == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.tip_recyclerview;
      RecyclerView tipRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tipRecyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast instead of looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, even after all five children were found.
      return new FragmentTipsBinding((ConstraintLayout) rootView, filterIndicatorButton, header,
          swiperefresh, tipRecyclerview, title);
    }
    // Reached only through a break, with id holding the first id in lookup order that had no
    // match. For example, if the button and header exist but the refresh layout does not, the
    // message names swiperefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the locations screen: a header and title, a RecyclerView, a
 * swipe-to-refresh container, an included error layout wrapped in its own binding, and a plain
 * view named touchBlocker. inflate inflates the layout and passes its root to bind. bind resolves
 * each ID in turn and throws on the first one missing. The root is exposed both through getRoot
 * and as the root field.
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
import com.google.android.material.textview.MaterialTextView;

public final class FragmentLocationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A sub-binding built by passing the found error_screen view to CellErrorBinding.bind.
   */
  @NonNull
  public final CellErrorBinding errorScreen;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RecyclerView locationsList;

  @NonNull
  public final SwipeRefreshLayout recyclerViewSwipeRefresh;

  /**
   * The same instance as rootView, taken by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView title;

  /**
   * Typed only as View, so any view class carrying this ID in the layout is accepted.
   */
  @NonNull
  public final View touchBlocker;

  private FragmentLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CellErrorBinding errorScreen, @NonNull ConstraintLayout header,
      @NonNull RecyclerView locationsList,
      @NonNull SwipeRefreshLayout recyclerViewSwipeRefresh, @NonNull ConstraintLayout root,
      @NonNull MaterialTextView title, @NonNull View touchBlocker) {
    this.rootView = rootView;
    this.errorScreen = errorScreen;
    this.header = header;
    this.locationsList = locationsList;
    this.recyclerViewSwipeRefresh = recyclerViewSwipeRefresh;
    this.root = root;
    this.title = title;
    this.touchBlocker = touchBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value, and parent only supplies layout parameters;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Lookup order decides which ID is reported when several are missing; error_screen is checked
    // first.
    missingId: {
      id = R.id.error_screen;
      View errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }
      // Anything thrown by the nested bind propagates from here before the remaining outer lookups
      // run.
      CellErrorBinding binding_errorScreen = CellErrorBinding.bind(errorScreen);

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.locations_list;
      RecyclerView locationsList = ViewBindings.findChildViewById(rootView, id);
      if (locationsList == null) {
        break missingId;
      }

      id = R.id.recycler_view_swipe_refresh;
      SwipeRefreshLayout recyclerViewSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSwipeRefresh == null) {
        break missingId;
      }

      // No lookup, since the root field is the root view itself and so cannot be reported missing;
      // the cast throws ClassCastException for any other root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.touch_blocker;
      View touchBlocker = ViewBindings.findChildViewById(rootView, id);
      if (touchBlocker == null) {
        break missingId;
      }

      // root and rootView passed here are the same object, so both fields refer to one view.
      return new FragmentLocationsBinding((ConstraintLayout) rootView, binding_errorScreen, header,
          locationsList, recyclerViewSwipeRefresh, root, title, touchBlocker);
    }
    // Names the missing view by its package:type/entry resource name rather than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

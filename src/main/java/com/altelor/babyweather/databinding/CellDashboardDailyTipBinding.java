/*
 * Binds the cell_dashboard_daily_tip layout, exposing a CardView, a cardLayout ConstraintLayout,
 * an icon, a FlexboxLayout for tags, a text and a title, all found under the outer
 * ConstraintLayout. inflate creates the tree and bind looks up all six views by id, returning a
 * binding only when each is present and otherwise throwing a NullPointerException that names the
 * first missing id.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public final class CellDashboardDailyTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FlexboxLayout tagFlexbox;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final MaterialTextView title;

  private CellDashboardDailyTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull CardView cardView, @NonNull ImageView icon,
      @NonNull FlexboxLayout tagFlexbox, @NonNull MaterialTextView text,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.icon = icon;
    this.tagFlexbox = tagFlexbox;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDashboardDailyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the caller to place
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDashboardDailyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // parameters while still returning the layout's own root for bind; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cell_dashboard_daily_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDashboardDailyTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so a break leaves the failing id in place for the
      // message below.
      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tag_flexbox;
      FlexboxLayout tagFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (tagFlexbox == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The title is matched by the title id from androidx.loader's R class rather than the app's
      // own R.
      id = androidx.loader.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellDashboardDailyTipBinding((ConstraintLayout) rootView, cardLayout, cardView,
          icon, tagFlexbox, text, title);
    }
    // getResourceName gives the id's full resource name, so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

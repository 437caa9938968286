/*
 * Binds the layout_location_circle_bg tree: a ConstraintLayout root with four image views, each
 * kept in a final field. inflate builds the tree and calls bind. bind finds the four children in
 * order and fails on the first that is missing. The root doubles as dashboardBackground, so that
 * field and getRoot() return one object.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class LayoutLocationCircleBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLeft;

  @NonNull
  public final ImageView bottomRight;

  /**
   * Same object as rootView. bind sets it by casting the root, not by searching for an id.
   */
  @NonNull
  public final ConstraintLayout dashboardBackground;

  @NonNull
  public final ImageView topLeft;

  @NonNull
  public final ImageView topRight;

  private LayoutLocationCircleBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLeft, @NonNull ImageView bottomRight,
      @NonNull ConstraintLayout dashboardBackground, @NonNull ImageView topLeft,
      @NonNull ImageView topRight) {
    this.rootView = rootView;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.dashboardBackground = dashboardBackground;
    this.topLeft = topLeft;
    this.topRight = topRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationCircleBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationCircleBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout parameters and attaches afterwards. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_location_circle_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationCircleBgBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottom_left;
      ImageView bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      ImageView bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step can never trigger the missing-id
      // branch.
      ConstraintLayout dashboardBackground = (ConstraintLayout) rootView;

      id = R.id.top_left;
      ImageView topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }

      id = R.id.top_right;
      ImageView topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }

      return new LayoutLocationCircleBgBinding((ConstraintLayout) rootView, bottomLeft, bottomRight,
          dashboardBackground, topLeft, topRight);
    }
    // id still holds the first child id that returned null. For example, when both top views are
    // missing, top_left is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

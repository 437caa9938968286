/*
 * Binds the layout_dasboard_circle_bg tree to typed final fields: a ConstraintLayout root holding
 * four image views and five plain views. The inflate overloads build the tree and pass its root to
 * bind. bind looks up the nine children in a fixed order and stops at the first one that is
 * absent. Only when every lookup succeeds does the private constructor run. The root is exposed
 * both by getRoot() and by dashboardBackground, and these are the same object.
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

public final class LayoutDasboardCircleBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLeft;

  @NonNull
  public final ImageView bottomRight;

  @NonNull
  public final View center;

  /**
   * Not a separate child: bind fills it with the same root object that getRoot() returns, so
   * changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout dashboardBackground;

  @NonNull
  public final View horizontal1Over5;

  @NonNull
  public final ImageView topLeft;

  @NonNull
  public final ImageView topRight;

  @NonNull
  public final View vertical2Over3;

  @NonNull
  public final View vertical3Over4;

  /**
   * Kept under this exact spelling, because the field name follows the id verticel_1_over_3 that
   * bind looks up.
   */
  @NonNull
  public final View verticel1Over3;

  private LayoutDasboardCircleBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLeft, @NonNull ImageView bottomRight, @NonNull View center,
      @NonNull ConstraintLayout dashboardBackground, @NonNull View horizontal1Over5,
      @NonNull ImageView topLeft, @NonNull ImageView topRight, @NonNull View vertical2Over3,
      @NonNull View vertical3Over4, @NonNull View verticel1Over3) {
    this.rootView = rootView;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.center = center;
    this.dashboardBackground = dashboardBackground;
    this.horizontal1Over5 = horizontal1Over5;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.vertical2Over3 = vertical2Over3;
    this.vertical3Over4 = vertical3Over4;
    this.verticel1Over3 = verticel1Over3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDasboardCircleBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root has no parent and no layout
    // parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDasboardCircleBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout parameters during inflation. Attaching happens
    // separately below, which is why a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_dasboard_circle_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDasboardCircleBgBinding bind(@NonNull View rootView) {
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

      id = R.id.center;
      // Looked up as a plain View, so any view type carrying this id is accepted. The same holds
      // for the four other View-typed children.
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // No id lookup at this step: the root itself fills the field, so nothing can break out here.
      // A root of another type throws ClassCastException instead of the missing-view exception.
      ConstraintLayout dashboardBackground = (ConstraintLayout) rootView;

      id = R.id.horizontal_1_over_5;
      View horizontal1Over5 = ViewBindings.findChildViewById(rootView, id);
      if (horizontal1Over5 == null) {
        break missingId;
      }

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

      id = R.id.vertical_2_over_3;
      View vertical2Over3 = ViewBindings.findChildViewById(rootView, id);
      if (vertical2Over3 == null) {
        break missingId;
      }

      id = R.id.vertical_3_over_4;
      View vertical3Over4 = ViewBindings.findChildViewById(rootView, id);
      if (vertical3Over4 == null) {
        break missingId;
      }

      id = R.id.verticel_1_over_3;
      View verticel1Over3 = ViewBindings.findChildViewById(rootView, id);
      if (verticel1Over3 == null) {
        break missingId;
      }

      // The root cast is passed twice, once as rootView and once as dashboardBackground, because
      // the constructor stores both.
      return new LayoutDasboardCircleBgBinding((ConstraintLayout) rootView, bottomLeft,
          bottomRight, center, dashboardBackground, horizontal1Over5, topLeft, topRight,
          vertical2Over3, vertical3Over4, verticel1Over3);
    }
    // Runs only after a break. getResourceName turns the failing id into its resource name for the
    // message. If top_right and later views are all missing, only top_right is reported, since the
    // lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cell_settings_baby layout, whose root is a SwipeLayout. bind finds eight children by
 * id, for the baby icon, its background and image, name, center, end icon, right view and swipe
 * button. It casts the root to SwipeLayout and throws a NullPointerException naming the first
 * child it cannot find. The root appears twice, as the private rootView returned by getRoot() and
 * as the public root field, and both are the same object.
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
import com.altelor.babyweather.sdk.layout.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class CellSettingsBabyBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ConstraintLayout babyIcon;

  @NonNull
  public final ImageView babyIconBackground;

  @NonNull
  public final ImageView babyIconImage;

  @NonNull
  public final MaterialTextView babyName;

  @NonNull
  public final ConstraintLayout center;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ConstraintLayout rightView;

  /**
   * This is the same object as rootView, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final SwipeLayout root;

  @NonNull
  public final MaterialButton swipeButton;

  private CellSettingsBabyBinding(@NonNull SwipeLayout rootView,
      @NonNull ConstraintLayout babyIcon, @NonNull ImageView babyIconBackground,
      @NonNull ImageView babyIconImage, @NonNull MaterialTextView babyName,
      @NonNull ConstraintLayout center, @NonNull ImageView endIcon,
      @NonNull ConstraintLayout rightView, @NonNull SwipeLayout root,
      @NonNull MaterialButton swipeButton) {
    this.rootView = rootView;
    this.babyIcon = babyIcon;
    this.babyIconBackground = babyIconBackground;
    this.babyIconImage = babyIconImage;
    this.babyName = babyName;
    this.center = center;
    this.endIcon = endIcon;
    this.rightView = rightView;
    this.root = root;
    this.swipeButton = swipeButton;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingsBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSettingsBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false means inflate never adds the view. The addView below is the only attachment,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_settings_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingsBabyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    // Lookups run from baby_icon through right_view, then comes the root cast, then swipe_button.
    // If only swipe_button is missing, the first seven succeed, the cast runs, and id is left as
    // R.id.swipe_button for the exception.
    missingId: {
      id = R.id.baby_icon;
      ConstraintLayout babyIcon = ViewBindings.findChildViewById(rootView, id);
      if (babyIcon == null) {
        break missingId;
      }

      id = R.id.baby_icon_background;
      ImageView babyIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (babyIconBackground == null) {
        break missingId;
      }

      id = R.id.baby_icon_image;
      ImageView babyIconImage = ViewBindings.findChildViewById(rootView, id);
      if (babyIconImage == null) {
        break missingId;
      }

      id = R.id.baby_name;
      MaterialTextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.center;
      ConstraintLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.right_view;
      ConstraintLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a SwipeLayout throws ClassCastException
      // before swipe_button is checked, but only after the seven earlier children were found. A
      // missing earlier child is reported first instead.
      SwipeLayout root = (SwipeLayout) rootView;

      id = R.id.swipe_button;
      MaterialButton swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      // rootView is cast again for the constructor. It is the same object as root, so the
      // binding's two root accessors always agree.
      return new CellSettingsBabyBinding((SwipeLayout) rootView, babyIcon, babyIconBackground,
          babyIconImage, babyName, center, endIcon, rightView, root, swipeButton);
    }
    // The id left by the last assignment before the break is turned into its full name. For
    // example, the message ends in id/baby_name when the name label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_baby_settings_radio_button tree: a ConstraintLayout root with a background view,
 * an image, a radio button and a title. inflate builds the tree and passes the root to bind. bind
 * looks up the four children in order and creates the object only when all are found. Otherwise it
 * throws with the name of the first missing id.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewBabySettingsRadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final MaterialTextView title;

  private ViewBabySettingsRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageView image, @NonNull RadioButton radioButton,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.radioButton = radioButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBabySettingsRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBabySettingsRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while attaching is deferred to the explicit addView.
    // Calling with attachToParent true and a null parent fails there.
    View root = inflater.inflate(R.layout.view_baby_settings_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBabySettingsRadioButtonBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last check. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new ViewBabySettingsRadioButtonBinding((ConstraintLayout) rootView, background, image,
          radioButton, title);
    }
    // Only reached after a break. id names the first of background, image, radio_button and title
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

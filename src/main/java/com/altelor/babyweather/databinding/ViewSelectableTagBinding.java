/*
 * Binds view_selectable_tag, whose root is itself the MaterialButton, so no child lookups are
 * needed. inflate builds the view and passes it to bind, which casts the root and stores it twice.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altelor.babyweather.R;
import com.google.android.material.button.MaterialButton;

public final class ViewSelectableTagBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same object as rootView and as getRoot(), because the button is the whole layout.
   */
  @NonNull
  public final MaterialButton tag;

  private ViewSelectableTagBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectableTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectableTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters, attaching afterwards when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_selectable_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectableTagBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard. It throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialButton throws ClassCastException here.
    MaterialButton tag = (MaterialButton) rootView;

    return new ViewSelectableTagBinding((MaterialButton) rootView, tag);
  }
}

/*
 * Binds view_setting_option: a ConstraintLayout root holding a tick image and a title text.
 * inflate builds the tree and hands the root to bind. bind finds the tick first, then the title,
 * and throws with the first id that is missing. The two children are stored in final fields for
 * the life of the binding.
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
import com.google.android.material.textview.MaterialTextView;

public final class ViewSettingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionTick;

  @NonNull
  public final MaterialTextView optionTitle;

  private ViewSettingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView optionTick, @NonNull MaterialTextView optionTitle) {
    this.rootView = rootView;
    this.optionTick = optionTick;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout parameters here. The real attach is the addView below, which
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_setting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingOptionBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.option_tick;
      ImageView optionTick = ViewBindings.findChildViewById(rootView, id);
      if (optionTick == null) {
        break missingId;
      }

      id = R.id.option_title;
      MaterialTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise the cast throws ClassCastException after
      // both children were found.
      return new ViewSettingOptionBinding((ConstraintLayout) rootView, optionTick, optionTitle);
    }
    // id is option_tick when the tick is missing, even if the title is missing as well, because
    // the tick is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

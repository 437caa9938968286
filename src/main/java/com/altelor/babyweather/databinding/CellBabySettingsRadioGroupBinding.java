/*
 * Typed view binding for the cell_baby_settings_radio_group layout: a choices container, a preview
 * image, a preview text and a title under a ConstraintLayout root. The inflate overloads always
 * inflate detached, attach to the parent only on request, and then call bind. bind checks the four
 * children in a fixed order and fails with a NullPointerException naming the first missing id, so
 * every field of a returned binding is non-null.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class CellBabySettingsRadioGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout babySettingChoices;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private CellBabySettingsRadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout babySettingChoices, @NonNull ImageView preview,
      @NonNull TextView previewText, @NonNull TextView title) {
    this.rootView = rootView;
    this.babySettingChoices = babySettingChoices;
    this.preview = preview;
    this.previewText = previewText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBabySettingsRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBabySettingsRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.cell_baby_settings_radio_group, parent, false);
    // If attachToParent is true with a null parent, addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBabySettingsRadioGroupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The choices container is looked up as a ConstraintLayout, so the layout must use that type
      // for this id.
      id = R.id.baby_setting_choices;
      ConstraintLayout babySettingChoices = ViewBindings.findChildViewById(rootView, id);
      if (babySettingChoices == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_text;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a ConstraintLayout.
      return new CellBabySettingsRadioGroupBinding((ConstraintLayout) rootView, babySettingChoices,
          preview, previewText, title);
    }
    // id still holds the id of the failed lookup, for example preview_text when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

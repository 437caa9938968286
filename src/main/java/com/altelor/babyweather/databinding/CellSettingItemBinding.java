/*
 * Binds the cell_setting_item layout: a ConstraintLayout root with a LinearLayoutCompat of
 * choices, a ConstraintLayout header, an ImageView icon and a MaterialTextView title. inflate
 * turns the layout resource into views and hands the root to bind. bind resolves the four children
 * by id in a fixed order. It returns the binding, or throws a NullPointerException for the first
 * id not found.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.textview.MaterialTextView;

public final class CellSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as LinearLayoutCompat, so the view with this id must be one. Otherwise the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat settingChoices;

  @NonNull
  public final ConstraintLayout settingHeader;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final MaterialTextView settingTitle;

  private CellSettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat settingChoices,
      @NonNull ConstraintLayout settingHeader, @NonNull ImageView settingIcon,
      @NonNull MaterialTextView settingTitle) {
    this.rootView = rootView;
    this.settingChoices = settingChoices;
    this.settingHeader = settingHeader;
    this.settingIcon = settingIcon;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSettingItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.setting_choices;
      LinearLayoutCompat settingChoices = ViewBindings.findChildViewById(rootView, id);
      if (settingChoices == null) {
        break missingId;
      }

      // This line is reached only after setting_choices was found. A missing header sets id to
      // R.id.setting_header before the break.
      id = R.id.setting_header;
      ConstraintLayout settingHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingHeader == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.setting_title;
      MaterialTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // All four lookups have succeeded by now. The root is cast here, so a root that is not a
      // ConstraintLayout fails with ClassCastException only after every child was found.
      return new CellSettingItemBinding((ConstraintLayout) rootView, settingChoices,
          settingHeader, settingIcon, settingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

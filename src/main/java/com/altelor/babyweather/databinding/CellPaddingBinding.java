/*
 * Binds the cell_padding layout, which exposes no child views. It keeps only its root, as a plain
 * View of any type, so bind does no id lookups and no cast.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altelor.babyweather.R;

public final class CellPaddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CellPaddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaddingBinding bind(@NonNull View rootView) {
    // A null root is the only failure, and it is reported with the parameter name. With no
    // required children, there is no missing-id path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CellPaddingBinding(rootView);
  }
}

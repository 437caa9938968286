/*
 * Wraps the cell_tips_filter layout, whose root view is also its only exposed view. inflate builds
 * the tree, and bind casts that root to FlexboxLayout and stores it both as the root and as
 * filterFlexbox.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altelor.babyweather.R;
import com.google.android.flexbox.FlexboxLayout;

public final class CellTipsFilterBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final FlexboxLayout filterFlexbox;

  private CellTipsFilterBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout filterFlexbox) {
    this.rootView = rootView;
    this.filterFlexbox = filterFlexbox;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTipsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTipsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_tips_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTipsFilterBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only validation. A root that is
    // not a FlexboxLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // filterFlexbox and rootView are the same object, so changes made through either field affect
    // one view.
    FlexboxLayout filterFlexbox = (FlexboxLayout) rootView;

    return new CellTipsFilterBinding((FlexboxLayout) rootView, filterFlexbox);
  }
}

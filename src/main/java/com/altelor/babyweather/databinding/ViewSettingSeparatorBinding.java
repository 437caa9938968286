/*
 * Binds view_setting_separator: a LinearLayout root with one image view. inflate builds the tree
 * and calls bind, which finds that single child and creates the object. If it is absent, bind
 * throws with the missing id's name.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class ViewSettingSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child field, found by the separator_line id inside the root, not the root itself.
   */
  @NonNull
  public final ImageView separatorLine;

  private ViewSettingSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView separatorLine) {
    this.rootView = rootView;
    this.separatorLine = separatorLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the returned root unattached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout parameters, and attaching happens only through the addView below.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_setting_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingSeparatorBinding bind(@NonNull View rootView) {
    // Look up the required child; if missing, break out with its id.
    int id;
    missingId: {
      id = R.id.separator_line;
      ImageView separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, unlike the ConstraintLayout roots of the
      // other option and radio-button layouts.
      return new ViewSettingSeparatorBinding((LinearLayout) rootView, separatorLine);
    }
    // Reached only when separator_line was not found, so the message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

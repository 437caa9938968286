/*
 * Binds the cell_search layout: a ConstraintLayout root holding a cancel MaterialButton, a search
 * ImageView, a TextInputLayout and a TextInputEditText. Either inflate overload feeds the new view
 * to bind. bind requires all four children and reports the first missing one, in check order,
 * through a NullPointerException.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CellSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextInputLayout searchText;

  @NonNull
  public final TextInputEditText searchTextInput;

  private CellSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ImageView searchIcon,
      @NonNull TextInputLayout searchText, @NonNull TextInputEditText searchTextInput) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.searchTextInput = searchTextInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is non-null, even though attachment is left to
    // the addView below.
    View root = inflater.inflate(R.layout.cell_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    // Checks run cancel_button, search_icon, search_text, then search_text_input. If only the last
    // is missing, the first three succeed and id ends as R.id.search_text_input, which the
    // exception names. A layout lacking two of these fails on the earlier one first.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextInputLayout searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.search_text_input;
      TextInputEditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      // Each reference is stored as found. The root cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new CellSearchBinding((ConstraintLayout) rootView, cancelButton, searchIcon,
          searchText, searchTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

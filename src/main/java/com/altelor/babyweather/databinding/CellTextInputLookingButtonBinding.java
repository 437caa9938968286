/*
 * Binds the cell_text_input_looking_button layout: a ConstraintLayout root with a plain View,
 * clickable_area, and a subtree with id text_input_layout. bind finds both by id, then binds the
 * subtree with CellTextInputBinding.bind. The result reaches the inner text field views through a
 * nested binding.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class CellTextInputLookingButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickableArea;

  /**
   * This is a nested binding, not a view. Its getRoot() is the view found under id
   * text_input_layout.
   */
  @NonNull
  public final CellTextInputBinding textInputLayout;

  private CellTextInputLookingButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickableArea, @NonNull CellTextInputBinding textInputLayout) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTextInputLookingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTextInputLookingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_text_input_looking_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTextInputLookingButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.clickable_area;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      // Held as a plain View because it is handed to the nested bind rather than stored directly.
      View textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }
      // This runs only after both outer ids were found. The inner bind casts the view to
      // ConstraintLayout and requires text and text_input inside it. If either is missing, its
      // NullPointerException escapes from here naming the inner id, not text_input_layout.
      CellTextInputBinding binding_textInputLayout = CellTextInputBinding.bind(textInputLayout);

      return new CellTextInputLookingButtonBinding((ConstraintLayout) rootView, clickableArea,
          binding_textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cell_text_input layout: a ConstraintLayout root with a TextInputLayout and a
 * TextInputEditText, found by the ids text and text_input. Besides this class's own inflate paths,
 * CellTextInputLookingButtonBinding calls bind on one of its child views. So bind must also work
 * on a view that was not inflated here.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CellTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout text;

  @NonNull
  public final TextInputEditText textInput;

  private CellTextInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout text,
      @NonNull TextInputEditText textInput) {
    this.rootView = rootView;
    this.text = text;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached and attached only through addView, so parent may be null only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.cell_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTextInputBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    // Checks run text first, then text_input, and when text_input is absent the exception names
    // R.id.text_input. When this bind runs nested inside another binding, the outer one does not
    // catch the exception, so the inner id is the one reported.
    missingId: {
      id = R.id.text;
      TextInputLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_input;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      return new CellTextInputBinding((ConstraintLayout) rootView, text, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

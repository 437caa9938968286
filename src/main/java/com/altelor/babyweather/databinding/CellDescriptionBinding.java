/*
 * Binds the cell_description layout to typed fields: the inflate methods build the view tree and
 * hand its root to bind, which looks up the description text view and wraps it, with the root, in
 * a holder of final fields. A failed lookup ends in a NullPointerException that names the missing
 * id.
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
import com.google.android.material.textview.MaterialTextView;

public final class CellDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final ConstraintLayout root;

  private CellDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView description, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.description = description;
    // root and rootView end up as the same ConstraintLayout, since bind passes the cast root for
    // both.
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout params;
    // attaching happens in the next step, and only when asked.
    View root = inflater.inflate(R.layout.cell_description, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not through the
      // missing-id path.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CellDescriptionBinding((ConstraintLayout) rootView, description, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

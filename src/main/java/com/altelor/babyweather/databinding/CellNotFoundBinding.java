/*
 * Binds the cell_not_found layout, a ConstraintLayout root with a MaterialTextView body and an
 * ImageView. bind looks up body, then image, and builds the binding only when both exist. The root
 * field and getRoot() return the same cast root view.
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

public final class CellNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout root;

  private CellNotFoundBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView body,
      @NonNull ImageView image, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.body = body;
    this.image = image;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, which gives back a detached view the caller
    // must add itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_not_found, parent, false);
    // Because inflate was told not to attach, this addView is the only attachment. A true flag
    // with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNotFoundBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // This line is reached only when body was found. If image is missing, id now holds
      // R.id.image, so that is the id reported.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The same cast object fills both the root field and rootView. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CellNotFoundBinding((ConstraintLayout) rootView, body, image, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cell_location_piece_of_clothing layout, two image views inside a ConstraintLayout
 * root, to typed fields. inflate builds the tree, and bind finds bg and then image, returning a
 * holder of final fields or throwing a NullPointerException that names the first id not found.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class CellLocationPieceOfClothingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * The lookup result is assigned to AppCompatImageView, so a view of any other class under this
   * id fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView image;

  private CellLocationPieceOfClothingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.bg = bg;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellLocationPieceOfClothingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellLocationPieceOfClothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_location_piece_of_clothing, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellLocationPieceOfClothingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new CellLocationPieceOfClothingBinding((ConstraintLayout) rootView, bg, image);
    }
    // Only reached through a break, so id holds bg if both views are missing, or image if only
    // image is.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

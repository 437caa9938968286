/*
 * Binds the cell_dashboard_piece_of_clothing layout: bind finds the bg image, the
 * AppCompatImageView image and the text by id, takes the outer ConstraintLayout as root, and
 * throws a NullPointerException naming the first missing id. inflate creates the view tree and
 * routes it through bind.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class CellDashboardPieceOfClothingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as a plain TextView, so any TextView subclass with this id satisfies the lookup.
   */
  @NonNull
  public final TextView text;

  private CellDashboardPieceOfClothingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull AppCompatImageView image, @NonNull ConstraintLayout root,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.image = image;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDashboardPieceOfClothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDashboardPieceOfClothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attachment, if requested, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_dashboard_piece_of_clothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDashboardPieceOfClothingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order bg, image, text decides which id the error reports when several are
      // missing.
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

      // Cast, not looked up: findChildViewById does not match rootView itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CellDashboardPieceOfClothingBinding((ConstraintLayout) rootView, bg, image, root,
          text);
    }
    // Reached only by break, with id still set to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

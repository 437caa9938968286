/*
 * Binds the cell_clothing_detail layout: inflate builds the view tree and hands it to bind, which
 * looks up the bg image, the clothRoot layout, the image and the text by id and stores them with
 * the outer ConstraintLayout. The root field and getRoot both refer to that same outer view. A
 * lookup that finds nothing stops bind at once with a NullPointerException carrying the resource
 * name of that id.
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
import com.google.android.material.textview.MaterialTextView;

public final class CellClothingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ConstraintLayout clothRoot;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView text;

  private CellClothingDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ConstraintLayout clothRoot, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout root, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.clothRoot = clothRoot;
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
  public static CellClothingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellClothingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_clothing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellClothingDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, when a lookup returns null and the labeled
      // block is left, id still holds the view that failed; lookups run bg, cloth_root, image,
      // text, so only the first missing one is reported.
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cloth_root;
      ConstraintLayout clothRoot = ViewBindings.findChildViewById(rootView, id);
      if (clothRoot == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, since findChildViewById searches below rootView and
      // would not match rootView itself; a rootView that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CellClothingDetailBinding((ConstraintLayout) rootView, bg, clothRoot, image, root,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cell_dashboard_no_baby layout, whose root is a MaterialCardView rather than a
 * ConstraintLayout, so getRoot and cardRoot are typed to that card. bind finds body, button, card
 * and image by id and fails with a NullPointerException naming the first id that is absent;
 * inflate only creates the view and defers to bind.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CellDashboardNoBabyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout card;

  /**
   * Same object as rootView; bind fills it by casting the root instead of looking it up.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final ImageView image;

  private CellDashboardNoBabyBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView body, @NonNull MaterialButton button,
      @NonNull ConstraintLayout card, @NonNull MaterialCardView cardRoot,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.card = card;
    this.cardRoot = cardRoot;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDashboardNoBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDashboardNoBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by addView when asked, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.cell_dashboard_no_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDashboardNoBabyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available once the labeled block is
      // left by break.
      id = R.id.body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, before the image
      // lookup runs.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new CellDashboardNoBabyBinding((MaterialCardView) rootView, body, button, card,
          cardRoot, image);
    }
    // Only reached by break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

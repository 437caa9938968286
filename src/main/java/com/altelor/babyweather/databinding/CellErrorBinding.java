/*
 * Binds the cell_error layout, an error card with a background, an image, a title, body text and a
 * button, to typed fields. inflate builds the tree and passes its root to bind, which fetches
 * seven children in order and casts the root. Any missing child stops binding with a
 * NullPointerException that names its id. The finished holder has final fields and keeps the root
 * both as rootView and as errorRoot.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class CellErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on the background.
   */
  @NonNull
  public final View errorBackground;

  @NonNull
  public final MaterialTextView errorBody;

  @NonNull
  public final MaterialButton errorButton;

  @NonNull
  public final CardView errorCard;

  @NonNull
  public final ConstraintLayout errorCardRoot;

  @NonNull
  public final ImageView errorImage;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout errorRoot;

  @NonNull
  public final MaterialTextView errorTitle;

  private CellErrorBinding(@NonNull ConstraintLayout rootView, @NonNull View errorBackground,
      @NonNull MaterialTextView errorBody, @NonNull MaterialButton errorButton,
      @NonNull CardView errorCard, @NonNull ConstraintLayout errorCardRoot,
      @NonNull ImageView errorImage, @NonNull ConstraintLayout errorRoot,
      @NonNull MaterialTextView errorTitle) {
    this.rootView = rootView;
    this.errorBackground = errorBackground;
    this.errorBody = errorBody;
    this.errorButton = errorButton;
    this.errorCard = errorCard;
    this.errorCardRoot = errorCardRoot;
    this.errorImage = errorImage;
    this.errorRoot = errorRoot;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_error, parent, false);
    // Here a null parent throws NullPointerException, so attachToParent true needs a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellErrorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_background;
      View errorBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.error_body;
      MaterialTextView errorBody = ViewBindings.findChildViewById(rootView, id);
      if (errorBody == null) {
        break missingId;
      }

      id = R.id.error_button;
      MaterialButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_card;
      CardView errorCard = ViewBindings.findChildViewById(rootView, id);
      if (errorCard == null) {
        break missingId;
      }

      id = R.id.error_card_root;
      ConstraintLayout errorCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (errorCardRoot == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // The root cast sits between the image and title lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException even when error_title is also missing.
      ConstraintLayout errorRoot = (ConstraintLayout) rootView;

      id = R.id.error_title;
      MaterialTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // errorRoot and the first argument are the same view, cast twice.
      return new CellErrorBinding((ConstraintLayout) rootView, errorBackground, errorBody,
          errorButton, errorCard, errorCardRoot, errorImage, errorRoot, errorTitle);
    }
    // Example: if error_button and error_card are both absent, the break fires while id is
    // error_button, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

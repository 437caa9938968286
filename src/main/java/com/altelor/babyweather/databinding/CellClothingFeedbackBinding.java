/*
 * Binds the cell_clothing_feedback layout, exposing a title, a TableLayout, a TableRow and three
 * option groups, each a CardView, an ImageView and a MaterialTextView under the cold, right and
 * hot prefixes. inflate produces the tree and defers to bind, which resolves all twelve child
 * views by id before building the binding, so every public field is non-null once construction
 * succeeds. If any view is absent, no binding is returned and the NullPointerException names that
 * id.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.textview.MaterialTextView;

public final class CellClothingFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView coldCard;

  @NonNull
  public final ImageView coldIcon;

  @NonNull
  public final MaterialTextView coldText;

  @NonNull
  public final CardView hotCard;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final MaterialTextView hotText;

  @NonNull
  public final TableLayout optionHolder;

  @NonNull
  public final CardView rightCard;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final MaterialTextView rightText;

  @NonNull
  public final TableRow row;

  @NonNull
  public final MaterialTextView title;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded; the parameter
   * order must match the call in bind, where several arguments share a type and a swap would still
   * compile.
   */
  private CellClothingFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coldCard, @NonNull ImageView coldIcon, @NonNull MaterialTextView coldText,
      @NonNull CardView hotCard, @NonNull ImageView hotIcon, @NonNull MaterialTextView hotText,
      @NonNull TableLayout optionHolder, @NonNull CardView rightCard, @NonNull ImageView rightIcon,
      @NonNull MaterialTextView rightText, @NonNull TableRow row, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.coldCard = coldCard;
    this.coldIcon = coldIcon;
    this.coldText = coldText;
    this.hotCard = hotCard;
    this.hotIcon = hotIcon;
    this.hotText = hotText;
    this.optionHolder = optionHolder;
    this.rightCard = rightCard;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.row = row;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellClothingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellClothingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than parent,
    // which bind needs; parent only supplies layout parameters, and addView below does the
    // attaching, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_clothing_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellClothingFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, and a null result breaks to the throw with id still naming that
      // view. Because lookups run in order, a layout missing both hot_icon and row reports only
      // hot_icon.
      id = R.id.cold_card;
      CardView coldCard = ViewBindings.findChildViewById(rootView, id);
      if (coldCard == null) {
        break missingId;
      }

      id = R.id.cold_icon;
      ImageView coldIcon = ViewBindings.findChildViewById(rootView, id);
      if (coldIcon == null) {
        break missingId;
      }

      id = R.id.cold_text;
      MaterialTextView coldText = ViewBindings.findChildViewById(rootView, id);
      if (coldText == null) {
        break missingId;
      }

      id = R.id.hot_card;
      CardView hotCard = ViewBindings.findChildViewById(rootView, id);
      if (hotCard == null) {
        break missingId;
      }

      id = R.id.hot_icon;
      ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.hot_text;
      MaterialTextView hotText = ViewBindings.findChildViewById(rootView, id);
      if (hotText == null) {
        break missingId;
      }

      id = R.id.option_holder;
      TableLayout optionHolder = ViewBindings.findChildViewById(rootView, id);
      if (optionHolder == null) {
        break missingId;
      }

      id = R.id.right_card;
      CardView rightCard = ViewBindings.findChildViewById(rootView, id);
      if (rightCard == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_text;
      MaterialTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.row;
      TableRow row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      // This id comes from the androidx.loader library's R class, not the app's R, so the title
      // view is matched by that library's title id.
      id = androidx.loader.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellClothingFeedbackBinding((ConstraintLayout) rootView, coldCard, coldIcon,
          coldText, hotCard, hotIcon, hotText, optionHolder, rightCard, rightIcon, rightText, row,
          title);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

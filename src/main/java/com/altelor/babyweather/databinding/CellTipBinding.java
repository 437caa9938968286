/*
 * Binds the cell_tip layout: a ConstraintLayout root with a CardView, a ConstraintLayout
 * card_layout, a FlexboxLayout for tags and a MaterialTextView. Inflation feeds bind, which
 * resolves the four ids in order. It returns a binding of direct references, or throws a
 * NullPointerException naming the first absent id.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public final class CellTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout cardLayout;

  /**
   * The field is typed as the Flexbox library's FlexboxLayout, so the view with id tag_flexbox
   * must be of that class.
   */
  @NonNull
  public final FlexboxLayout tagFlexbox;

  @NonNull
  public final MaterialTextView text;

  private CellTipBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull ConstraintLayout cardLayout, @NonNull FlexboxLayout tagFlexbox,
      @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.card = card;
    this.cardLayout = cardLayout;
    this.tagFlexbox = tagFlexbox;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and asks for no attachment, so the caller places the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTipBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    // The order is card, card_layout, tag_flexbox, text. With card and card_layout present but
    // tag_flexbox absent, id is R.id.tag_flexbox at the break and text is never looked up.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.tag_flexbox;
      FlexboxLayout tagFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (tagFlexbox == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This line is reached only when all four children exist. The root cast fails with
      // ClassCastException for a root of another type.
      return new CellTipBinding((ConstraintLayout) rootView, card, cardLayout, tagFlexbox, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

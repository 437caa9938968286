/*
 * Binds the cell_disclaimer_item layout, a card with an icon, a title and body text, to typed
 * fields. Both inflate methods end in bind, which fetches five child views in a fixed order and
 * casts the root. The first missing child aborts the whole bind with a NullPointerException naming
 * its id, so bind never returns a partly filled binding.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CellDisclaimerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final MaterialTextView disclaimerBody;

  @NonNull
  public final ImageView disclaimerIcon;

  @NonNull
  public final MaterialTextView disclaimerTitle;

  /**
   * Holds the same object as rootView, which getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private CellDisclaimerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardRoot, @NonNull ConstraintLayout contentRoot,
      @NonNull MaterialTextView disclaimerBody, @NonNull ImageView disclaimerIcon,
      @NonNull MaterialTextView disclaimerTitle, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.contentRoot = contentRoot;
    this.disclaimerBody = disclaimerBody;
    this.disclaimerIcon = disclaimerIcon;
    this.disclaimerTitle = disclaimerTitle;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDisclaimerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDisclaimerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; parent only sets layout params, and attaching
    // is left to the next step.
    View root = inflater.inflate(R.layout.cell_disclaimer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDisclaimerItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Views are checked in the order card_root, content_root, disclaimer_body, disclaimer_icon,
    // disclaimer_title; if both the icon and the title are missing, the break happens while id is
    // disclaimer_icon, so only that name reaches the message.
    missingId: {
      id = R.id.card_root;
      MaterialCardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.disclaimer_body;
      MaterialTextView disclaimerBody = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBody == null) {
        break missingId;
      }

      id = R.id.disclaimer_icon;
      ImageView disclaimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerIcon == null) {
        break missingId;
      }

      id = R.id.disclaimer_title;
      MaterialTextView disclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTitle == null) {
        break missingId;
      }

      // The root is taken by a cast, not a lookup, so a layout whose root is some other view type
      // fails with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CellDisclaimerItemBinding((ConstraintLayout) rootView, cardRoot, contentRoot,
          disclaimerBody, disclaimerIcon, disclaimerTitle, root);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

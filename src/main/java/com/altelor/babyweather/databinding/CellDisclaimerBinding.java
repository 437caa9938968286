/*
 * Binds the cell_disclaimer layout: inflation hands the root to bind, which looks up the card
 * holder and then the title, stopping at the first absent view and naming its id in a
 * NullPointerException. The resulting holder keeps the root twice, as rootView for getRoot and as
 * the public root field.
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

public final class CellDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardHolder;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView title;

  private CellDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardHolder, @NonNull ConstraintLayout root,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cardHolder = cardHolder;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached and with no parent, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_disclaimer, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDisclaimerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_holder;
      ConstraintLayout cardHolder = ViewBindings.findChildViewById(rootView, id);
      if (cardHolder == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      // Lookups run in order, so if card_holder is missing, the title is never searched and the
      // message names card_holder.
      id = androidx.loader.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellDisclaimerBinding((ConstraintLayout) rootView, cardHolder, root, title);
    }
    // getResourceName turns the id left in id into its full name, such as package:id/card_holder,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

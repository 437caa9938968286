/*
 * Binds the cell_credit layout, exposing two groups that each pair an ImageView, a
 * ConstraintLayout and a MaterialTextView, plus a version text and the outer ConstraintLayout.
 * Both inflate overloads build the tree and pass it to bind; bind resolves the seven child views
 * by id, takes the outer layout itself as root, and builds the binding only if none is missing.
 * Otherwise it throws a NullPointerException with the resource name of the first absent id.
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

public final class CellCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accuweatherIcon;

  @NonNull
  public final ConstraintLayout accuweatherRoot;

  @NonNull
  public final MaterialTextView accuweatherText;

  @NonNull
  public final ImageView altelorIcon;

  @NonNull
  public final ConstraintLayout altelorRoot;

  @NonNull
  public final MaterialTextView altelorText;

  /**
   * Holds the same object as rootView, so root and getRoot() give one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView version;

  private CellCreditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView accuweatherIcon,
      @NonNull ConstraintLayout accuweatherRoot, @NonNull MaterialTextView accuweatherText,
      @NonNull ImageView altelorIcon, @NonNull ConstraintLayout altelorRoot,
      @NonNull MaterialTextView altelorText, @NonNull ConstraintLayout root,
      @NonNull MaterialTextView version) {
    this.rootView = rootView;
    this.accuweatherIcon = accuweatherIcon;
    this.accuweatherRoot = accuweatherRoot;
    this.accuweatherText = accuweatherText;
    this.altelorIcon = altelorIcon;
    this.altelorRoot = altelorRoot;
    this.altelorText = altelorText;
    this.root = root;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument false keeps the inflater from attaching; attaching, when asked, happens
    // once through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCreditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set ahead of each lookup so the throw after the block reports the view that was not
      // found; the order here decides which id appears when more than one is absent.
      id = R.id.accuweather_icon;
      ImageView accuweatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (accuweatherIcon == null) {
        break missingId;
      }

      id = R.id.accuweather_root;
      ConstraintLayout accuweatherRoot = ViewBindings.findChildViewById(rootView, id);
      if (accuweatherRoot == null) {
        break missingId;
      }

      id = R.id.accuweather_text;
      MaterialTextView accuweatherText = ViewBindings.findChildViewById(rootView, id);
      if (accuweatherText == null) {
        break missingId;
      }

      id = R.id.altelor_icon;
      ImageView altelorIcon = ViewBindings.findChildViewById(rootView, id);
      if (altelorIcon == null) {
        break missingId;
      }

      id = R.id.altelor_root;
      ConstraintLayout altelorRoot = ViewBindings.findChildViewById(rootView, id);
      if (altelorRoot == null) {
        break missingId;
      }

      id = R.id.altelor_text;
      MaterialTextView altelorText = ViewBindings.findChildViewById(rootView, id);
      if (altelorText == null) {
        break missingId;
      }

      // The root is the scanned view itself, reached by cast, because findChildViewById only looks
      // among rootView's descendants; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.version;
      MaterialTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new CellCreditBinding((ConstraintLayout) rootView, accuweatherIcon, accuweatherRoot,
          accuweatherText, altelorIcon, altelorRoot, altelorText, root, version);
    }
    // Reached only through a break; a successful pass always returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

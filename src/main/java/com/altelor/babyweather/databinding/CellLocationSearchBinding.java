/*
 * Binds the cell_location_search layout, whose ConstraintLayout root holds a single
 * MaterialTextView. The inflate overloads inflate the layout and pass it to bind. bind requires
 * the location_text child and throws a NullPointerException naming it when it is absent.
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

public final class CellLocationSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView locationText;

  @NonNull
  public final ConstraintLayout root;

  private CellLocationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView locationText, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.locationText = locationText;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false still lets a non-null parent supply layout parameters. The addView that
    // follows does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellLocationSearchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.location_text;
      MaterialTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // root is the same object as rootView, exposed as a public field next to getRoot(). Both
      // come from a cast, so a root that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CellLocationSearchBinding((ConstraintLayout) rootView, locationText, root);
    }
    // getResourceName yields the full name in package:type/entry form, so the message ends in
    // id/location_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

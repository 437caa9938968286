/*
 * Wraps the cell_tips_empty layout. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up the body text and the image by id and stores them with the
 * ConstraintLayout root in one immutable object, so both entry points fail the same way on a
 * layout without those ids.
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

public final class CellTipsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final ImageView image;

  private CellTipsEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView body,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.body = body;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTipsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTipsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because an attaching inflate returns the parent rather than the
    // layout root, which bind needs. The parent still supplies layout params, and it must be
    // non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.cell_tips_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTipsEmptyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.body;
      MaterialTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast only here, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException after both lookups have succeeded.
      return new CellTipsEmptyBinding((ConstraintLayout) rootView, body, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

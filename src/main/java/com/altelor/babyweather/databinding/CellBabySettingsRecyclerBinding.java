/*
 * Typed view binding for the cell_baby_settings_recycler layout: a RecyclerView and a title in a
 * ConstraintLayout root. inflate creates the layout detached, optionally adds it to a parent, and
 * passes it to bind. bind fetches both children by id and raises a NullPointerException with the
 * missing id's resource name if either is absent.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class CellBabySettingsRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chooserItemRecyclerView;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private CellBabySettingsRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chooserItemRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.chooserItemRecyclerView = chooserItemRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBabySettingsRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBabySettingsRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.cell_baby_settings_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBabySettingsRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The RecyclerView is checked before the title, so it is named first when both are missing.
      id = R.id.chooser_item_recycler_view;
      RecyclerView chooserItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooserItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be of that type.
      return new CellBabySettingsRecyclerBinding((ConstraintLayout) rootView,
          chooserItemRecyclerView, title);
    }
    // Converts the last id tried into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

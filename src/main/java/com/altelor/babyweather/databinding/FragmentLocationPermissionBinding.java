/*
 * Holds typed references to the location permission screen's root, icon, title, body text and
 * button. inflate builds the view tree from the layout and delegates to bind. bind finds the four
 * children by ID and throws on the first one missing, naming it, so a returned object always has
 * every field set.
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
import com.google.android.material.textview.MaterialTextView;

public final class FragmentLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final MaterialTextView title;

  private FragmentLocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView body, @NonNull MaterialButton button,
      @NonNull ImageView locationIcon, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.locationIcon = locationIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root is returned; the addView below
    // does any attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // The order body, button, location_icon, title decides which ID the error names when more than
    // one is missing.
    missingId: {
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

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      // The title ID is also looked up by other bindings, but each search runs only beneath its
      // own rootView, so the layouts do not clash.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentLocationPermissionBinding((ConstraintLayout) rootView, body, button,
          locationIcon, title);
    }
    // getResourceName gives the package:type/entry form of whichever ID the break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cell_dashboard_weather_hourly_item layout, exposing an hour label, a temperature text,
 * a weather image and a LinearLayoutCompat found under the outer ConstraintLayout. Both inflate
 * overloads end in bind, which checks the four views one by one and throws a NullPointerException
 * with the resource name of the first missing id, so a returned binding has every field set.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.textview.MaterialTextView;

public final class CellDashboardWeatherHourlyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentRoot;

  @NonNull
  public final MaterialTextView hour;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView temperature;

  @NonNull
  public final ImageView weatherImage;

  private CellDashboardWeatherHourlyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat contentRoot, @NonNull MaterialTextView hour,
      @NonNull ConstraintLayout root, @NonNull MaterialTextView temperature,
      @NonNull ImageView weatherImage) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.hour = hour;
    this.root = root;
    this.temperature = temperature;
    this.weatherImage = weatherImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDashboardWeatherHourlyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDashboardWeatherHourlyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout's own root; when attachToParent is
    // true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.cell_dashboard_weather_hourly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDashboardWeatherHourlyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup; on a null result the break exits the block and the throw
      // below reads id to name that view.
      id = R.id.content_root;
      LinearLayoutCompat contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.hour;
      MaterialTextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      // root is rootView cast, since findChildViewById only searches beneath rootView; it is the
      // same object getRoot returns.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.temperature;
      MaterialTextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weather_image;
      ImageView weatherImage = ViewBindings.findChildViewById(rootView, id);
      if (weatherImage == null) {
        break missingId;
      }

      return new CellDashboardWeatherHourlyItemBinding((ConstraintLayout) rootView, contentRoot,
          hour, root, temperature, weatherImage);
    }
    // Only reached on a break from the labeled block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cell_location layout, whose root is a SwipeLayout holding a weather card, to sixteen
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up fifteen
 * children in a fixed order, wraps the included background in its own binding and casts the root.
 * The first missing child stops everything with a NullPointerException naming its id, so a binding
 * is returned only when every view was found.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.altelor.babyweather.sdk.layout.SwipeLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CellLocationBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  /**
   * Not a view but a nested binding for the included background layout, built in bind from the
   * view found under R.id.background.
   */
  @NonNull
  public final LayoutLocationCircleBgBinding background;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final MaterialCardView center;

  /**
   * Only the container is bound; any views added to it later are outside this binding.
   */
  @NonNull
  public final LinearLayout clothList;

  @NonNull
  public final ImageView currentLocationIcon;

  @NonNull
  public final ConstraintLayout locationMiddle;

  @NonNull
  public final MaterialTextView locationText;

  @NonNull
  public final ConstraintLayout locationTop;

  @NonNull
  public final ConstraintLayout rightBg;

  @NonNull
  public final MaterialCardView rightView;

  @NonNull
  public final SwipeLayout root;

  @NonNull
  public final ImageView swipeIcon;

  @NonNull
  public final MaterialTextView temperature;

  @NonNull
  public final MaterialTextView temperatureHighLow;

  @NonNull
  public final MaterialTextView weather;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Private and reached only from bind, after every argument was found non-null.
   */
  private CellLocationBinding(@NonNull SwipeLayout rootView,
      @NonNull LayoutLocationCircleBgBinding background, @NonNull ConstraintLayout card,
      @NonNull MaterialCardView center, @NonNull LinearLayout clothList,
      @NonNull ImageView currentLocationIcon, @NonNull ConstraintLayout locationMiddle,
      @NonNull MaterialTextView locationText, @NonNull ConstraintLayout locationTop,
      @NonNull ConstraintLayout rightBg, @NonNull MaterialCardView rightView,
      @NonNull SwipeLayout root, @NonNull ImageView swipeIcon, @NonNull MaterialTextView temperature,
      @NonNull MaterialTextView temperatureHighLow, @NonNull MaterialTextView weather,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.background = background;
    this.card = card;
    this.center = center;
    this.clothList = clothList;
    this.currentLocationIcon = currentLocationIcon;
    this.locationMiddle = locationMiddle;
    this.locationText = locationText;
    this.locationTop = locationTop;
    this.rightBg = rightBg;
    this.rightView = rightView;
    this.root = root;
    this.swipeIcon = swipeIcon;
    this.temperature = temperature;
    this.temperatureHighLow = temperatureHighLow;
    this.weather = weather;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only shapes layout params, and the next step
    // attaches when asked.
    View root = inflater.inflate(R.layout.cell_location, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellLocationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Lookups follow the ids in alphabetical order, from background to weather_icon; if right_view
    // and weather_icon are both absent, id still holds right_view at the break, so only right_view
    // is named.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      // The found view goes to the nested binding's bind at once, before any later lookup, so the
      // field holds that binding rather than the raw view.
      LayoutLocationCircleBgBinding binding_background = LayoutLocationCircleBgBinding.bind(background);

      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.center;
      MaterialCardView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.cloth_list;
      LinearLayout clothList = ViewBindings.findChildViewById(rootView, id);
      if (clothList == null) {
        break missingId;
      }

      id = R.id.current_location_icon;
      ImageView currentLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationIcon == null) {
        break missingId;
      }

      id = R.id.location_middle;
      ConstraintLayout locationMiddle = ViewBindings.findChildViewById(rootView, id);
      if (locationMiddle == null) {
        break missingId;
      }

      id = R.id.location_text;
      MaterialTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.location_top;
      ConstraintLayout locationTop = ViewBindings.findChildViewById(rootView, id);
      if (locationTop == null) {
        break missingId;
      }

      id = R.id.right_bg;
      ConstraintLayout rightBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.right_view;
      MaterialCardView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // The cast runs between the right_view and swipe_icon lookups, so a root that is not a
      // SwipeLayout throws ClassCastException here even if later views are missing.
      SwipeLayout root = (SwipeLayout) rootView;

      id = R.id.swipe_icon;
      ImageView swipeIcon = ViewBindings.findChildViewById(rootView, id);
      if (swipeIcon == null) {
        break missingId;
      }

      id = R.id.temperature;
      MaterialTextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.temperature_high_low;
      MaterialTextView temperatureHighLow = ViewBindings.findChildViewById(rootView, id);
      if (temperatureHighLow == null) {
        break missingId;
      }

      id = R.id.weather;
      MaterialTextView weather = ViewBindings.findChildViewById(rootView, id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // The first argument and root are the same SwipeLayout, cast twice.
      return new CellLocationBinding((SwipeLayout) rootView, binding_background, card, center,
          clothList, currentLocationIcon, locationMiddle, locationText, locationTop, rightBg,
          rightView, root, swipeIcon, temperature, temperatureHighLow, weather, weatherIcon);
    }
    // Reached only through a break, so id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

/**
 * A view binding class for the "view_weather_widget_now" layout.
 */
public final class ViewWeatherWidgetNowBinding implements ViewBinding {
    /**
     * The root view for the "view_weather_widget_now" layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A reference to the MaterialTextView with "forecastText" ID.
     */
    @NonNull
    public final MaterialTextView forecastText;

    /**
     * A reference to the MaterialTextView with "temperature" ID.
     */
    @NonNull
    public final MaterialTextView temperature;

    /**
     * A reference to the MaterialTextView with "temperature_high_low" ID.
     */
    @NonNull
    public final MaterialTextView temperatureHighLow;

    /**
     * A reference to the MaterialTextView with "weather_type" ID.
     */
    @NonNull
    public final MaterialTextView weatherType;

    /**
     * Private constructor for the view binding.
     *
     * @param rootView            The root view for the layout.
     * @param forecastText        The forecast text view.
     * @param temperature         The temperature text view.
     * @param temperatureHighLow  The high/low temperature text view.
     * @param weatherType         The weather type text view.
     */
    private ViewWeatherWidgetNowBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView forecastText, @NonNull MaterialTextView temperature,
            @NonNull MaterialTextView temperatureHighLow, @NonNull MaterialTextView weatherType) {
        // Only bind() calls this constructor, after all four lookups succeeded, so no field is
        // ever null.
        this.rootView = rootView;
        this.forecastText = forecastText;
        this.temperature = temperature;
        this.temperatureHighLow = temperatureHighLow;
        this.weatherType = weatherType;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the layout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new instance of the view binding.
     *
     * @param inflater The layout inflater.
     * @return A new instance of the view binding.
     */
    @NonNull
    public static ViewWeatherWidgetNowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root has no container layout params and is left unattached for the
        // caller.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns a new instance of the view binding.
     *
     * @param inflater  The LayoutInflater used to inflate the layout.
     * @param parent    The parent ViewGroup for the layout.
     * @param attachToParent Whether the inflated view should be attached to the parent.
     * @return          A new instance of the view binding.
     */
    @NonNull
    public static ViewWeatherWidgetNowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root rather than parent. A given parent
        // still shapes the layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.view_weather_widget_now, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the view hierarchy to the layout.
     *
     * @param rootView  The root view of the layout.
     * @return          A new instance of the view binding.
     */
    @NonNull
    public static ViewWeatherWidgetNowBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // Lookups run in field order and stop at the first missing view, so only that ID is
        // reported even if several are absent.
        missingId: {
            id = R.id.forecastText;
            // The found view is cast to the variable's type. A view with this ID but another class
            // throws ClassCastException instead of taking the missing-view path.
            MaterialTextView forecastText = ViewBindings.findChildViewById(rootView, id);
            if (forecastText == null) {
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

            id = R.id.weather_type;
            MaterialTextView weatherType = ViewBindings.findChildViewById(rootView, id);
            if (weatherType == null) {
                break missingId;
            }

            // Assumes a ConstraintLayout root; another root type throws ClassCastException.
            return new ViewWeatherWidgetNowBinding((ConstraintLayout) rootView, forecastText,
                    temperature, temperatureHighLow, weatherType);
        }
        // Reached only through a break, with id naming the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

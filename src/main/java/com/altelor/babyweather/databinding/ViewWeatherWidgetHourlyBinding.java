package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

/**
 * A view binding class for the "view_weather_widget_hourly" layout.
 */
public final class ViewWeatherWidgetHourlyBinding implements ViewBinding {
    /**
     * The root view of the current layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A reference to the RecyclerView with "weather_hourly_recyclerview" ID.
     */
    @NonNull
    public final RecyclerView weatherHourlyRecyclerview;

    /**
     * Private constructor that creates a new instance of the specified view binding.
     *
     * @param rootView                   The root view of the current layout.
     * @param weatherHourlyRecyclerview  A reference to the RecyclerView with "weather_hourly_recyclerview" ID.
     */
    private ViewWeatherWidgetHourlyBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView weatherHourlyRecyclerview) {
        // Only bind() calls this constructor, after every lookup has succeeded, so neither field
        // is ever null.
        this.rootView = rootView;
        this.weatherHourlyRecyclerview = weatherHourlyRecyclerview;
    }

    /**
     * Returns the root view of the current layout.
     *
     * @return The root view of the current layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the view hierarchy defined in the "view_weather_widget_hourly" layout file.
     *
     * @param inflater  The LayoutInflater object used to inflate the layout.
     * @return          The inflated layout as a binding object.
     */
    @NonNull
    public static ViewWeatherWidgetHourlyBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container, and the caller must
        // add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns the binding object for the layout.
     *
     * @param inflater  The LayoutInflater object used to inflate the layout.
     * @param parent    The parent view that will be used to attach the inflated layout.
     * @param attachToParent  If true, the inflated layout will be attached to the parent.
     * @return          The inflated layout as a binding object.
     */
    @NonNull
    public static ViewWeatherWidgetHourlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout's own root instead of the parent. A
        // given parent still supplies layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.view_weather_widget_hourly, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the layout file to the given root view.
     *
     * @param rootView The root view to bind the layout file to.
     * @return The binding object for the layout file, or throws a NullPointerException if a required view is missing.
     */
    @NonNull
    public static ViewWeatherWidgetHourlyBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the missing view's ID,
        // which the code after the block reports.
        missingId: {
            id = R.id.weather_hourly_recyclerview;
            RecyclerView weatherHourlyRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (weatherHourlyRecyclerview == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ViewWeatherWidgetHourlyBinding((ConstraintLayout) rootView,
                    weatherHourlyRecyclerview);
        }
        // Reached only through a break; the numeric ID is turned into its resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

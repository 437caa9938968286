package hu.altelor.featureflag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.altelor.featureflag.R;

/**
 * View Binding class for the "fragment_features" layout.
 */
public final class FragmentFeaturesBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The RecyclerView for displaying the list of features.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * Private constructor for creating a new instance of the FragmentFeaturesBinding.
     *
     * @param rootView The root view of the layout.
     * @param list     The RecyclerView for displaying the list of features.
     */
    private FragmentFeaturesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list) {
        // Set only from bind(), after the list lookup succeeded, so list is never null.
        this.rootView = rootView;
        this.list = list;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view of the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns the FragmentFeaturesBinding instance.
     *
     * @param inflater The LayoutInflater for inflating the layout.
     * @return The FragmentFeaturesBinding instance.
     */
    @NonNull
    public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns the FragmentFeaturesBinding instance.
     *
     * @param inflater The LayoutInflater for inflating the layout.
     * @param parent   The parent ViewGroup for the layout.
     * @param attachToParent Whether the root view of the inflated layout should be attached to the parent ViewGroup.
     * @return The FragmentFeaturesBinding instance.
     */
    @NonNull
    public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root instead of parent. A given parent
        // still shapes layout params, and attaching is done below.
        View root = inflater.inflate(R.layout.fragment_features, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the layout and returns the FragmentFeaturesBinding instance.
     *
     * @param rootView The root view of the layout.
     * @return The FragmentFeaturesBinding instance.
     * @throws NullPointerException If any of the required views are missing in the layout.
     */
    @NonNull
    public static FragmentFeaturesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId: {
            // If no RecyclerView has this ID under rootView, the block is left and the error names
            // the resource for R.id.list.
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException.
            return new FragmentFeaturesBinding((ConstraintLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

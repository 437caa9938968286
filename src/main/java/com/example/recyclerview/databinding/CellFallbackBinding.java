package com.example.recyclerview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.recyclerview.R;

/**
 * A view binding class for the "cell_fallback" layout.
 */
public final class CellFallbackBinding implements ViewBinding {
    /**
     * The root view of the current layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private constructor that creates a new instance of the specified view binding.
     *
     * @param rootView The root view of the current layout.
     */
    private CellFallbackBinding(@NonNull ConstraintLayout rootView) {
        // The layout has no ID'd child views, so the root is the only field.
        this.rootView = rootView;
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
     * Inflates the view hierarchy defined in the "cell_fallback" layout file.
     *
     * @param inflater The LayoutInflater object used to inflate the layout.
     * @return The inflated layout as a binding object.
     */
    @NonNull
    public static CellFallbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout file and returns the binding object for the layout.
     *
     * @param inflater The LayoutInflater object used to inflate the layout.
     * @param parent The parent view that will be used to attach the inflated layout.
     * @param attachToParent If true, the inflated layout will be attached to the parent.
     * @return The inflated layout as a binding object.
     */
    @NonNull
    public static CellFallbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, not parent; attachment, if asked
        // for, follows.
        View root = inflater.inflate(R.layout.cell_fallback, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the layout file to the given root view.
     *
     * @param rootView The root view to bind the layout file to.
     * @return The binding object for the layout file.
     */
    @NonNull
    public static CellFallbackBinding bind(@NonNull View rootView) {
        // Casting null succeeds and no child lookup touches rootView here. Without this check, a
        // null root would yield a binding whose getRoot() returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException.
        return new CellFallbackBinding((ConstraintLayout) rootView);
    }
}

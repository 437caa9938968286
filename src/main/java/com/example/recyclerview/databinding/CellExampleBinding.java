package com.example.recyclerview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.recyclerview.R;

/**
 * A view binding class for the "cell_example" layout.
 */
public final class CellExampleBinding implements ViewBinding {
    /**
     * The root view of the layout associated with this binding class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView with the "example_cell_textView" ID in the layout associated with this binding class.
     */
    @NonNull
    public final TextView exampleCellTextView;

    /**
     * Private constructor for creating a new instance of the binding class.
     *
     * @param rootView The root view of the layout associated with this binding class.
     * @param exampleCellTextView The TextView with the "example_cell_textView" ID in the layout associated with this binding class.
     */
    private CellExampleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView exampleCellTextView) {
        // Set only from bind(), after the lookup succeeded, so exampleCellTextView is never null.
        this.rootView = rootView;
        this.exampleCellTextView = exampleCellTextView;
    }

    /**
     * Returns the root view of the layout associated with this binding class.
     *
     * @return The root view of the layout associated with this binding class.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a new instance of the binding class.
     *
     * @param inflater The LayoutInflater to use to inflate the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static CellExampleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Returns a new instance of the binding class.
     *
     * @param inflater The LayoutInflater to use to inflate the layout.
     * @param parent The parent view to which the inflated layout is attached.
     * @param attachToParent Whether the inflated layout should be attached to the parent view.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static CellExampleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the result the layout's LinearLayout rather than parent. A given
        // parent only supplies layout params until the explicit add below.
        View root = inflater.inflate(R.layout.cell_example, parent, false);
        if (attachToParent) {
            // Throws NullPointerException here if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the binding class for the given root view.
     *
     * @param rootView The root view for which to return the binding class.
     * @return The binding class for the given root view.
     */
    @NonNull
    public static CellExampleBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still set, so the error below names the
        // missing view.
        missingId: {
            id = R.id.example_cell_textView;
            TextView exampleCellTextView = ViewBindings.findChildViewById(rootView, id);
            if (exampleCellTextView == null) {
                break missingId;
            }

            // Assumes the layout root is a LinearLayout; another root type throws
            // ClassCastException.
            return new CellExampleBinding((LinearLayout) rootView, exampleCellTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

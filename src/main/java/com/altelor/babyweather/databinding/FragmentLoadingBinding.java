/*
 * Holds the loading layout's root and its single circular progress indicator. The object comes
 * either from inflate, which inflates the layout and calls bind, or from bind on an existing tree.
 * bind throws an exception naming progressLoader if no view with that ID is found beneath the
 * root.
 */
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
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircularProgressIndicator progressLoader;

    private FragmentLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull CircularProgressIndicator progressLoader) {
        this.rootView = rootView;
        this.progressLoader = progressLoader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the return value, and parent, if given, only supplies
        // layout parameters; it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoadingBinding bind(@NonNull View rootView) {
        int id;
        // One lookup, but in the same labeled-block shape: a null result breaks out with id still
        // set for the message.
        missingId:
        {
            id = R.id.progressLoader;
            CircularProgressIndicator progressLoader = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressLoader == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentLoadingBinding((ConstraintLayout) rootView, progressLoader);
        }
        // Converts the ID to its package:type/entry name so the message names the missing view
        // readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

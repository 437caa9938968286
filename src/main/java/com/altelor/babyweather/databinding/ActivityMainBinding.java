/*
 * Typed view binding for the activity_main layout. Both inflate overloads inflate the layout
 * without attaching it, add it to the parent only when asked, and then call bind. bind finds the
 * bottom navigation, the fragment container and the loading screen by id. It throws at once if any
 * of them is missing, so a binding never holds a partial set of views. The root, which must be a
 * ConstraintLayout, is kept for getRoot.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.altelor.babyweather.common.activity_main.BottomNavigation;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigation bottomNavigation;

    @NonNull
    public final FragmentContainerView fragmentNavigator;

    @NonNull
    public final ConstraintLayout loadingScreen;

    /**
     * Private, so instances come only from bind, after all three views have been found.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigation bottomNavigation,
            @NonNull FragmentContainerView fragmentNavigator, @NonNull ConstraintLayout loadingScreen) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fragmentNavigator = fragmentNavigator;
        this.loadingScreen = loadingScreen;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the view is added by hand below. When attachToParent
        // is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump out while id still holds the id that was
        // not found; a return happens only when every view is present.
        missingId:
        {
            id = R.id.bottom_navigation;
            BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.fragment_navigator;
            FragmentContainerView fragmentNavigator = ViewBindings.findChildViewById(rootView, id);
            if (fragmentNavigator == null) {
                break missingId;
            }

            id = R.id.loading_screen;
            ConstraintLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type would
            // throw ClassCastException here.
            return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, fragmentNavigator, loadingScreen);
        }
        // Turns the numeric id into its full resource name, in package:id/name form, so the
        // exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

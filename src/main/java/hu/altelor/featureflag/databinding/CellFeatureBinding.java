package hu.altelor.featureflag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.altelor.featureflag.R;

/**
 * A view binding class for the "cell_feature" layout.
 */
public final class CellFeatureBinding implements ViewBinding {
    /**
     * The root view of the "cell_feature" layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The TextView that displays the default label of the feature.
     */
    @NonNull
    public final TextView defaultLabel;

    /**
     * The TextView that displays the default value of the feature.
     */
    @NonNull
    public final TextView defaultValue;

    /**
     * The TextView that displays the title label of the feature.
     */
    @NonNull
    public final TextView featureTitleLabel;

    /**
     * The TextView that displays the title value of the feature.
     */
    @NonNull
    public final TextView featureTitleValue;

    /**
     * The TextView that displays the local label of the feature.
     */
    @NonNull
    public final TextView localLabel;

    /**
     * The AppCompatTextView that displays the local value of the feature.
     */
    @NonNull
    public final AppCompatTextView localValue;

    /**
     * The TextView that displays the remote label of the feature.
     */
    @NonNull
    public final TextView remoteLabel;

    /**
     * The TextView that displays the remote value of the feature.
     */
    @NonNull
    public final TextView remoteValue;

    /**
     * The root view of the "cell_feature" layout.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Constructor that initializes the views of the feature cell layout.
     *
     * @param rootView            The root view of the "cell_feature" layout.
     * @param defaultLabel        The TextView that displays the default label of the feature.
     * @param defaultValue        The TextView that displays the default value of the feature.
     * @param featureTitleLabel   The TextView that displays the title label of the feature.
     * @param featureTitleValue   The TextView that displays the title value of the feature.
     * @param localLabel          The TextView that displays the local label of the feature.
     * @param localValue          The AppCompatTextView that displays the local value of the feature.
     * @param remoteLabel         The TextView that displays the remote label of the feature.
     * @param remoteValue         The TextView that displays the remote value of the feature.
     * @param root                The root view of the "cell_feature" layout.
     */
    private CellFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull TextView defaultLabel,
            @NonNull TextView defaultValue, @NonNull TextView featureTitleLabel,
            @NonNull TextView featureTitleValue, @NonNull TextView localLabel,
            @NonNull AppCompatTextView localValue, @NonNull TextView remoteLabel,
            @NonNull TextView remoteValue, @NonNull ConstraintLayout root) {
        // Only bind() calls this, after all eight lookups succeeded, so no field is null.
        this.rootView = rootView;
        this.defaultLabel = defaultLabel;
        this.defaultValue = defaultValue;
        this.featureTitleLabel = featureTitleLabel;
        this.featureTitleValue = featureTitleValue;
        this.localLabel = localLabel;
        this.localValue = localValue;
        this.remoteLabel = remoteLabel;
        this.remoteValue = remoteValue;
        // root and rootView receive the same object from bind(), so the public field and getRoot()
        // always return one view.
        this.root = root;
    }

    /**
     * Returns the root view of the feature cell layout.
     *
     * @return the root view of the feature cell layout
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of the CellFeatureBinding from the given layout inflater.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of the CellFeatureBinding.
     */
    @NonNull
    public static CellFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there are no container layout params, and the root is left detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the CellFeatureBinding from the given layout inflater.
     *
     * @param inflater  The LayoutInflater object used to inflate the feature cell layout.
     * @param parent    The parent view that the feature cell layout will be attached to.
     * @param attachToParent Indicates whether the inflated layout should be attached to the parent view immediately.
     * @return A new instance of the CellFeatureBinding class.
     */
    @NonNull
    public static CellFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than parent. A given parent
        // only supplies layout params until the add below.
        View root = inflater.inflate(R.layout.cell_feature, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the layout to the given root view.
     *
     * @param rootView The root view to bind the layout to.
     * @return A new instance of the CellFeatureBinding class.
     * @throws NullPointerException If any of the required views are missing from the layout.
     */
    @NonNull
    public static CellFeatureBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // Lookups stop at the first missing view, in field order, and only that ID reaches the
        // error message.
        missingId: {
            id = R.id.default_label;
            TextView defaultLabel = ViewBindings.findChildViewById(rootView, id);
            if (defaultLabel == null) {
                break missingId;
            }

            id = R.id.default_value;
            TextView defaultValue = ViewBindings.findChildViewById(rootView, id);
            if (defaultValue == null) {
                break missingId;
            }

            id = R.id.feature_title_label;
            TextView featureTitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (featureTitleLabel == null) {
                break missingId;
            }

            id = R.id.feature_title_value;
            TextView featureTitleValue = ViewBindings.findChildViewById(rootView, id);
            if (featureTitleValue == null) {
                break missingId;
            }

            id = R.id.local_label;
            TextView localLabel = ViewBindings.findChildViewById(rootView, id);
            if (localLabel == null) {
                break missingId;
            }

            id = R.id.local_value;
            // This field must be an AppCompatTextView, unlike the other TextView fields; a plain
            // TextView with this ID fails with ClassCastException.
            AppCompatTextView localValue = ViewBindings.findChildViewById(rootView, id);
            if (localValue == null) {
                break missingId;
            }

            id = R.id.remote_label;
            TextView remoteLabel = ViewBindings.findChildViewById(rootView, id);
            if (remoteLabel == null) {
                break missingId;
            }

            id = R.id.remote_value;
            TextView remoteValue = ViewBindings.findChildViewById(rootView, id);
            if (remoteValue == null) {
                break missingId;
            }

            // The root is not looked up by ID; it is rootView itself, so it cannot be missing, but
            // a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) rootView;

            return new CellFeatureBinding((ConstraintLayout) rootView, defaultLabel, defaultValue,
                    featureTitleLabel, featureTitleValue, localLabel, localValue, remoteLabel,
                    remoteValue, root);
        }
        // Reached only through a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

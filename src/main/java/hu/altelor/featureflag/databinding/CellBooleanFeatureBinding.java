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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import hu.altelor.featureflag.R;

/**
 * A view binding class for the "cell_boolean_feature" layout.
 */
public final class CellBooleanFeatureBinding implements ViewBinding {
    /**
     * The root view of the cell_boolean_feature layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The material button toggle group for the boolean feature.
     */
    @NonNull
    public final MaterialButtonToggleGroup booleanFeatureToggleGroup;

    /**
     * The TextView for the default value label.
     */
    @NonNull
    public final TextView defaultLabel;

    /**
     * The TextView for the default value.
     */
    @NonNull
    public final TextView defaultValue;

    /**
     * The false button of the boolean feature toggle group.
     */
    @NonNull
    public final MaterialButton falseButton;

    /**
     * The TextView for the feature title label.
     */
    @NonNull
    public final TextView featureTitleLabel;

    /**
     * The TextView for the feature title value.
     */
    @NonNull
    public final TextView featureTitleValue;

    /**
     * The TextView for the local label.
     */
    @NonNull
    public final TextView localLabel;

    /**
     * The TextView for the local value.
     */
    @NonNull
    public final AppCompatTextView localValue;

    /**
     * The null button of the boolean feature toggle group.
     */
    @NonNull
    public final MaterialButton nullButton;

    /**
     * The TextView for the remote label.
     */
    @NonNull
    public final TextView remoteLabel;

    /**
     * The TextView for the remote value.
     */
    @NonNull
    public final TextView remoteValue;

    /**
     * The true button of the boolean feature toggle group.
     */
    @NonNull
    public final MaterialButton trueButton;

    /**
     * Constructs a new CellBooleanFeatureBinding instance.
     *
     * @param rootView The root view of the cell_boolean_feature layout.
     * @param booleanFeatureToggleGroup The toggle group instance for the boolean feature toggle.
     * @param defaultLabel The TextView for the default value label.
     * @param defaultValue The TextView for the default value.
     * @param falseButton The false button of the boolean feature toggle group.
     * @param featureTitleLabel The TextView for the feature title label.
     * @param featureTitleValue The TextView for the feature title value.
     * @param localLabel The TextView for the local label.
     * @param localValue The AppCompatTextView for the local value.
     * @param nullButton The null button of the boolean feature toggle group.
     * @param remoteLabel The TextView for the remote label.
     * @param remoteValue The TextView for the remote value.
     * @param trueButton The true button of the boolean feature toggle group.
     */
    private CellBooleanFeatureBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButtonToggleGroup booleanFeatureToggleGroup,
            @NonNull TextView defaultLabel, @NonNull TextView defaultValue,
            @NonNull MaterialButton falseButton, @NonNull TextView featureTitleLabel,
            @NonNull TextView featureTitleValue, @NonNull TextView localLabel,
            @NonNull AppCompatTextView localValue, @NonNull MaterialButton nullButton,
            @NonNull TextView remoteLabel, @NonNull TextView remoteValue,
            @NonNull MaterialButton trueButton) {
        // Only bind() calls this, after all twelve child lookups succeeded, so every field is
        // non-null.
        this.rootView = rootView;
        this.booleanFeatureToggleGroup = booleanFeatureToggleGroup;
        this.defaultLabel = defaultLabel;
        this.defaultValue = defaultValue;
        this.falseButton = falseButton;
        this.featureTitleLabel = featureTitleLabel;
        this.featureTitleValue = featureTitleValue;
        this.localLabel = localLabel;
        this.localValue = localValue;
        this.nullButton = nullButton;
        this.remoteLabel = remoteLabel;
        this.remoteValue = remoteValue;
        this.trueButton = trueButton;
    }

    /**
     * Returns the root view of the layout associated with this binding.
     *
     * @return The root view of the layout associated with this binding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a new CellBooleanFeatureBinding instance.
     *
     * @param inflater The LayoutInflater to use to inflate the layout.
     * @return A new CellBooleanFeatureBinding instance.
     */
    @NonNull
    public static CellBooleanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there are no container layout params, and the root stays detached for the
        // caller to add.
        return inflate(inflater, null, false);
    }

    /**
     * Returns a new CellBooleanFeatureBinding instance.
     *
     * @param inflater The LayoutInflater to use to inflate the layout.
     * @param parent The parent view to which the inflated layout will be attached.
     * @param attachToParent Whether the inflated layout should be attached to the parent view.
     * @return A new CellBooleanFeatureBinding instance.
     */
    @NonNull
    public static CellBooleanFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than parent. A given parent
        // still shapes layout params before the explicit add below.
        View root = inflater.inflate(R.layout.cell_boolean_feature, parent, false);
        if (attachToParent) {
            // Throws NullPointerException here if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a new CellBooleanFeatureBinding instance.
     *
     * @param rootView The root view of the layout associated with the CellBooleanFeatureBinding.
     * @return A new CellBooleanFeatureBinding instance.
     */
    @NonNull
    public static CellBooleanFeatureBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // Lookups run in field order and stop at the first missing view. id then holds that view's
        // ID, and it is the only one reported even if later views are missing too.
        missingId: {
            id = R.id.boolean_feature_toggle_group;
            // The result is cast to the variable's type. A view with this ID but another class
            // throws ClassCastException rather than taking the missing-view path.
            MaterialButtonToggleGroup booleanFeatureToggleGroup = ViewBindings.findChildViewById(rootView, id);
            if (booleanFeatureToggleGroup == null) {
                break missingId;
            }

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

            id = R.id.false_button;
            // The three buttons are looked up under rootView, not under the toggle group, so
            // nothing here checks that they sit inside booleanFeatureToggleGroup.
            MaterialButton falseButton = ViewBindings.findChildViewById(rootView, id);
            if (falseButton == null) {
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
            // Unlike the other text fields, this one must be an AppCompatTextView; a plain
            // TextView with this ID fails the cast.
            AppCompatTextView localValue = ViewBindings.findChildViewById(rootView, id);
            if (localValue == null) {
                break missingId;
            }

            id = R.id.null_button;
            MaterialButton nullButton = ViewBindings.findChildViewById(rootView, id);
            if (nullButton == null) {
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

            id = R.id.true_button;
            MaterialButton trueButton = ViewBindings.findChildViewById(rootView, id);
            if (trueButton == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout; another root type throws
            // ClassCastException.
            return new CellBooleanFeatureBinding((ConstraintLayout) rootView,
                    booleanFeatureToggleGroup, defaultLabel, defaultValue, falseButton,
                    featureTitleLabel, featureTitleValue, localLabel, localValue, nullButton,
                    remoteLabel, remoteValue, trueButton);
        }
        // Reached only through a break; the resource name makes the message readable where the raw
        // ID would not be.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

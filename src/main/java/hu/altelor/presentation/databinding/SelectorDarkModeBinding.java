/*
 * Binds a RadioGroup view tree holding three RadioButton children, exposing the group and each
 * button as fields. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and pass the root to bind. bind resolves the buttons by id one after another and builds
 * the binding only when all three are found. Otherwise it throws NullPointerException naming the
 * first id that was missing.
 */
package hu.altelor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.altelor.presentation.R;

public final class SelectorDarkModeBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton themeDark;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final RadioGroup themeGroup;

  @NonNull
  public final RadioButton themeLight;

  @NonNull
  public final RadioButton themeSystem;

  private SelectorDarkModeBinding(@NonNull RadioGroup rootView, @NonNull RadioButton themeDark,
      @NonNull RadioGroup themeGroup, @NonNull RadioButton themeLight,
      @NonNull RadioButton themeSystem) {
    this.rootView = rootView;
    this.themeDark = themeDark;
    this.themeGroup = themeGroup;
    this.themeLight = themeLight;
    this.themeSystem = themeSystem;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root rather than the parent, so the optional attach is
    // done separately.
    View root = inflater.inflate(R.layout.selector_dark_mode, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorDarkModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order themeDark, themeLight, themeSystem, and the first null ends the
    // block. For example, if only themeLight is absent, id holds its id when control reaches the
    // throw.
    missingId: {
      id = R.id.themeDark;
      RadioButton themeDark = ViewBindings.findChildViewById(rootView, id);
      if (themeDark == null) {
        break missingId;
      }

      // The root doubles as the group, so no lookup is needed. A root that is not a RadioGroup
      // throws ClassCastException here, before themeLight is looked up.
      RadioGroup themeGroup = (RadioGroup) rootView;
      id = R.id.themeLight;
      RadioButton themeLight = ViewBindings.findChildViewById(rootView, id);
      if (themeLight == null) {
        break missingId;
      }

      id = R.id.themeSystem;
      RadioButton themeSystem = ViewBindings.findChildViewById(rootView, id);
      if (themeSystem == null) {
        break missingId;
      }

      return new SelectorDarkModeBinding((RadioGroup) rootView, themeDark, themeGroup, themeLight,
          themeSystem);
    }
    // The failing id is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

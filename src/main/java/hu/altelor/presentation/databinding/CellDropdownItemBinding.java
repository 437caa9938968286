/*
 * Wraps an inflated dropdown-cell view tree, keeping its ConstraintLayout root and its one
 * TextView child so callers reach them without repeated lookups. Both inflate overloads inflate
 * the layout unattached, optionally add it to the parent, and hand the root to bind. bind looks
 * the child up by id and either builds the binding or throws NullPointerException naming the
 * missing id.
 */
package hu.altelor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.altelor.presentation.R;

public final class CellDropdownItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doropdownItemText;

  private CellDropdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doropdownItemText) {
    this.rootView = rootView;
    this.doropdownItemText = doropdownItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the inflated view itself rather than the parent, so
    // attaching has to be done by hand below.
    View root = inflater.inflate(R.layout.cell_dropdown_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDropdownItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after it can name the missing view.
    missingId: {
      id = R.id.doropdown_item_text;
      TextView doropdownItemText = ViewBindings.findChildViewById(rootView, id);
      if (doropdownItemText == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CellDropdownItemBinding((ConstraintLayout) rootView, doropdownItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_bottom_nav tree: four numbered image views, each with a CardView base; tips and
 * settings buttons with their own bases; a dot image; and two inner ConstraintLayouts. inflate
 * builds the tree and calls bind. bind looks up fourteen child ids in a fixed order and aborts on
 * the first that is absent. The constructor runs only after every child is found, and it receives
 * the root twice, as rootView and as root. getRoot() and the root field are therefore the same
 * view, while contentRoot is a separate child found by id.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;

public final class ViewBottomNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView child0;

  /**
   * Each numbered image view has a matching base field, and bind requires both for all four
   * numbers. A layout that lacks any one of the eight fails to bind.
   */
  @NonNull
  public final CardView child0Base;

  @NonNull
  public final ImageView child1;

  @NonNull
  public final CardView child1Base;

  @NonNull
  public final ImageView child2;

  @NonNull
  public final CardView child2Base;

  @NonNull
  public final ImageView child3;

  @NonNull
  public final CardView child3Base;

  /**
   * A separate ConstraintLayout found by the children id, distinct from the root object.
   */
  @NonNull
  public final ConstraintLayout children;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ImageView navigationDot;

  /**
   * Same object as rootView. Its name shadows nothing in bind, because there the local variable
   * root is assigned from the cast root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView settingsBase;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final CardView tipsBase;

  @NonNull
  public final ImageView tipsButton;

  private ViewBottomNavBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView child0,
      @NonNull CardView child0Base, @NonNull ImageView child1, @NonNull CardView child1Base,
      @NonNull ImageView child2, @NonNull CardView child2Base, @NonNull ImageView child3,
      @NonNull CardView child3Base, @NonNull ConstraintLayout children,
      @NonNull ConstraintLayout contentRoot, @NonNull ImageView navigationDot,
      @NonNull ConstraintLayout root, @NonNull CardView settingsBase,
      @NonNull ImageView settingsButton, @NonNull CardView tipsBase,
      @NonNull ImageView tipsButton) {
    this.rootView = rootView;
    this.child0 = child0;
    this.child0Base = child0Base;
    this.child1 = child1;
    this.child1Base = child1Base;
    this.child2 = child2;
    this.child2Base = child2Base;
    this.child3 = child3;
    this.child3Base = child3Base;
    this.children = children;
    this.contentRoot = contentRoot;
    this.navigationDot = navigationDot;
    this.root = root;
    this.settingsBase = settingsBase;
    this.settingsButton = settingsButton;
    this.tipsBase = tipsBase;
    this.tipsButton = tipsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns an unattached root that the caller must add itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, while the addView below does the
    // attaching. attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomNavBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out with its id.
    int id;
    // Lookups run in this order, so when several ids are absent the earliest one in the sequence
    // is reported. For example, with child_3_base and tips_button both missing, the exception
    // names child_3_base.
    missingId: {
      id = R.id.child_0;
      ImageView child0 = ViewBindings.findChildViewById(rootView, id);
      if (child0 == null) {
        break missingId;
      }

      id = R.id.child_0_base;
      CardView child0Base = ViewBindings.findChildViewById(rootView, id);
      if (child0Base == null) {
        break missingId;
      }

      id = R.id.child_1;
      ImageView child1 = ViewBindings.findChildViewById(rootView, id);
      if (child1 == null) {
        break missingId;
      }

      id = R.id.child_1_base;
      CardView child1Base = ViewBindings.findChildViewById(rootView, id);
      if (child1Base == null) {
        break missingId;
      }

      id = R.id.child_2;
      ImageView child2 = ViewBindings.findChildViewById(rootView, id);
      if (child2 == null) {
        break missingId;
      }

      id = R.id.child_2_base;
      CardView child2Base = ViewBindings.findChildViewById(rootView, id);
      if (child2Base == null) {
        break missingId;
      }

      id = R.id.child_3;
      ImageView child3 = ViewBindings.findChildViewById(rootView, id);
      if (child3 == null) {
        break missingId;
      }

      id = R.id.child_3_base;
      CardView child3Base = ViewBindings.findChildViewById(rootView, id);
      if (child3Base == null) {
        break missingId;
      }

      id = R.id.children;
      ConstraintLayout children = ViewBindings.findChildViewById(rootView, id);
      if (children == null) {
        break missingId;
      }

      id = R.id.content_root;
      // Found as a child by the content_root id, so it is a different view from the root even
      // though both are ConstraintLayouts.
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.navigation_dot;
      ImageView navigationDot = ViewBindings.findChildViewById(rootView, id);
      if (navigationDot == null) {
        break missingId;
      }

      // The root fills this field directly, without a lookup, so this step cannot break out. A
      // root of another type throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.settings_base;
      CardView settingsBase = ViewBindings.findChildViewById(rootView, id);
      if (settingsBase == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.tips_base;
      CardView tipsBase = ViewBindings.findChildViewById(rootView, id);
      if (tipsBase == null) {
        break missingId;
      }

      id = R.id.tips_button;
      ImageView tipsButton = ViewBindings.findChildViewById(rootView, id);
      if (tipsButton == null) {
        break missingId;
      }

      // Seventeen references go in, the root counted twice. The argument order must match the
      // constructor's parameter order, because several neighbouring parameters share a type and a
      // swap would still compile.
      return new ViewBottomNavBinding((ConstraintLayout) rootView, child0, child0Base, child1,
          child1Base, child2, child2Base, child3, child3Base, children, contentRoot, navigationDot,
          root, settingsBase, settingsButton, tipsBase, tipsButton);
    }
    // id holds the failing lookup's id. getResourceName turns it into the resource name shown in
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

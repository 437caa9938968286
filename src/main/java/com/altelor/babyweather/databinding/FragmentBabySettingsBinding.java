/*
 * Wraps the inflated baby settings layout in an object that holds a typed reference to each of its
 * fifteen named child views plus the root. Callers get these fields instead of looking up views
 * one by one. Callers either call inflate, which inflates the layout resource and passes the
 * result to bind, or call bind directly on a view tree they already own. bind looks up every child
 * by ID in a fixed order and builds the object only when all of them are found. Once built, the
 * object holds no other state and does not change.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentBabySettingsBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed only through getRoot; every public field
   * below was found by searching beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout buttonRoot;

  @NonNull
  public final MaterialButton firstTab;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final MaterialTextView headerTitle;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout savingScreen;

  @NonNull
  public final ImageView savingScreenIcon;

  @NonNull
  public final ProgressBar savingScreenProgress;

  @NonNull
  public final MaterialTextView savingScreenText;

  @NonNull
  public final MaterialButton secondTab;

  @NonNull
  public final ConstraintLayout tabs;

  @NonNull
  public final MaterialButton thirdTab;

  private FragmentBabySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ConstraintLayout buttonRoot,
      @NonNull MaterialButton firstTab, @NonNull ConstraintLayout header,
      @NonNull MaterialTextView headerTitle, @NonNull AppCompatImageView moreButton,
      @NonNull Button nextButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout savingScreen, @NonNull ImageView savingScreenIcon,
      @NonNull ProgressBar savingScreenProgress, @NonNull MaterialTextView savingScreenText,
      @NonNull MaterialButton secondTab, @NonNull ConstraintLayout tabs,
      @NonNull MaterialButton thirdTab) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonRoot = buttonRoot;
    this.firstTab = firstTab;
    this.header = header;
    this.headerTitle = headerTitle;
    this.moreButton = moreButton;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.savingScreen = savingScreen;
    this.savingScreenIcon = savingScreenIcon;
    this.savingScreenProgress = savingScreenProgress;
    this.savingScreenText = savingScreenText;
    this.secondTab = secondTab;
    this.tabs = tabs;
    this.thirdTab = thirdTab;
  }

  /**
   * Returns the same root instance that bind received and cast, so adding it to a container shows
   * every bound child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the XML root's layout parameters are not
   * resolved against any container and the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static FragmentBabySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBabySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so inflate returns the layout's own root rather than
    // the parent, while a non-null parent still supplies matching layout parameters; attaching is
    // done by hand below so bind receives that layout root.
    View root = inflater.inflate(R.layout.fragment_baby_settings, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout, since the constructor call casts it; another
   * root type fails with ClassCastException only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentBabySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Each step sets id before searching, so a break leaves id holding exactly the ID that was not
    // found. The order here decides which view is reported when several are absent: with both
    // back_button and tabs missing, back_button is named.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the views beneath rootView, so none of these IDs can match the
      // root itself.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_root;
      ConstraintLayout buttonRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoot == null) {
        break missingId;
      }

      id = R.id.first_tab;
      MaterialButton firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_title;
      MaterialTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saving_screen;
      ConstraintLayout savingScreen = ViewBindings.findChildViewById(rootView, id);
      if (savingScreen == null) {
        break missingId;
      }

      id = R.id.saving_screen_icon;
      ImageView savingScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (savingScreenIcon == null) {
        break missingId;
      }

      id = R.id.saving_screen_progress;
      ProgressBar savingScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (savingScreenProgress == null) {
        break missingId;
      }

      id = R.id.saving_screen_text;
      MaterialTextView savingScreenText = ViewBindings.findChildViewById(rootView, id);
      if (savingScreenText == null) {
        break missingId;
      }

      id = R.id.second_tab;
      MaterialButton secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.tabs;
      ConstraintLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.third_tab;
      MaterialButton thirdTab = ViewBindings.findChildViewById(rootView, id);
      if (thirdTab == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, so the constructor never receives
      // a null field.
      return new FragmentBabySettingsBinding((ConstraintLayout) rootView, backButton, buttonRoot,
          firstTab, header, headerTitle, moreButton, nextButton, recyclerView, savingScreen,
          savingScreenIcon, savingScreenProgress, savingScreenText, secondTab, tabs, thirdTab);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads
    // like the ID in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract; a layout that lacks any
    // listed view fails here, at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

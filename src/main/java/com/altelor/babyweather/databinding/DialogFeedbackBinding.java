/*
 * Wraps the dialog_feedback layout, a CoordinatorLayout holding a rating section, contact and
 * feedback text inputs, a send button, a close button, a title, and a saving screen with an icon,
 * a progress bar and text. inflate creates the tree from that layout and passes its root to bind.
 * bind resolves twenty named children by id and stops at the first one absent, reporting its
 * resource name; otherwise it builds one immutable object holding every reference. The root is
 * stored twice: as the private rootView returned by getRoot and as the public root field.
 */
package com.altelor.babyweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.altelor.babyweather.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.willy.ratingbar.ScaleRatingBar;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextInputEditText contactInputField;

  @NonNull
  public final TextInputLayout contactInputLayout;

  @NonNull
  public final MaterialTextView contactText;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextInputEditText feedbackInputField;

  @NonNull
  public final TextInputLayout feedbackInputLayout;

  @NonNull
  public final MaterialTextView feedbackText;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final MaterialCardView ratingCard;

  @NonNull
  public final RelativeLayout ratingRoot;

  @NonNull
  public final MaterialTextView ratingText;

  /**
   * Not looked up by id: bind fills it by casting the view it was given, so it equals rootView.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ConstraintLayout savingScreen;

  @NonNull
  public final ImageView savingScreenIcon;

  @NonNull
  public final ProgressBar savingScreenProgress;

  @NonNull
  public final MaterialTextView savingScreenText;

  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final ExtendedFloatingActionButton sendButton;

  @NonNull
  public final ConstraintLayout sendButtonRoot;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor itself only stores the references.
   */
  private DialogFeedbackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextInputEditText contactInputField,
      @NonNull TextInputLayout contactInputLayout, @NonNull MaterialTextView contactText,
      @NonNull ConstraintLayout contentRoot, @NonNull TextInputEditText feedbackInputField,
      @NonNull TextInputLayout feedbackInputLayout, @NonNull MaterialTextView feedbackText,
      @NonNull ScaleRatingBar ratingBar, @NonNull MaterialCardView ratingCard,
      @NonNull RelativeLayout ratingRoot, @NonNull MaterialTextView ratingText,
      @NonNull CoordinatorLayout root, @NonNull ConstraintLayout savingScreen,
      @NonNull ImageView savingScreenIcon, @NonNull ProgressBar savingScreenProgress,
      @NonNull MaterialTextView savingScreenText, @NonNull NestedScrollView scrollRoot,
      @NonNull ExtendedFloatingActionButton sendButton,
      @NonNull ConstraintLayout sendButtonRoot, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contactInputField = contactInputField;
    this.contactInputLayout = contactInputLayout;
    this.contactText = contactText;
    this.contentRoot = contentRoot;
    this.feedbackInputField = feedbackInputField;
    this.feedbackInputLayout = feedbackInputLayout;
    this.feedbackText = feedbackText;
    this.ratingBar = ratingBar;
    this.ratingCard = ratingCard;
    this.ratingRoot = ratingRoot;
    this.ratingText = ratingText;
    this.root = root;
    this.savingScreen = savingScreen;
    this.savingScreenIcon = savingScreenIcon;
    this.savingScreenProgress = savingScreenProgress;
    this.savingScreenText = savingScreenText;
    this.scrollRoot = scrollRoot;
    this.sendButton = sendButton;
    this.sendButtonRoot = sendButtonRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because an attaching inflate returns the parent rather than the
    // new root, which bind needs. Attaching is done by addView below instead, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater produced from parent, since parent was passed
      // to inflate.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close_button;
      // Lookups search under the root in this fixed order, and the first null decides which id the
      // exception names.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contact_input_field;
      TextInputEditText contactInputField = ViewBindings.findChildViewById(rootView, id);
      if (contactInputField == null) {
        break missingId;
      }

      id = R.id.contact_input_layout;
      TextInputLayout contactInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInputLayout == null) {
        break missingId;
      }

      id = R.id.contact_text;
      MaterialTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.feedback_input_field;
      TextInputEditText feedbackInputField = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputField == null) {
        break missingId;
      }

      id = R.id.feedback_input_layout;
      TextInputLayout feedbackInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputLayout == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      MaterialTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // The generic lookup takes its type from the variable. A view with this id but of another
      // class therefore fails here with ClassCastException rather than yielding null.
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_card;
      MaterialCardView ratingCard = ViewBindings.findChildViewById(rootView, id);
      if (ratingCard == null) {
        break missingId;
      }

      id = R.id.rating_root;
      RelativeLayout ratingRoot = ViewBindings.findChildViewById(rootView, id);
      if (ratingRoot == null) {
        break missingId;
      }

      id = R.id.rating_text;
      MaterialTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException only after the twelve earlier lookups have succeeded.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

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

      id = R.id.scroll_root;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.send_button;
      ExtendedFloatingActionButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_button_root;
      ConstraintLayout sendButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonRoot == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from androidx.loader.R rather than the app's R
      // class.
      id = androidx.loader.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found their views. The first constructor argument and
      // root are the same object.
      return new DialogFeedbackBinding((CoordinatorLayout) rootView, closeButton, contactInputField,
          contactInputLayout, contactText, contentRoot, feedbackInputField, feedbackInputLayout,
          feedbackText, ratingBar, ratingCard, ratingRoot, ratingText, root, savingScreen,
          savingScreenIcon, savingScreenProgress, savingScreenText, scrollRoot, sendButton,
          sendButtonRoot, title);
    }
    // Reached by any break. id still holds the constant of the lookup that failed, and
    // getResourceName turns it into a readable name such as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, and both inflate
    // overloads pass it unchanged to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

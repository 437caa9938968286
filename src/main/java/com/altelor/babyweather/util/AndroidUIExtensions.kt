/*
 * Android UI helpers, written as top-level and extension functions, that hide the soft keyboard,
 * build Material alert dialogs, chain a two-step review prompt, react to keyboard insets in dialog
 * fragments, tint a floating button by enabled state, open a URL, offset list scrolling, check
 * coarse location permission and run small view animations. showAlertDialog is the shared builder
 * that showReviewDialog calls twice. Both DialogFragment helpers set the single insets listener on
 * the activity's decor view, so whichever runs last replaces the other. Most helpers quietly do
 * nothing when their context, activity, window or focused view is null.
 */
package com.altelor.babyweather.util

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.altelor.babyweather.R
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Acts only when some view in the activity has focus, because hiding the keyboard needs that
 * view's window token.
 */
fun Activity.hideKeyboard() {
    this.currentFocus?.let { view ->
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Does nothing when context is null. Each button is added only when its label is non-null, so a
 * call with no labels shows a dialog with no buttons. Cancelling by back press or an outside tap
 * runs onCancel and none of the button callbacks.
 */
fun showAlertDialog(
    style: DialogStyle,
    context: Context?,
    titleText: String,
    messageText: String? = null,
    positiveButtonText: String? = null,
    positiveButtonFunction: () -> Unit = {},
    negativeButtonText: String? = null,
    negativeButtonFunction: () -> Unit = {},
    neutralButtonText: String? = null,
    neutralButtonFunction: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    context?.let {
        val dialog =
            MaterialAlertDialogBuilder(it, style.res)
                .setTitle(titleText)
                .setOnCancelListener { onCancel() }
        messageText?.let { dialog.setMessage(messageText) }
        positiveButtonText?.let {
            dialog.setPositiveButton(
                positiveButtonText
            ) { dialog, _ ->
                dialog.dismiss()
                positiveButtonFunction()
            }
        }

        negativeButtonText?.let {
            dialog.setNegativeButton(negativeButtonText) { dialog, _ ->
                dialog.dismiss()
                negativeButtonFunction()
            }
        }

        neutralButtonText?.let {
            dialog.setNeutralButton(neutralButtonText) { dialog, _ ->
                dialog.dismiss()
                neutralButtonFunction()
            }
        }

        dialog.show()
    }
}

/**
 * The positive button runs onRate. The negative button runs onCouldBeBetter and then opens a
 * second dialog whose buttons run onFeedback or onMaybeLater. onCancel is wired to both dialogs,
 * and neither has a neutral button.
 */
fun Activity.showReviewDialog(onRate: () -> Unit, onCouldBeBetter: () -> Unit, onMaybeLater: () -> Unit, onFeedback: () -> Unit, onCancel: () -> Unit) {
    showAlertDialog(
        DialogStyle.Default,
        this,
        LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_PRIMARY_TITLE),
        LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_PRIMARY_CONTENT),
        LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_PRIMARY_POSITIVE_BUTTON),
        onRate,
        LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_PRIMARY_NEGATIVE_BUTTON),
        {
            onCouldBeBetter()
            showAlertDialog(
                DialogStyle.Default,
                this,
                LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_SECONDARY_TITLE),
                LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_SECONDARY_BODY),
                LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_SECONDARY_BUTTON_SEND),
                onFeedback,
                LocalisationHelper.getLocalisedString(LocalisationKey.REVIEW_DIALOG_SECONDARY_BUTTON_LATER),
                onMaybeLater,
                onCancel = onCancel
            )
        },
        onCancel = onCancel
        )
}


// Keeps the button above the keyboard and scrolls the content when the keyboard insets change.
fun DialogFragment.adjustButtonOnScrollView(
    buttonView: View,
    scrollView: NestedScrollView,
) {
    // The listener ignores the insets it is passed and reads the decor view's root insets through
    // ViewCompat instead.
    this.activity?.window?.decorView?.setOnApplyWindowInsetsListener { _, _ ->

        val rootViewInsets =
            activity?.window?.decorView?.let { decorView ->
                ViewCompat.getRootWindowInsets(decorView)
            }
        // Despite its name, this holds the IME bottom inset in pixels: null when insets are
        // unavailable, 0 when the keyboard is hidden.
        val isKeyboardVisible = rootViewInsets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom
        val focusedView = window?.currentFocus
        // With no focused view the distance is 0, so a visible keyboard always takes the padding
        // branch below.
        val distanceForButton = if (window != null && focusedView != null) {
            getDistanceBetweenViews(
                focusedView,
                bottomView = buttonView
            )
        } else {
            0f
        }
        val spacingBetweenElementToButton =
            context?.resources?.getDimensionPixelSize(R.dimen.spacing_normal) ?: 0


        if (isKeyboardVisible != null) {
            if (context != null) {
                if (isKeyboardVisible != 0) {
                    // For example, with an inset of 800, a button height of 120 and a spacing of
                    // 16, the threshold is 952. If the focused view is closer than that to the
                    // button, the button gets bottom padding of 800 minus the navbar size.
                    // Otherwise the button is shifted up by that amount.
                    if (distanceForButton < isKeyboardVisible + buttonView.height + (spacingBetweenElementToButton * 2)) {
                        val buttonPadding = isKeyboardVisible - getNavbarSize()

                        buttonView.setPaddingRelative(
                            buttonView.paddingStart,
                            buttonView.paddingTop,
                            buttonView.paddingEnd,
                            buttonPadding
                        )
                        // post defers the scroll until the new padding has been laid out. It
                        // scrolls to y equal to the button's height.
                        buttonView.post { scrollView.smoothScrollTo(0, buttonView.height) }
                    } else {
                        buttonView.translationY = -(isKeyboardVisible - getNavbarSize()).toFloat()
                        buttonView.post { scrollView.smoothScrollTo(0, buttonView.height) }
                    }
                } else {
                    // A hidden keyboard clears both the translation and the bottom padding,
                    // because either branch above may have set one of them.
                    buttonView.translationY = 0f
                    buttonView.setPaddingRelative(
                        buttonView.paddingStart,
                        buttonView.paddingTop,
                        buttonView.paddingEnd,
                        0
                    )
                }
            }
        }
        // Consuming the insets stops them from being dispatched to child views.
        WindowInsets.CONSUMED
    }
}

/**
 * Installs a listener that consumes every inset and does nothing else, replacing any listener set
 * by adjustButtonOnScrollView.
 */
fun DialogFragment.setInsets() {
    this.activity?.window?.decorView?.setOnApplyWindowInsetsListener { _, _ ->
        WindowInsets.CONSUMED
    }
}

fun ExtendedFloatingActionButton.isButtonEnabled(
    isEnabled: Boolean
) {
    // Tints the background drawable and the text colour directly, so the disabled look comes from
    // these colours and not from state lists.
    this.isEnabled = isEnabled
    if (!isEnabled) {
        background.setTint(this.context.getColor(R.color.floating_button_diabled))
        this.setTextColor(context.getColor(R.color.floating_button_disabled_text))
    } else {
        background.setTint(this.context.getColor(R.color.button_primary))
        this.setTextColor(context.getColor(R.color.color_black))
    }
}


fun openBrowser(context: Context, url: String, bundle: Bundle = Bundle.EMPTY) {
    // The bundle is passed as start options, with Bundle.EMPTY as the default. If no app handles
    // ACTION_VIEW for the URL, startActivity throws ActivityNotFoundException.
    ContextCompat.startActivity(
        context,
        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
        bundle
    )
}

fun scrollToPosition(
    recycleView: RecyclerView,
    idx: Int
) {
    // Targets two items earlier so that some items above the target stay visible. For example, 5
    // scrolls to 3 and 2 scrolls to 2.
    recycleView.scrollToPosition(
        if (idx > 2) {
            idx - 2
        } else {
            idx
        }
    )
}

/**
 * Only coarse location is checked, so a granted fine-location permission alone is not tested here.
 */
fun locationPermissionIsGranted(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun View.animateAlpha(alpha: Float, durationInMillis: Long) {
    this.animate().alpha(alpha).apply {
        duration = durationInMillis
    }.start()
}

/**
 * Scales the view up 5% over 100 ms, then its end action scales it back over another 100 ms. A
 * ViewPropertyAnimator starts on the next frame even without start().
 */
fun View.animateClick() {
    this.animate()
        .scaleX(1.05f)
        .scaleY(1.05f)
        .setDuration(100).withEndAction {
            this.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(100)
        }.start()
}

fun ImageView.startColorAnimation(startColor: Int, endColor: Int, durationInMillis: Long) {
    // startColor and endColor are packed ARGB ints, not resource IDs, and ArgbEvaluator
    // interpolates each channel separately.
    val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)

    // Every frame replaces the image tint with a single-colour ColorStateList, so any per-state
    // tint is lost.
    colorAnimator.addUpdateListener { animator ->
            val animatedColor = animator.animatedValue as? Int
            animatedColor?.let { color ->
                this.imageTintList = ColorStateList.valueOf(color)
            }
        }
    colorAnimator.duration = durationInMillis
    colorAnimator.start()
}

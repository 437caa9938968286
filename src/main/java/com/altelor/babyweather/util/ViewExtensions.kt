/*
 * Extension helpers for Android views. They load images through Glide, apply colors given as a
 * ColorInt, a color resource or a color string, and switch visibility, enabled or checked state
 * only when it would change. They also pad views for the system bars using platform dimension
 * resources, and run simple property animations. Color setters funnel through parseAsColor and
 * asColorStateList, and the visibility helpers are reused by smartGoneSetText, slowVisible and
 * slowInvisible.
 */
package com.altelor.babyweather.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

/**
 * A null or blank URL skips Glide: the placeholder is shown if one is given, otherwise the
 * drawable is cleared.
 */
fun ImageView.loadImageFromUrl(urlString: String?, @DrawableRes placeholderImage: Int? = null) {
    if (urlString.isNullOrBlank()) {
        placeholderImage?.let { this.setImageResource(it) } ?: run { setImageDrawable(null) }
        return
    }

    // Cancels any earlier Glide request tied to this view before the new load starts.
    Glide.with(this).clear(this) // this is to refresh the image
    var requestBuilder: RequestBuilder<Drawable> = Glide.with(this).load(urlString)
    placeholderImage?.let {
        requestBuilder = requestBuilder.placeholder(placeholderImage)
    }
    requestBuilder.into(this)
}


/**
 * Null clears the image, while a value is resolved as a drawable resource through ContextCompat.
 */
fun ImageView.setDrawable(icon: Int?) {
    icon?.let {
        setImageDrawable(ContextCompat.getDrawable(context, icon))
    } ?: run { setImageDrawable(null) }
}

fun MaterialButton.setIcon(icon: Int?) {
    icon?.let {
        setIcon(ContextCompat.getDrawable(context, icon))
    } ?: run { setIcon(null) }
}

/**
 * Null leaves the button unchanged, while a color sets the text color and the icon tint together.
 */
fun MaterialButton.setTextAndIconColor(@ColorInt color: Int?) {
    color?.let {
        setTextColor(color)
        setIconTint(color.asColorStateList())
    }
}

fun MaterialButton.setTextAndIconColorRes(@ColorRes color: Int?) {
    color?.let {
        setTextColor(color.parseAsColor(context))
        setIconTint(color.parseAsColor(context).asColorStateList())
    }
}

/**
 * A string that Color.parseColor cannot read throws IllegalArgumentException.
 */
fun MaterialButton.setTextAndIconColor(color: String?) {
    color?.let {
        setTextColor(color.parseAsColor())
        setIconTint(color.parseAsColor().asColorStateList())
    }
}

fun MaterialButton.setBackgroundColorRes(@ColorRes color: Int?) {
    color?.let {
        setBackgroundColor(color.parseAsColor(context))
    }
}

fun MaterialButton.setBackgroundColor(@ColorInt color: Int?) {
    color?.let {
        setBackgroundColor(color)
    }
}

/**
 * A null string becomes a null color, which the ColorInt overload ignores, so the current tint
 * stays.
 */
fun View.setBackgroundTint(color: String?) {
    setBackgroundTint(color?.parseAsColor())
}

fun View.setBackgroundTintRes(@ColorRes color: Int?) {
    setBackgroundTint(color?.parseAsColor(context))
}

fun View.setBackgroundTint(@ColorInt color: Int?) {
    color?.let {
        backgroundTintList = color.asColorStateList()
    }
}

fun View.setBackgroundColor(color: String?) {
    setBackgroundColor(color?.parseAsColor())
}

fun View.setBackgroundColorRes(@ColorRes color: Int?) {
    setBackgroundColor(color?.parseAsColor(context))
}

fun View.setBackgroundColor(@ColorInt color: Int?) {
    color?.let {
        setBackgroundColor(color)
    }
}

/**
 * Only a MaterialButton receiver gets a stroke color; any other view is left as it is.
 */
fun View.setStrokeColor(@ColorInt color: Int?) {
    color?.let {
        (this as? MaterialButton)?.strokeColor = color.asColorStateList()
    }
}

fun View.setBackgroundRes(@DrawableRes background: Int?) {
    background?.let {
        setBackgroundResource(background)
    }
}

@ColorInt
fun Int.asColorStateList(): ColorStateList = ColorStateList.valueOf(this)

@ColorInt
fun String.parseAsColor(): Int = Color.parseColor(this)

@ColorInt
fun Int.parseAsColor(context: Context): Int = context.getColor(this)

/**
 * Each property checks one exact state, so isVisible being false covers both INVISIBLE and GONE.
 */
val View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE
val View.isGone: Boolean
    get() = visibility == View.GONE
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.visible() {
    if (!isVisible) {
        visibility = View.VISIBLE
    }
}

fun View.gone() {
    if (!isGone) {
        visibility = View.GONE
    }
}

fun View.invisible() {
    if (!isInvisible) {
        visibility = View.INVISIBLE
    }
}

/**
 * Null hides the view with GONE, while an empty string keeps it visible with no text.
 */
fun TextView.smartGoneSetText(text: String?) {
    if (text == null) {
        gone()
    } else {
        visible()
        this.text = text
    }
}

fun View.enable() {
    if (!isEnabled) {
        isEnabled = true
        alpha = 1f
    }
}

/**
 * A disabled view is drawn at 40% opacity, and enable restores alpha 1 only when the view was
 * disabled.
 */
fun View.disable() {
    if (isEnabled) {
        isEnabled = false
        alpha = 0.4f
    }
}

fun RadioButton.unCheck() {
    if (isChecked) {
        isChecked = false
    }
}

fun RadioButton.check() {
    if (!isChecked) {
        isChecked = true
    }
}

/**
 * Reads the platform navigation bar height by name and sets it as the bottom padding, keeping
 * start, top and end.
 */
fun View.setBottomPaddingBasedOnNavbarSize() {
    val navbarHeight =
        resources.getIdentifier("navigation_bar_height", "dimen", "android")
    val navbarSize = resources.getDimensionPixelSize(navbarHeight)
    setPaddingRelative(this.paddingStart, this.paddingTop, this.paddingEnd, navbarSize)
}

fun View.setTopPaddingBasedOnStatusBarSize() {
    val statusBarHeight =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarSize = resources.getDimensionPixelSize(statusBarHeight)
    // The top padding is 1.5 times the status bar height, rounded, so 24 px gives 36 px. It
    // replaces the existing top padding rather than adding to it.
    val extraPadding = (statusBarSize * 1.5).roundToInt()
    setPadding(this.paddingLeft, extraPadding, this.paddingRight, this.paddingBottom)
}

/**
 * Uses the same lookup as setBottomPaddingBasedOnNavbarSize and returns raw pixels.
 */
fun Fragment.getNavbarSize(): Int {
    val navbarHeight =
        resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(navbarHeight)
}

fun Fragment.getStatusBarSize(): Int {
    val statusBarHeight =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(statusBarHeight)
}

/**
 * Both views are optional: the top view gets status bar padding and the bottom view gets
 * navigation bar padding.
 */
fun Fragment.compensateNavbarAndStatusBarOnTranslucentTheme(
    topView: View? = null,
    bottomView: View? = null
) {
    topView?.apply { setTopPaddingBasedOnStatusBarSize() }
    bottomView?.apply { setBottomPaddingBasedOnNavbarSize() }
}

fun View.setGradientCircleAsBg(
    @ColorInt centerColor: Int,
    @ColorInt edgeColor: Int,
) {
    val self = this
    // Waits for the pre-draw pass so that height is measured. A view 100 px tall gets a radius of
    // 50.5.
    doOnPreDraw {
        background = GradientDrawable().run {
            shape = GradientDrawable.OVAL
            gradientType = GradientDrawable.RADIAL_GRADIENT
            setGradientCenter(0.5f, 0.5f)
            gradientRadius = (self.height + 1) / 2f
            colors = intArrayOf(centerColor, edgeColor)
            this
        }
    }

}

/**
 * Converts dp to pixels with the system display density, so 16.dp at density 2.75 gives 44.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * x includes translation, so this is the center where the view is currently drawn.
 */
fun View.centerX(): Float = x + width / 2F

fun View.animateCenterTo(centerX: Float, animationTime: Long) {
    // Animates X so the center lands on centerX: a width of 100 and a centerX of 300 move x to
    // 250.
    ObjectAnimator.ofFloat(this, View.X, centerX - width / 2F).setDuration(animationTime).start()
}

fun View.animateScaleXY(scale: Float = 1F, interpolator: Interpolator? = null, animationTime: Long) {
    ObjectAnimator.ofPropertyValuesHolder(
        this, PropertyValuesHolder.ofFloat(View.SCALE_X, scale), PropertyValuesHolder.ofFloat(View.SCALE_Y, scale)
    ).setDuration(animationTime).apply {
        // When no interpolator is given, the animator's default one is used.
        interpolator?.let { setInterpolator(it) }
    }.start()
}

fun View.animateAlpha(alpha: Float = 1F, interpolator: Interpolator? = null, animationTime: Long) {
    ObjectAnimator.ofFloat(this, View.ALPHA, alpha).setDuration(animationTime).apply {
        interpolator?.let { setInterpolator(it) }
    }.start()
}

/**
 * Returns early when the view is already fully shown. A hidden view starts from alpha 0, so it
 * fades in over 300 ms instead of appearing at once.
 */
fun View.slowVisible() {
    if (isVisible && alpha == 1F) return
    if (!isVisible) alpha = 0F
    visible()
    animate().alpha(1F).setDuration(300).start()
}

fun View.slowInvisible() {
    if (!isVisible) return
    // invisible() runs only if alpha actually reached 0 when the fade ends.
    animate().alpha(0F).setDuration(300).withEndAction { if (alpha == 0F) invisible() }.start()
}

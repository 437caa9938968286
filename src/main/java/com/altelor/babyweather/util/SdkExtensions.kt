/*
 * Shared helpers for the app's screens: reading the current home id, Moshi-based JSON caching,
 * shared-element transition naming, lambda-based transition listeners, inset and window tweaks for
 * dialog fragments, and small device and string utilities. The shared-element helpers work as a
 * pair: prepareLayoutForSharedElementsTransition rewrites the transition names of every named view
 * under a root with an id suffix, and getNavigationSharedElementsExtra collects those same views
 * into navigation extras. Because the extras read the current names, the prepare step has to run
 * first. saveToCache writes on the IO dispatcher, while loadFromCache delegates reading to
 * loadStringFromCache.
 */
package com.altelor.babyweather.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.SharedPreferences
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.viewbinding.ViewBinding
import com.altelor.babyweather.PREF_KEY_CURRENT_HOME_ID
import com.altelor.babyweather.R
import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.squareup.moshi.Moshi
import hu.altelor.core.FILE_EXTENSION
import hu.altelor.core.loadStringFromCache
import hu.altelor.core.model.ApiResult
import hu.altelor.datasource.base.BaseDataSource
import hu.altelor.datasource.model.DataSourceChange
import hu.altelor.presentation.setConstraintMargins
import java.io.File
import java.io.FileNotFoundException
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Returns the stored home id, or default when the key is absent.
 */
fun SharedPreferences.getCurrentLocation(default: String): String {
    return getString(PREF_KEY_CURRENT_HOME_ID, default) as String
}


/**
 * Hands the change to the data source, then suspends on the change's completion and returns the
 * Boolean it resolves with.
 */
suspend fun <T> modifyAndWaitForData(
    change: DataSourceChange<T>,
    dataSource: BaseDataSource<T>,
): Boolean {
    dataSource.modifyData(change)
    return change.completion.await()
}

/**
 * Only T::class.java reaches Moshi, so type arguments of T play no part in the adapter; this suits
 * non-generic types.
 */
suspend inline fun <reified T> loadFromCache(
    context: Context,
    fileName: String,
    moshi: Moshi
): T? {
    return when (val result = loadStringFromCache(context, fileName)) {
        is ApiResult.Success -> {
            moshi.adapter(T::class.java).fromJson(result.data)
        }
        is ApiResult.Error -> {
            // A missing file is the ordinary "nothing cached yet" case, so only other errors are
            // logged. Both cases return null, and fromJson may also yield null.
            if (result.exception !is FileNotFoundException) Timber.e(result.exception)
            null
        }
    }
}

/**
 * The file is named fileName plus extension inside cacheDir, and writeText replaces any existing
 * content.
 */
suspend inline fun <reified T> saveToCache(
    context: Context,
    fileName: String,
    value: T,
    extension: String = FILE_EXTENSION,
    moshi: Moshi
): ApiResult<String> {
    // Runs on the IO dispatcher. Any exception from serialising or writing becomes ApiResult.Error
    // instead of propagating. Success carries the JSON that was written.
    return withContext(Dispatchers.IO) {
        try {
            val file = File(context.cacheDir, fileName + extension)
            val json = moshi.adapter(T::class.java).toJson(value)
            file.writeText(json)
            ApiResult.Success(json)
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }
}

/**
 * Separates a view's original transition name from the id suffix added per item.
 */
private const val TRANSITION_NAME_UNIQUE_SEPARATOR = "**"

fun ViewBinding.prepareLayoutForSharedElementsTransition(id: String) {
    root.prepareLayoutForSharedElementsTransition(id)
}

/**
 * For example, a view named "avatar" prepared with id "42" becomes "avatar**42".
 */
internal fun View.prepareLayoutForSharedElementsTransition(id: String) {
    getViewsWithTransitionName().forEach {
        it.setUniqueTransitionName(id)
    }
}

fun ViewBinding.getNavigationSharedElementsExtra(): FragmentNavigator.Extras =
    root.getNavigationSharedElementsExtra()

fun View.getNavigationSharedElementsExtra(): FragmentNavigator.Extras =
    createNavigationSharedElementsExtra(getViewsWithTransitionName())

/**
 * Pairs each view with its current transition name, so names must already be made unique when this
 * runs.
 */
private fun createNavigationSharedElementsExtra(views: List<View>): FragmentNavigator.Extras =
    FragmentNavigatorExtras(
        *views.filter { it.transitionName != null }.map { it to it.transitionName }.toTypedArray()
    )

/**
 * Depth-first walk: descendants are added before the group itself, and views with null or blank
 * names are skipped.
 */
internal fun View.getViewsWithTransitionName(): List<View> {
    val views = mutableListOf<View>()
    if (this is ViewGroup) {
        children.forEach { views += it.getViewsWithTransitionName() }
    }
    if (!transitionName.isNullOrBlank()) views += this
    return views
}

private fun View.setUniqueTransitionName(id: String) {
    // Re-preparing is idempotent per id: "avatar**42" prepared with "43" becomes "avatar**43", not
    // "avatar**42**43".
    transitionName = getOriginalTransitionName() + TRANSITION_NAME_UNIQUE_SEPARATOR + id
}

/**
 * Keeps the text before the first separator, so any part of an original name after a "**" is
 * dropped.
 */
private fun View.getOriginalTransitionName(): String? =
    transitionName?.split(TRANSITION_NAME_UNIQUE_SEPARATOR)?.get(0)

fun Fragment.attachSharedElementEnterTransition(
    resource: Int = R.transition.shared_element_transiton,
    block: (Transition) -> Unit = {}
) {
    // When the fragment has no context (not attached), no transition is assigned. block runs on
    // the inflated transition before assignment.
    context?.let {
        sharedElementEnterTransition = TransitionInflater.from(it).inflateTransition(resource).also(block)
    }
}

fun Fragment.attachSharedElementReturnTransition(
    resource: Int = R.transition.shared_element_transiton,
    block: (Transition) -> Unit = {}
) {
    context?.let {
        sharedElementReturnTransition = TransitionInflater.from(it).inflateTransition(resource).also(block)
    }
}

/**
 * Builds a listener from the given lambdas, with no-ops for the rest, registers it, and returns it
 * so the caller can remove it later.
 */
fun Transition.addListener(
    onEnd: (transition: Transition) -> Unit = {},
    onStart: (transition: Transition) -> Unit = {},
    onCancel: (transition: Transition) -> Unit = {},
    onResume: (transition: Transition) -> Unit = {},
    onPause: (transition: Transition) -> Unit = {}
): Transition.TransitionListener {
    return object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) = onEnd(transition)
        override fun onTransitionResume(transition: Transition) = onResume(transition)
        override fun onTransitionPause(transition: Transition) = onPause(transition)
        override fun onTransitionCancel(transition: Transition) = onCancel(transition)
        override fun onTransitionStart(transition: Transition) = onStart(transition)
    }.also { addListener(it) }
}

/**
 * Each lambda also receives the listener itself, so a callback can, for instance, unregister it.
 * The single-argument addTransitionListener call resolves to MotionLayout's member, not this
 * extension.
 */
fun MotionLayout.addTransitionListener(
    onTransitionStarted: (layout: MotionLayout, transitionListener: MotionLayout.TransitionListener, startId: Int, endId: Int) -> Unit = { _, _, _, _ -> },
    onTransitionChange: (layout: MotionLayout, transitionListener: MotionLayout.TransitionListener, startId: Int, endId: Int, progress: Float) -> Unit = { _, _, _, _, _ -> },
    onTransitionCompleted: (layout: MotionLayout, transitionListener: MotionLayout.TransitionListener, currentId: Int) -> Unit = { _, _, _ -> },
    onTransitionTrigger: (layout: MotionLayout, transitionListener: MotionLayout.TransitionListener, triggerId: Int, positive: Boolean, progress: Float) -> Unit = { _, _, _, _, _ -> }
): MotionLayout.TransitionListener {
    return object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) =
            onTransitionStarted(motionLayout, this, startId, endId)

        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) =
            onTransitionChange(motionLayout, this, startId, endId, progress)

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) =
            onTransitionCompleted(motionLayout, this, currentId)

        override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) =
            onTransitionTrigger(motionLayout, this, triggerId, positive, progress)
    }.also { addTransitionListener(it) }
}

/**
 * Matches runs of combining diacritical marks.
 */
private val REGEX_UNACCENT = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * NFD splits "é" into "e" plus a combining accent, and the regex then deletes the accent, so
 * "Café" becomes "Cafe".
 */
fun CharSequence.unAccent(): String {
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    return REGEX_UNACCENT.replace(temp, "")
}

fun isGooglePlayServicesAvailable(activity: Activity?): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    // Requires a non-null activity; a null one throws here.
    val status = googleApiAvailability.isGooglePlayServicesAvailable(activity!!)
    if (status != ConnectionResult.SUCCESS) {
        // Shows a dialog only for errors the user can resolve. Any non-success status returns
        // false.
        if (googleApiAvailability.isUserResolvableError(status)) {
            googleApiAvailability.getErrorDialog(activity, status, 2404)?.show()
        }
        return false
    }
    return true
}

fun Map<String, HomePageDto>.addToTop(homePageDto: HomePageDto?): Map<String, HomePageDto> =
    homePageDto?.let {
        // Removes an existing entry with the same id, then prepends the new one. toMap keeps
        // insertion order, so {a, b, c} with a new b gives {b, a, c}. A null argument returns the
        // receiver unchanged.
        val mutableList = (this - it.id).toList().toMutableList()
        mutableList.add(0, it.id to it)
        mutableList.toMap()
    } ?: this

/**
 * Coordinates come from getLocationOnScreen, and the size comes from measured dimensions, so the
 * view should already be measured.
 */
fun getViewLocationInWindow(view: View): RectF {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return RectF(
        location[0].toFloat(),
        location[1].toFloat(),
        location[0] + view.measuredWidth.toFloat(),
        location[1] + view.measuredHeight.toFloat()
    )
}

fun getDistanceBetweenViews(
    topView: View,
    topViewSide: Side = Side.Bottom,
    bottomView: View,
    bottomViewSide: Side = Side.Bottom
): Float {
    val topViewLocation = getViewLocationInWindow(topView)
    // For example, a top view bottom edge at 300 and a bottom view bottom edge at 420 give 120.
    // The result is absolute, so argument order does not change it.
    val topViewEdge = when (topViewSide) {
        Side.Top -> topViewLocation.top
        Side.Bottom -> topViewLocation.bottom
    }
    val bottomViewLocation = getViewLocationInWindow(bottomView)
    // Any side other than Top picks the bottom edge.
    val bottomViewEdge = when (bottomViewSide) {
        Side.Top -> bottomViewLocation.top
        else -> bottomViewLocation.bottom
    }
    return abs(topViewEdge - bottomViewEdge)
}

/**
 * Null until the dialog, and its window, exist.
 */
val DialogFragment.window: Window?
    get() = dialog?.window

fun DialogFragment.compensateNavigationBarHeight(
    bottomView: View? = null,
    topView: View? = null,
    useMargin: Boolean = true
) {
    // On API 30 and above, the insets are applied whenever the decor view dispatches them.
    // Returning CONSUMED stops them reaching child views. If the window is null, nothing is
    // adjusted.
    if (SDK_INT >= Build.VERSION_CODES.R) {
        window?.also { window ->
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                val systemInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                bottomView?.apply {
                    if (useMargin) setConstraintMargins(bottom = systemInsets.bottom)
                    else updatePaddingRelative(bottom = systemInsets.bottom)
                }
                topView?.apply {
                    if (useMargin) setConstraintMargins(top = systemInsets.top)
                    else updatePaddingRelative(top = systemInsets.top)
                }
                WindowInsets.CONSUMED
            }
        }
    } else {
        // Older versions read getStatusBarSize and getNavbarSize once, right away, instead of
        // reacting to inset changes.
        topView?.apply {
            if (useMargin) {
                setConstraintMargins(top = getStatusBarSize())
            } else {
                updatePaddingRelative(top = getStatusBarSize())
            }
        }
        bottomView?.apply {
            if (useMargin) {
                setConstraintMargins(bottom = getNavbarSize())
            } else {
                updatePaddingRelative(bottom = getNavbarSize())
            }
        }
    }
}


/**
 * Up to Q the window resizes for the keyboard; later versions leave the layout as is.
 * FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars.
 */
@Suppress("DEPRECATION")
fun DialogFragment.setStatusAndNavbarTransparency() {
    window?.also { window ->
        if (SDK_INT <= Build.VERSION_CODES.Q) {
            window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        } else {
            window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
        }
        window.setFlags(
            FLAG_LAYOUT_NO_LIMITS,
            FLAG_LAYOUT_NO_LIMITS
        )
    }
}

fun Activity.rateAppInStore() {
    val uri: Uri = Uri.parse("market://details?id=com.altelor.babyweather")
    val intent = Intent(ACTION_VIEW, uri).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
    }
    // If no app handles the market scheme, the web store page is opened instead.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.altelor.babyweather")
            )
        )
    }
}

/**
 * Execute [function] after [durationInSeconds], if the [Fragment] is resumed by then.
 */
fun Fragment.doAfterTime(durationInSeconds: Long, function: () -> Unit) {
    // The coroutine is tied to the view lifecycle, so it is cancelled if the view is destroyed
    // during the delay. After the delay, the fragment's own lifecycle must be at least RESUMED,
    // otherwise function is skipped rather than retried.
    viewLifecycleOwner.lifecycleScope.launch {
        delay(TimeUnit.SECONDS.toMillis(durationInSeconds))
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            function()
        }
    }
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Avoids repeating the manufacturer: manufacturer "abc" with model "abc 5" gives "Abc 5",
    // while model "Z9" gives "Abc Z9". The comparison is case-insensitive.
    return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
        model.capitalize()
    } else {
        manufacturer.capitalize() + " " + model
    }
}

/**
 * Upper-cases only the first character and leaves the rest unchanged; an empty string is returned
 * as is.
 */
fun String.capitalize(): String {
    return if (this.isEmpty()) {
        this
    } else {
        this[0].uppercaseChar() + this.substring(1)
    }
}

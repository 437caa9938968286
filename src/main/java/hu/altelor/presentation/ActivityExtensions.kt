/*
 * Helpers for edge-to-edge screens. They let content draw behind the system bars or fit inside
 * them, offset views by the bar insets, read the current inset sizes and switch the bar icons
 * between light and dark. Below API 26 the light-bar toggles cannot set light icons, so they tint
 * the bar background with translucentSystemBarsColor instead. toggleLightSystemBars runs the
 * status-bar and navigation-bar toggles in that order.
 */
package hu.altelor.presentation

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePaddingRelative

/**
 * Black at alpha 0x80 (half transparent), shown behind the bars when light icons are unavailable.
 */
private val translucentSystemBarsColor = Color.parseColor("#80000000")

fun Activity.applyTranslucentUiFlags() {
    // Passing false draws content under the bars; clearTranslucentUiFlags passes true to restore
    // fitting.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
}

fun Activity.clearTranslucentUiFlags() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
}

fun Activity.compensateNavigationBarHeight(
    bottomView: View? = null,
    topView: View? = null,
    useMargin: Boolean = true
) {
    // Setting this listener replaces any earlier one on the decor view, so only the views from the
    // latest call are updated. Insets are returned unconsumed, so child views still receive them.
    window.decorView.setOnApplyWindowInsetsListener { _, insets ->
        val windowWindowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val insetsCompat = windowWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
        if (bottomView != null) {
            // Uses the combined system-bar insets; for example, a 48 px navigation bar gives
            // bottomView a 48 px bottom margin, or 48 px bottom padding when useMargin is false.
            if (useMargin) bottomView.setConstraintMargins(bottom = insetsCompat.bottom)
            else bottomView.updatePaddingRelative(bottom = insetsCompat.bottom)
        }
        if (topView != null) {
            if (useMargin) topView.setConstraintMargins(top = insetsCompat.top)
            else topView.updatePaddingRelative(top = insetsCompat.top)
        }
        insets
    }
}

fun Activity.getInsets(): WindowInsetsCompat {
    // Reads the decor view's current root insets, so this is only meaningful once the window is
    // attached.
    val rootWindowInsets = window.decorView.rootWindowInsets
    return WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
}

fun Activity.getTopInsets(): Int {
    return getInsets().getInsets(WindowInsetsCompat.Type.systemBars()).top
}

fun Activity.getBottomInsets(): Int {
    return getInsets().getInsets(WindowInsetsCompat.Type.systemBars()).bottom
}

fun Window.isLightStatusBars(): Boolean =
    WindowCompat.getInsetsController(this, decorView)?.isAppearanceLightStatusBars == true

fun Window.isLightNavigationBars(): Boolean =
    WindowCompat.getInsetsController(this, decorView)?.isAppearanceLightNavigationBars == true

fun Window.toggleLightStatusBars(isLight: Boolean) {
    val insetsController = WindowCompat.getInsetsController(this, decorView) ?: return
    // Returns early when the icon appearance already matches the request.
    if (isLight == insetsController.isAppearanceLightStatusBars) return

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        //no light bar supported, fall back to a dark translucent background instead
        insetsController.isAppearanceLightStatusBars = false
        // On these versions the flag stays false, and only the background color shows the light or
        // dark choice.
        statusBarColor = if (isLight) translucentSystemBarsColor else Color.TRANSPARENT
    } else {
        insetsController.isAppearanceLightStatusBars = isLight
    }
}

fun Window.toggleLightNavigationBars(isLight: Boolean) {
    val insetsController = WindowCompat.getInsetsController(this, decorView)
    // Without a controller the appearance step is skipped, but the color reset below still runs.
    if (insetsController != null) {
        if (isLight == insetsController.isAppearanceLightNavigationBars) return

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //no light bar supported, fall back to a dark translucent background instead
            insetsController.isAppearanceLightNavigationBars = false
            navigationBarColor = if (isLight) translucentSystemBarsColor else Color.TRANSPARENT
        } else {
            insetsController.isAppearanceLightNavigationBars = isLight
        }
    }
    // On API 26 and later the navigation bar background is cleared to transparent on every call,
    // whether or not the appearance changed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) navigationBarColor = Color.TRANSPARENT
}

fun Activity.toggleLightSystemBars(lightStatus: Boolean, lightNavigation: Boolean) {
    window.toggleLightStatusBars(lightStatus)
    window.toggleLightNavigationBars(lightNavigation)
}

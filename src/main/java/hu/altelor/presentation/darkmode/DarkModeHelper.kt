package hu.altelor.presentation.darkmode

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Helper class to manage dark mode settings and state within the application.
 *
 * @param context The context used to access shared preferences.
 * @param prefName The name of the shared preferences file used for storing the dark mode setting.
 * @param themeKey The key under which the theme is stored in shared preferences.
 */
class DarkModeHelper(
    context: Context,
    prefName: String = PREFS_NAME,
    private val themeKey: String = KEY_THEME,
) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * Must stay declared above _darkMode, because that initializer calls getDarkMode(), which
     * returns this field when nothing is stored.
     */
    private var defaultMode = when {
        // If running on an Android version below 10, check if dark mode is on and return the mode
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
            // This is a snapshot of the configuration at construction time; later system theme
            // changes do not update it.
            if (isDarkModeOn(context)) DarkMode.DARK else DarkMode.LIGHT
        }
        // For Android 10 and above, return the system default mode
        else -> DarkMode.SYSTEM
    }

    // Mutable state flow to keep track of the current dark mode state
    private val _darkMode: MutableStateFlow<DarkMode> = MutableStateFlow(getDarkMode())

    // Publicly exposed read-only state flow for the dark mode state
    val darkMode: StateFlow<DarkMode> get() = _darkMode

    /**
     * Retrieves the currently set dark mode preference.
     *
     * @param key The key under which the dark mode preference is stored in shared preferences.
     * @return The current [DarkMode] setting.
     */
    fun getDarkMode(key: String = themeKey): DarkMode {
        // -100 marks "nothing stored yet" and matches none of the three mode values. Any other
        // unrecognised stored value falls back to SYSTEM.
        return when (
            sharedPreferences.getInt(
                key,
                -100,
            )
        ) {
            -100 -> defaultMode
            DarkMode.LIGHT.mode -> DarkMode.LIGHT
            DarkMode.DARK.mode -> DarkMode.DARK
            else -> DarkMode.SYSTEM
        }
    }

    /**
     * Sets the dark mode preference.
     *
     * @param key The key under which to store the dark mode preference in shared preferences.
     * @param value The [DarkMode] value to be set.
     */
    fun setDarkMode(
        key: String = themeKey,
        value: DarkMode,
    ) {
        // apply() writes in the background, so the flow and the night mode change immediately
        // without waiting for the write.
        sharedPreferences.edit().putInt(key, value.mode).apply()
        _darkMode.value = value
        AppCompatDelegate.setDefaultNightMode(value.mode)
    }

    /**
     * Checks if dark mode is currently enabled on the device.
     *
     * @param context The context used to access the resources.
     * @return True if dark mode is enabled, false otherwise.
     */
    fun isDarkModeOn(context: Context): Boolean {
        // `and` binds tighter than `==`, so the night bits are masked out of uiMode first and then
        // compared.
        return context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Sets the dark theme based on the current dark mode setting.
     * Should be used in Application class onCreate method
     */
    fun setApplicationDefaultTheme() {
        AppCompatDelegate.setDefaultNightMode(getDarkMode().mode)
    }

    internal companion object {
        /**
         * Retrieves a list of available dark mode options based on the Android version.
         *
         * @return A list of [DarkMode] options available on the device.
         */
        internal fun getAvailableModes(): List<DarkMode> {
            val modes =
                mutableListOf(
                    DarkMode.DARK,
                    DarkMode.LIGHT,
                )
            // SYSTEM is offered only from Android 10, matching the default chosen in defaultMode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                modes.add(DarkMode.SYSTEM)
            }
            return modes
        }
    }
}

/**
 * Renaming this or KEY_THEME orphans choices already stored, and users fall back to the default.
 */
private const val PREFS_NAME = "theme_prefs"

private const val KEY_THEME = "prefs.theme"

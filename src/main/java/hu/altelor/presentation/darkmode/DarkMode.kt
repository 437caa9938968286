package hu.altelor.presentation.darkmode

import androidx.appcompat.app.AppCompatDelegate

/**
 * Represents a dark mode state.
 *
 * @param mode The mode of the dark mode state.
 */
sealed class DarkMode(val mode: Int) {
    /**
     * Light mode state.
     */
    object LIGHT : DarkMode(AppCompatDelegate.MODE_NIGHT_NO)

    /**
     * Dark mode state.
     */
    object DARK : DarkMode(AppCompatDelegate.MODE_NIGHT_YES)

    /**
     * System default state.
     */
    object SYSTEM : DarkMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}

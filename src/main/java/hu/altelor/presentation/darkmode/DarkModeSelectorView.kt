package hu.altelor.presentation.darkmode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import hu.altelor.presentation.R

/**
 * Custom view to select dark mode settings.
 *
 * @param context The context in which the view is running.
 * @param attrs The attributes of the XML tag that is inflating the view.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style
 *    resource that supplies default values for the view.
 */
class DarkModeSelectorView
    /**
     * Generates the (Context) and (Context, AttributeSet) constructors that code and XML inflation
     * call.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // Reference to the RadioGroup containing the dark mode options
        private val themeGroup: RadioGroup

        // Reference to the RadioButton for the system default option
        private val themeSystem: RadioButton

        // Inflating with attachToRoot set to true makes the layout's views children of this
        // FrameLayout, so findViewById below finds them.
        init {
            // Inflate the layout for this view
            LayoutInflater.from(context).inflate(R.layout.selector_dark_mode, this, true)

            // Initialize the RadioGroup and RadioButton from the inflated layout
            themeGroup = findViewById(R.id.themeGroup)
            // These ids must exist in selector_dark_mode, or findViewById returns null and init
            // throws on the non-null fields.
            themeSystem = findViewById(R.id.themeSystem)

            // Hide the system default RadioButton if it's not supported
            if (!DarkModeHelper.getAvailableModes().contains(getDarkModeFromViewId(themeSystem.id))) {
                // themeSystem's id resolves to SYSTEM, which getAvailableModes() lists only from
                // Android 10, so this option is hidden on older devices.
                themeSystem.visibility = View.GONE
            }
        }

        /**
         * Sets the selected dark mode and a listener for when the mode changes.
         *
         * @param selectedMode The currently selected dark mode.
         * @param darkModeSelectedListener A function to be called when a new dark mode is selected.
         */
        fun setModeAndListener(
            selectedMode: DarkMode,
            darkModeSelectedListener: ((DarkMode) -> Unit)?,
        ) {
            // Clear any existing listener to avoid unwanted callbacks
            themeGroup.setOnCheckedChangeListener(null)

            // Set the initially checked RadioButton based on the selected mode
            themeGroup.check(getViewIdFromDarkMode(selectedMode))

            // Set a listener to handle changes in dark mode selection
            themeGroup.setOnCheckedChangeListener { _, checkedId ->
                // Invoke the provided listener with the newly selected mode
                darkModeSelectedListener?.invoke(getDarkModeFromViewId(checkedId))
            }
        }

        /**
         * Converts a [DarkMode] to its corresponding RadioButton view ID.
         *
         * @param darkMode The dark mode to convert.
         * @return The view ID associated with the given dark mode.
         */
        private fun getViewIdFromDarkMode(darkMode: DarkMode): Int {
            // This when is exhaustive over the sealed class, so a new DarkMode needs a button here
            // before this compiles.
            return when (darkMode) {
                DarkMode.DARK -> R.id.themeDark
                DarkMode.LIGHT -> R.id.themeLight
                DarkMode.SYSTEM -> R.id.themeSystem
            }
        }

        /**
         * Converts a RadioButton view ID to its corresponding [DarkMode].
         *
         * @param viewId The view ID to convert.
         * @return The dark mode associated with the given view ID.
         */
        private fun getDarkModeFromViewId(viewId: Int): DarkMode {
            // Any unmapped id maps to SYSTEM, including the -1 that RadioGroup reports when
            // nothing is checked.
            return when (viewId) {
                R.id.themeLight -> DarkMode.LIGHT
                R.id.themeDark -> DarkMode.DARK
                else -> DarkMode.SYSTEM
            }
        }
    }

/*
 * Packs navigation directions and optional extras into an event for BaseViewModel's fragment-bound
 * output.
 */
package hu.altelor.presentation.model

import androidx.navigation.NavDirections
import androidx.navigation.Navigator

class NavigationEvent(direction: NavDirections, val extra: Navigator.Extras? = null) : UiFragmentEvent {
    val navDirections: NavDirections = direction
}

/*
 * Navigates with a navigation event's directions and passes its navigator extras only when they
 * are present, otherwise using the plain directions overload.
 */
@file:JvmName("BaseBindingFragmentKt")

package hu.altelor.presentation.fragment

import androidx.navigation.NavController
import hu.altelor.presentation.model.NavigationEvent

fun NavController.navigate(navigationEvent: NavigationEvent) =
    navigationEvent.extra.let { extra ->
        if (extra == null) navigate(directions = navigationEvent.navDirections)
        else navigate(directions = navigationEvent.navDirections, navigatorExtras = extra)
    }

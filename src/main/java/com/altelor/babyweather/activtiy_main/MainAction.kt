/*
 * Two singleton commands that show or hide bottom navigation. The sealed interface allows
 * exhaustive when checks over them.
 */
package com.altelor.babyweather.activtiy_main

sealed interface MainAction {
    object ShowBottomNavigation: MainAction
    object HideBottomNavigation: MainAction
}

/*
 * Supplies a DarkModeHelper on demand by resolving it from the Koin scope tied to the given
 * component, passing along the optional qualifier and the lazily built parameters.
 */
package com.altelor.babyweather.activtiy_main

import android.content.ComponentCallbacks
import hu.altelor.presentation.darkmode.DarkModeHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MainActivityDarkModeHelperProducer(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DarkModeHelper {
    override fun invoke(): DarkModeHelper =
        callbacks.getKoinScope().get(DarkModeHelper::class, qualifier, parameters)
}

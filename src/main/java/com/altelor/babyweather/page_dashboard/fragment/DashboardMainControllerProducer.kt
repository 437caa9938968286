/*
 * Resolves a MainController from the Koin scope of the given component each time it is invoked,
 * passing the stored qualifier and parameters, so the lookup happens at call time rather than at
 * construction.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.content.ComponentCallbacks

import com.altelor.babyweather.activtiy_main.MainController

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DashboardMainControllerProducer(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MainController> {
    /**
     * Every call performs a fresh lookup, and the Koin definition decides whether the same
     * instance comes back.
     */
    override fun invoke(): MainController = callbacks.getKoinScope().get(qualifier, parameters)
}

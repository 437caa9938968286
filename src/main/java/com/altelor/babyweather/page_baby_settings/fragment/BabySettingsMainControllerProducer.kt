/*
 * Supplies the MainController on demand, through Koin, for use where a no-argument producer
 * function is expected.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import android.content.ComponentCallbacks
import com.altelor.babyweather.activtiy_main.MainController
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BabySettingsMainControllerProducer(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<MainController> {

    override fun invoke(): MainController {
        // Each call resolves MainController from the Koin scope of the given component callbacks,
        // passing the stored qualifier and parameter supplier through unchanged.
        return callbacks.getKoinScope().get(MainController::class, qualifier, parameters)
    }
}

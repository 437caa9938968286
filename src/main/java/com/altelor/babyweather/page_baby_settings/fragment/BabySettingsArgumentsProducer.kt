/*
 * Supplies the fragment's arguments on demand, and fails with IllegalStateException when the
 * fragment was created without any arguments.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class BabySettingsArgumentsProducer(private val fragment: Fragment): Function0<Bundle> {

    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}

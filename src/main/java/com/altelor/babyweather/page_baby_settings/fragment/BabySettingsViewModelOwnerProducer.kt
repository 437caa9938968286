/*
 * Returns the very fragment it was built with, making that fragment the owner.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class BabySettingsViewModelOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}

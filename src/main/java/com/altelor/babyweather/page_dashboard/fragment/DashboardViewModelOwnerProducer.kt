/*
 * Returns the same fragment on every call, for APIs that take an owner producer.
 */
package com.altelor.babyweather.page_dashboard.fragment

import androidx.fragment.app.Fragment

class DashboardViewModelOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}

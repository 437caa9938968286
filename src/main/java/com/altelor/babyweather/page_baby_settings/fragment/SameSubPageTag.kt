package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.page_baby_settings.tabs.SubPageTag

/**
 * Treats two sub-page tags as the same only when they are the same instance, which includes both
 * being null.
 */
internal object SameSubPageTag : (SubPageTag?, SubPageTag?) -> Boolean {
    override fun invoke(old: SubPageTag?, new: SubPageTag?): Boolean = old === new
}

/*
 * Sealed base for the settings tabs, holding each tab's title, icon and list items; by default a
 * tab is enabled whenever a Fetus exists.
 */
package com.altelor.babyweather.page_baby_settings.tabs

import com.altelor.babyweather.common.model.Fetus
import hu.altelor.recyclerview.genericlistitem.GenericListItem

sealed class SubPageModel(val title: String, val icon: Int, val items: List<GenericListItem>) {
    open fun isEnabled(fetus: Fetus?): Boolean {
        return fetus != null
    }
}

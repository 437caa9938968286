/*
 * A view model event whose only payload is the integer idx.
 */
package com.altelor.babyweather.page_baby_settings.cells.for_later

import hu.altelor.presentation.model.UiViewModelEvent

class ChooserItemSelected(
    val idx: Int
) : UiViewModelEvent

/*
 * UiViewModelEvent limited to this module, with no arguments and kept as one shared object.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import hu.altelor.presentation.model.UiViewModelEvent

internal object SaveDismissRequest : UiViewModelEvent

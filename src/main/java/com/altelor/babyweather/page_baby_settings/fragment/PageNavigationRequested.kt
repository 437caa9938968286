/*
 * UiViewModelEvent holding a single Int named idx and no other state.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import hu.altelor.presentation.model.UiViewModelEvent

class PageNavigationRequested(val idx: Int) : UiViewModelEvent

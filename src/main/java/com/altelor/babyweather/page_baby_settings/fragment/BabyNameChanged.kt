/*
 * Event carrying the baby's new name, passed on as a UiViewModelEvent.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import hu.altelor.presentation.model.UiViewModelEvent

class BabyNameChanged(val newName:String): UiViewModelEvent

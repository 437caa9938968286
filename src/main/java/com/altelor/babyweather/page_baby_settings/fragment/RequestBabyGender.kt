/*
 * UiViewModelEvent with no arguments; as an object, one shared instance serves every send.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import hu.altelor.presentation.model.UiViewModelEvent

object RequestBabyGender : UiViewModelEvent

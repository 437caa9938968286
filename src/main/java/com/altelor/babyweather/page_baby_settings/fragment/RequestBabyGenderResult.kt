/*
 * UiViewModelEvent carrying one Gender value; as a plain class it compares by identity.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Gender
import hu.altelor.presentation.model.UiViewModelEvent

class RequestBabyGenderResult(val gender: Gender) : UiViewModelEvent

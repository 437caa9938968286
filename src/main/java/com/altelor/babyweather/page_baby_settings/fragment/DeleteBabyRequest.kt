/*
 * Wraps one Baby as a UiViewModelEvent; as a plain class it compares by identity.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Baby
import hu.altelor.presentation.model.UiViewModelEvent

class DeleteBabyRequest(val baby: Baby) : UiViewModelEvent

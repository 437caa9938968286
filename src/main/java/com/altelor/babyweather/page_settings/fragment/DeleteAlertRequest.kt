/*
 * Declares a fragment event that carries the Baby it concerns.
 */
package com.altelor.babyweather.page_settings.fragment

import com.altelor.babyweather.common.model.Baby
import hu.altelor.presentation.model.UiFragmentEvent

class DeleteAlertRequest(val baby: Baby) : UiFragmentEvent

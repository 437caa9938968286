/*
 * UiViewModelEvent carrying a java.util.Date in birthDate and nothing else.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import hu.altelor.presentation.model.UiViewModelEvent
import java.util.Date

class RequestBabyBirthDayResult(val birthDate: Date) : UiViewModelEvent

/*
 * UiFragmentEvent with no fields, kept as a single shared object instance.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import hu.altelor.presentation.model.UiFragmentEvent

object RequestBabyBirthDayOutput : UiFragmentEvent

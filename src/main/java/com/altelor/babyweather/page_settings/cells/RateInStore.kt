/*
 * Singleton fragment event that the feedback cell emits when its rate-in-store choice is tapped.
 */
package com.altelor.babyweather.page_settings.cells

import hu.altelor.presentation.model.UiFragmentEvent

object RateInStore : UiFragmentEvent

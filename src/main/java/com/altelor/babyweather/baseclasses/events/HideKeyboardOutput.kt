/*
 * A data-free singleton fragment event signalling that the keyboard should be hidden.
 */
package com.altelor.babyweather.baseclasses.events

import hu.altelor.presentation.model.UiFragmentEvent

object HideKeyboardOutput : UiFragmentEvent

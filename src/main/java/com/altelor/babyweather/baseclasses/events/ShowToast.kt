/*
 * A fragment UI event that carries one text string to show.
 */
package com.altelor.babyweather.baseclasses.events

import hu.altelor.presentation.model.UiFragmentEvent

class ShowToast(val text: String) : UiFragmentEvent

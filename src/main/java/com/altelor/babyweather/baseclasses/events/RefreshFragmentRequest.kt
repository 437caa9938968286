/*
 * A view-model event, not a fragment event: a data-free singleton requesting a refresh.
 */
package com.altelor.babyweather.baseclasses.events

import hu.altelor.presentation.model.UiViewModelEvent

object RefreshFragmentRequest : UiViewModelEvent

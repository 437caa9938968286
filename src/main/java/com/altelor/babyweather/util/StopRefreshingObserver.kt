/*
 * Clears the swipe-to-refresh spinner whenever a StopRefreshing event arrives on the fragment
 * event stream; other events and nulls leave it untouched.
 */
package com.altelor.babyweather.util

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.altelor.babyweather.baseclasses.events.StopRefreshing
import hu.altelor.presentation.model.UiFragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class StopRefreshingObserver(
    private val flow: Flow<UiFragmentEvent?>,
    private val swipeRefresh: SwipeRefreshLayout
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { value ->
            if (value is StopRefreshing) {
                // This observer never sets refreshing back to true.
                swipeRefresh.isRefreshing = false
            }
        }
    }
}

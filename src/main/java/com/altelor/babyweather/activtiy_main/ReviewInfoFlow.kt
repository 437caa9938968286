/*
 * Wraps a nullable review info flow so collectors receive only non-null values.
 */
package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.util.services.review.CustomReviewInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReviewInfoFlow(
    private val upstream: Flow<CustomReviewInfo?>
) : Flow<CustomReviewInfo> {
    /**
     * Each collection routes through a new MainViewModelReviewCollector, which filters out the
     * nulls.
     */
    override suspend fun collect(collector: FlowCollector<CustomReviewInfo>) =
        upstream.collect(collector = MainViewModelReviewCollector(collector = collector))
}

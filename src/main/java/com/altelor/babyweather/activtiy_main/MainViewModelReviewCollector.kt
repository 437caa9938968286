/*
 * Forwards only non-null review info, narrowing the stream to a non-nullable type.
 */
package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.util.services.review.CustomReviewInfo

import kotlinx.coroutines.flow.FlowCollector

class MainViewModelReviewCollector(
    private val collector: FlowCollector<CustomReviewInfo>
) : FlowCollector<CustomReviewInfo?> {
    /**
     * Returning Unit for null gives both branches the same type for the expression body.
     */
    override suspend fun emit(value: CustomReviewInfo?) = if (value != null) collector.emit(value) else Unit
}

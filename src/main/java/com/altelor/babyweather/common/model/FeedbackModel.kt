/*
 * Pairs a feedback screen title with its options and a default feedback icon drawable.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.R

class FeedbackModel(val title: String, val options: List<FeedbackOption>, val icon: Int = R.drawable.ic_feedback)

/*
 * Koin module providing a single Play ReviewManager built from the app Context and a single
 * InAppReviewManager wired to it.
 */
package com.altelor.babyweather.util.services.review

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.dsl.module

val reviewModule = module {
    single<ReviewManager> { ReviewManagerFactory.create(get<Context>()) }
    single<InAppReviewManager> { InAppReviewManagerImpl(get(), get(), get(), get(), get()) }
}

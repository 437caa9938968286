/*
 * Koin module binding one shared FeatureDataSource, built from two injected dependencies and the
 * BabyFeatures flag list.
 */
package com.altelor.babyweather.util.services.featureflag.di

import com.altelor.babyweather.util.services.featureflag.BabyFeatures
import hu.altelor.featureflag.data.FeatureDataSource
import org.koin.dsl.module

val featureFlagDataSourceOverrideModule = module {
  single<FeatureDataSource> {
    FeatureDataSource(
      get(),
      get(),
      BabyFeatures.allFeatures
    )
  }
}

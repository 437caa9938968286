/*
 * Declares two boolean feature flags, each with a default of false.
 */
package com.altelor.babyweather.util.services.featureflag

import hu.altelor.featureflag.model.FeatureData

object BabyFeatures {
  val feature1 = FeatureData.BooleanFeature(key = "feature1_enabled", default = false)
  val feature2 = FeatureData.BooleanFeature(key = "feature2_enabled", default = false)

  /**
   * FeatureDataSource receives this list, so any new flag must be added here too.
   */
  val allFeatures = listOf(feature1, feature2)
}

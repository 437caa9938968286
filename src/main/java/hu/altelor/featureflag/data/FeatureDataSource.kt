package hu.altelor.featureflag.data

private const val FILE_FEATURES = "features"

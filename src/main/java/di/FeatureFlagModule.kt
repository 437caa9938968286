/*
 * Koin module for feature flags: a Firebase-backed DataProvider is bound as a single and fed into
 * a single FeatureManagerImpl, and FeaturesViewModel is created per request.
 */
package di

import hu.altelor.featureflag.FeatureManager
import hu.altelor.featureflag.FeatureManagerImpl
import hu.altelor.featureflag.data.FeatureDataSource
import hu.altelor.featureflag.fragment.FeaturesViewModel
import hu.altelor.featureflag.provider.DataProvider
import hu.altelor.featureflag.provider.FireBaseProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

const val FEATURE_DATASOURCE = "featureDatasource"
val raptorFeatureFlagModule = module {
    single<DataProvider> { FireBaseProvider() }
    // Both constructor arguments are resolved by type from the Koin graph.
    single { FeatureDataSource(get(), get()) }

    single<FeatureManager> {
        FeatureManagerImpl(
            dataProvider = get()
        )
    }

    viewModel { FeaturesViewModel(get()) }
}

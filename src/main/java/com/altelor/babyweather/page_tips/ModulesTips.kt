/*
 * Registers with Koin the tips page's view model, a SharedPreferences-backed local data source for
 * TipRepositoryModel, and the TipRepository that joins that source with the network and settings
 * sources.
 */
package com.altelor.babyweather.page_tips

import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.localdatasource.createDataSourceForNonListBasedObjects
import com.altelor.babyweather.common.domain.repository.tip.TipRepository
import com.altelor.babyweather.common.domain.repository.tip.TipRepositoryImpl
import com.altelor.babyweather.common.domain.repository.tip.TipRepositoryModel
import com.altelor.babyweather.page_tips.fragment.TipsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin modules
 */
val tipsModules: Module = module {

    // TipsViewModel
    viewModel { TipsViewModel(get(), get(), get(), get()) }


    // The data source is bound under the DATASOURCE_TAG qualifier, so the repository below must
    // request it with named(DATASOURCE_TAG).
    single<DataSource<TipRepositoryModel>>(named(DATASOURCE_TAG)) {
        createDataSourceForNonListBasedObjects<TipRepositoryModel>(
            sharedPreferences = get(), TAG = DATASOURCE_TAG, moshi = get()
        )
    }

    single<TipRepository> {
        TipRepositoryImpl(
            networkSource = get(), localDataSource = get(named(DATASOURCE_TAG)), settingsRepository = get()
        )
    }

}

/**
 * Serves both as the Koin qualifier and as the TAG given to the data source, so changing it
 * affects both.
 */
const val DATASOURCE_TAG = "TIPS"

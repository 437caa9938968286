/*
 * Produces, on demand, the ViewModelProvider.Factory that creates LocationPreviewViewModel through
 * Koin.
 */
package com.altelor.babyweather.page_locations.preview

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LocationPreviewViewModelFactoryProducer(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner lambda is evaluated only here, at invoke time. The qualifier, parameter supplier
     * and Koin scope are handed to getViewModelFactory as given, with LocationPreviewViewModel as
     * the class to build.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(
            owner(), LocationPreviewViewModel::class, qualifier, parameters, null, scope
        )
    }
}

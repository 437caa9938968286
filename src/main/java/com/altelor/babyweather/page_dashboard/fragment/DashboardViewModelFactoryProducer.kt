/*
 * Supplies the ViewModelProvider.Factory for DashboardViewModel through Koin's
 * getViewModelFactory. The qualifier, optional parameters and scope are passed through unchanged.
 */
package com.altelor.babyweather.page_dashboard.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DashboardViewModelFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier:     Qualifier?,
    private val parameters:    (() -> ParametersHolder)?,
    private val scope:         Scope
) : Function0<ViewModelProvider.Factory> {
    /**
     * ownerProducer is called anew on every invoke, so each request uses the owner current at that
     * moment.
     */
    override fun invoke(): ViewModelProvider.Factory =
        getViewModelFactory(
            ownerProducer(),
            DashboardViewModel::class,
            qualifier,
            parameters,
            null,
            scope )
}

/*
 * Supplies a Koin ViewModelProvider.Factory for BabySettingViewModel on demand, passing its
 * qualifier, parameters and scope through unchanged and resolving the store owner only when
 * invoked.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class BabySettingViewModelFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {

    /**
     * ownerProducer runs on every invoke, so the owner is looked up afresh for each factory built.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        ownerProducer(),
        BabySettingViewModel::class, qualifier, parameters, null, scope
    )
}

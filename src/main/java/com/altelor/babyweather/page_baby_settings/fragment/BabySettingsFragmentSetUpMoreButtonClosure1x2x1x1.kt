package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Fetus

internal class BabySettingsFragmentSetUpMoreButtonClosure1x2x1x1(private val fragment: BabySettingsFragment): () -> Unit {

    override fun invoke() {
        deleteBaby()
    }

    private fun deleteBaby(){
        (fragment.viewModel.currentFetus.value as Fetus).asBaby()?.let { baby ->
            fragment.viewModel.uiEventsInput.tryEmit(DeleteBabyRequest(baby = baby))
        }
    }
}

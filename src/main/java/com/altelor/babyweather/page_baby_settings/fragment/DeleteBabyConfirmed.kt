/*
 * Runs once deletion is confirmed: it sends a DeleteBabyRequest for the fragment's current baby,
 * and sends nothing when asBaby yields null.
 */
package com.altelor.babyweather.page_baby_settings.fragment


internal class DeleteBabyConfirmed(private val fragment: BabySettingsFragment): () -> Unit {

    override fun invoke() {
        deleteBaby()
    }

    private fun deleteBaby(){
        fragment.viewModel.currentFetus.value.asBaby()?.let { baby ->
            fragment.viewModel.uiEventsInput.tryEmit(DeleteBabyRequest(baby = baby))
        }
    }
}

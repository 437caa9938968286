/*
 * Turns UI events from the fragment into navigation and picker dialogs, and sends the user's picks
 * back into the fragment's view model as result events. A back-stack event pops the fragment's
 * navigation controller. A birthday request opens a date picker that only allows past days. A
 * gender request opens a single-choice list. Dialogs only report back on their positive button, so
 * each request produces at most one result event.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.altelor.babyweather.R
import com.altelor.babyweather.baseclasses.events.PopBackStackEvent
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import hu.altelor.presentation.model.UiFragmentEvent
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the fragment's UI events while the owner is at least STARTED and shows the matching pickers.
class BabySettingsEventObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<UiFragmentEvent>,
    private val fragment: BabySettingsFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used. repeatOnLifecycle suspends until the owner's lifecycle is
     * destroyed, so the calling coroutine stays busy the whole time.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Each time the lifecycle falls below STARTED, the collect inside is cancelled, and a
        // fresh collect begins on the next start. While the owner is stopped, this collector sees
        // no events.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { value ->
                when (value) {
                    is PopBackStackEvent -> {
                        fragment.navController.popBackStack()
                    }
                    is RequestBabyBirthDayOutput -> {

                        // The selection starts at today in UTC milliseconds. The calendar ends at
                        // the current time, and the backward validator allows only days up to now,
                        // so a future birthday cannot be chosen.
                        val datePicker =
                            MaterialDatePicker.Builder.datePicker()
                                .setTitleText(LocalisationHelper.getLocalisedString(LocalisationKey.ANDROID_DATE_PICKER_TITLE))
                                .setTheme(R.style.DatePickerDialog_Style_Simple)
                                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                                .setCalendarConstraints(
                                    CalendarConstraints.Builder()
                                        .setEnd(Date().time)
                                        .setValidator(DateValidatorPointBackward.now())
                                        .build()
                                )
                                .setPositiveButtonText(LocalisationHelper.getLocalisedString(LocalisationKey.COMMON_OK))
                                .setNegativeButtonText(LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_CANCEL))
                                .build()

                        datePicker.addOnPositiveButtonClickListener {
                            // When the selection is null, no result is emitted.
                            datePicker.selection?.let { it ->
                                // The picker gives UTC midnight: the same day at local midnight
                                val date = Date(it - TimeZone.getDefault().getOffset(it))
                                // The Boolean returned by tryEmit is ignored, so an emission that
                                // is not accepted is not retried.
                                fragment.viewModel.uiEventsInput.tryEmit(
                                    RequestBabyBirthDayResult(date)
                                )
                            }
                        }
                        // The picker is shown on the fragment's child fragment manager, with no
                        // tag.
                        datePicker.show(fragment.childFragmentManager, null)
                    }
                    is RequestBabyGenderOutput -> {
                        // The index starts at the current gender and is overwritten on each row
                        // tap. It is read only when OK is pressed, so tapping rows and then
                        // cancelling changes nothing.
                        var selectedIdx = value.currentlySelected
                        // Labels follow Gender's declaration order, so list position i is the
                        // constant with ordinal i.
                        val entries = Gender.values().map { it.toString() }
                        // When the fragment has no context, no dialog is shown and no result is
                        // sent.
                        fragment.context?.let { it ->
                            MaterialAlertDialogBuilder(
                                it, R.style.AlertDialog_Picker
                            )
                                .setTitle(LocalisationHelper.getLocalisedString(LocalisationKey.ANDROID_GENDER_PICKER_TITLE))
                                .setSingleChoiceItems(
                                    entries.toTypedArray(),
                                    selectedIdx
                                ) { _, which ->
                                    selectedIdx = which
                                }
                                .setPositiveButton(
                                    LocalisationHelper.getLocalisedString(LocalisationKey.COMMON_OK)
                                ) { dialog, _ ->
                                    fragment.viewModel.uiEventsInput.tryEmit(
                                        RequestBabyGenderResult(
                                            gender = Gender.values().first {
                                                // The chosen row maps back by ordinal: tapping the
                                                // second row selects the Gender whose ordinal is 1.
                                                it.ordinal == selectedIdx
                                            }
                                        )
                                    )
                                    dialog.dismiss()
                                }
                                .setNegativeButton(
                                    LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_CANCEL)
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        }
                    }
                }
            }
        }
    }
}

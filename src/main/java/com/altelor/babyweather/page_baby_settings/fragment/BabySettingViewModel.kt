/*
 * Drives a baby settings screen split into tabs, holding the edited baby as a working Fetus in
 * fetusFlow. fetusFlow is first filled from the baby that CurrentBabyFlow finds among the
 * repository's children, and incoming UI events then replace it with edited copies. Tab buttons,
 * list items and the next-button state are combined from that fetus, the sub-pages and the
 * selected tab index. Saving adds the baby when there are no children yet, and otherwise updates
 * it. Adding, updating and deleting each pass a callback that holds this view model, while
 * savingStateFlow shows the progress.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Fetus
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.common.presentation.cell.ButtonCell
import com.altelor.babyweather.page_baby_settings.cells.AlertDialogInputCell
import com.altelor.babyweather.page_baby_settings.cells.TextInputCell
import com.altelor.babyweather.page_baby_settings.cells.radiogroups.BabySettingRadioGroupCell
import com.altelor.babyweather.page_baby_settings.tabs.SubPageTag
import com.altelor.babyweather.page_baby_settings.tabs.TabInfo
import com.altelor.babyweather.page_baby_settings.tabs.TabState
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.viewmodel.BaseViewModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * Tab indexes 0, 1 and 2 map to Baby, Palette and Profile. Any other index, such as 3 or -1, maps
 * to Unknown.
 */
fun Int.getCurrentPage(): SubPageTag {
    return when (this) {
        0 -> SubPageTag.Baby
        1 -> SubPageTag.Palette
        2 -> SubPageTag.Profile
        else -> SubPageTag.Unknown
    }
}

class BabySettingViewModel(
    private val settingsRepository: SettingsRepository,
    internal val babyID: String,
    internal val analytics: RaptorAnalytics,
) : BaseViewModel<Unit>() {

    /**
     * Every cell delegate receives the same uiEventsInput.
     */
    val  delegates: Array<AdapterDelegate<List<GenericListItem>>> = arrayOf(
        BabySettingRadioGroupCell.getDelegate(uiEventsInput),
        TextInputCell.getDelegate(uiEventsInput),
        AlertDialogInputCell.getDelegate(uiEventsInput),
        ButtonCell.getDelegate(uiEventsInput),
    )

    /**
     * Starts as a default Fetus() until babyFlow emits. Each edit replaces the whole value with a
     * copy, so every combine built on it recomputes.
     */
    var fetusFlow = MutableStateFlow(Fetus())

    private val childrenFlow = settingsRepository.children

    // The baby being edited, looked up by babyID among the children
    private val babyFlow = CurrentBabyFlow(settingsRepository.children, this)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * Mirrors of fetusFlow and of the children count, kept up to date in init. Their .value can be
     * read at once, and childrenCount decides between add and update on save.
     */
    val currentFetus = MutableStateFlow(Fetus())
    val childrenCount = MutableStateFlow(0)
    val babyName = BabyNameFlow(babyFlow).asLiveData()

    private val currentSubPage = MutableStateFlow<SubPageTag?>(null)

    /**
     * Recomputed whenever the stored baby or the edited fetus changes.
     */
    private val pagesFlow = combine(babyFlow, fetusFlow, SubPagesCombiner())

    private val selectedTabIdFlow = MutableStateFlow(0)

    internal val savingStateFlow = MutableStateFlow<SavingState>(SavingHidden)

    /**
     * The selected tab is always SELECTED, even if its page is disabled, and it also pushes its
     * page tag into currentSubPage. For example, with three pages and index 1 selected, Palette is
     * emitted and tabs 0 and 2 become DESELECTED or DISABLED by isEnabled(fetus). This push
     * happens only while the LiveData is being observed.
     */
    val tabButtons = combine(fetusFlow, pagesFlow, selectedTabIdFlow) { fetusValue, pages, selectedIdValue ->
        pages.mapIndexed { index, subPageModel ->
            val tabState = if (selectedIdValue == index) {
                currentSubPage.tryEmit(index.getCurrentPage())
                TabState.SELECTED
            } else {
                if (subPageModel.isEnabled(fetusValue)) {
                    TabState.DESELECTED
                } else {
                    TabState.DISABLED
                }
            }

            TabInfo(
                id = index,
                state = tabState,
                title = subPageModel.title,
                icon = subPageModel.icon,
            )
        }
    }.asLiveData()

    val listItemsFlow: Flow<List<GenericListItem>> =
        combine(pagesFlow, selectedTabIdFlow, SelectedPageItemsCombiner())

    val currentItems = listItemsFlow.asLiveData()

    val nextButtonState = combine(fetusFlow, pagesFlow, selectedTabIdFlow, NextButtonStateCombiner())
        .asLiveData()

    val savingState = savingStateFlow.asLiveData()

    val moreEnabled = ExistingBabyFlow(fetusFlow).asLiveData()

    init {
        // Each emission from babyFlow overwrites the local edits. A null baby resets the fetus to
        // a default Fetus().
        babyFlow.onEach { baby ->
            fetusFlow.tryEmit(baby?.asFetus() ?: Fetus())
        }.launchIn(viewModelScope)

        // SameSubPageTag stops the same page from being tracked again each time tabButtons
        // recomputes. The initial null is never tracked.
        currentSubPage.distinctUntilChanged(SameSubPageTag).onEach { subPageTag ->
            if (subPageTag != null) {
                analytics.track(AnalyticsEvent.SubPageOpened(subPageTag))
            }
        }.launchIn(viewModelScope)

        settingsRepository.fetch()

        // The combine is used only for its side effects. It emits nothing until both flows have a
        // value, so childrenCount stays 0 until children arrive.
        combine(fetusFlow, childrenFlow) { fetus, children ->
            currentFetus.tryEmit(fetus)
            childrenCount.tryEmit(children.size)
        }.launchIn(viewModelScope)

        uiViewModelEventsOutput.onEach { event ->
            when (event) {
                is PageNavigationRequested -> {
                    selectedTabIdFlow.tryEmit(event.idx)
                    uiEventsInput.tryEmit(HideKeyboardOutput)
                }
                is BabyNameChanged -> {
                    // A blank name such as "  " is stored as null. A non-blank name is kept as
                    // typed, without trimming.
                    fetusFlow.tryEmit(fetusFlow.value.copy(name = event.newName.ifBlank { null }?.toString()))
                }
                is RequestBabyGender -> {
                    // An unset gender falls back to PREFER_NOT_TO_SAY, and its ordinal is sent
                    // with the request.
                    val gender = fetusFlow.value.gender ?: Gender.PREFER_NOT_TO_SAY
                    uiEventsInput.tryEmit(RequestBabyGenderOutput(gender.ordinal))
                }
                is RequestBabyGenderResult -> {
                    fetusFlow.value = fetusFlow.value.copy(gender = event.gender)
                }
                is RequestBabyBirthDay -> {
                    uiEventsInput.tryEmit(RequestBabyBirthDayOutput)
                }
                is RequestBabyBirthDayResult -> {
                    fetusFlow.value = fetusFlow.value.copy(birthDate = event.birthDate)
                }
                is ColorPaletteChanged -> {
                    analytics.track(AnalyticsEvent.ColorPaletteClicked(event.colorPalette))
                    fetusFlow.value = fetusFlow.value.copy(colorPalette = event.colorPalette)
                }
                is ProfilePictureChanged -> {
                    analytics.track(AnalyticsEvent.FaceTypeClicked(event.profilePicture))
                    fetusFlow.value = fetusFlow.value.copy(profilePicture = event.profilePicture)
                }
                is ProfileColorChanged -> {
                    analytics.track(AnalyticsEvent.FaceColorClicked(event.profileColor))
                    fetusFlow.value = fetusFlow.value.copy(profileColor = event.profileColor)
                }
                is SaveRequest -> {
                     // When asBaby() returns null, the request is ignored and no saving state is
                     // shown.
                     event.fetus.asBaby()?.let { baby ->
                        savingStateFlow.tryEmit(SavingInProgress)
                        // With 0 children the baby is added; otherwise the existing baby is
                        // updated.
                        if (childrenCount.value == 0) {
                            settingsRepository.addBaby(baby, BabyAddedCallback(this))
                        } else {
                            settingsRepository.updateBaby(baby, BabyUpdatedCallback(this))
                        }
                    }
                }
                is SaveDismissRequest -> {
                    savingStateFlow.tryEmit(SavingHidden)
                }
                is DeleteBabyRequest -> {
                    // The deleting state is shown before the repository call starts.
                    savingStateFlow.tryEmit(DeletingInProgress)
                    settingsRepository.deleteBaby(event.baby, BabyDeletedCallback(this))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The job is launched in viewModelScope, so it is cancelled when the view model is cleared.
     */
    internal fun babyModifyOrDeleteAnimation(success: Boolean) {
        viewModelScope.launch(block = SavingResultAnimationJob(success, this))
    }
}

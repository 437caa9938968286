/*
 * Turns the location repository's current dashboard data, whether any children exist in settings,
 * and the animation helper's state into one shared stream of dashboard UI models. Each emission
 * maps the hourly weather into hour cells and builds the main cell list in getDashboardItems. When
 * the helper reports a cloth to hide, it emits an AnimationUiModel with that cell flagged instead.
 * Events from the cells come in through uiEventsInput and go out to DashboardEventCollector. A new
 * clothing set id resets the feedback cell through a shared flow, and a chosen feedback option is
 * sent to the repository and tracked.
 */
package com.altelor.babyweather.page_dashboard.fragment

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.altelor.babyweather.DEFAULT_BOTTOM_MARGIN
import com.altelor.babyweather.R
import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.ClothingFeedbackOption
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.model.WeatherHourly
import com.altelor.babyweather.common.model.isNow
import com.altelor.babyweather.common.model.mapToCells
import com.altelor.babyweather.common.presentation.cell.ButtonCell
import com.altelor.babyweather.common.presentation.cell.Credit
import com.altelor.babyweather.common.presentation.cell.CreditCell
import com.altelor.babyweather.common.presentation.cell.OutlineButtonCell
import com.altelor.babyweather.common.presentation.cell.PaddingCell
import com.altelor.babyweather.page_dashboard.Widget
import com.altelor.babyweather.page_dashboard.cells.ClothingFeedbackCell
import com.altelor.babyweather.page_dashboard.cells.DailyTipCell
import com.altelor.babyweather.page_dashboard.cells.DisclaimerCell
import com.altelor.babyweather.page_dashboard.cells.NoBabyCell
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import com.altelor.babyweather.page_dashboard.model.AnimationUiModel
import com.altelor.babyweather.page_dashboard.model.DashboardAnimationProps
import com.altelor.babyweather.page_dashboard.model.DashboardUiModel
import com.altelor.babyweather.page_dashboard.model.HideClothModel
import com.altelor.babyweather.page_dashboard.model.WeatherHourlyData
import com.altelor.babyweather.page_dashboard.weatherwidget.cell.WeatherHourlyCell
import com.altelor.babyweather.page_settings.cells.SeparatorCell
import com.altelor.babyweather.util.perf.TraceViewModel
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkModeHelper
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class DashboardViewModel(
    settingsRepository: SettingsRepository,
    private val theme: DarkModeHelper,
    val analytics: RaptorAnalytics,
    val locationRepository: LocationRepository,
    private val animationHelper: DashboardAnimationHelper
) : TraceViewModel<DashboardUiModel>() {
    /**
     * Last clothing set id seen by getDashboardItems; it starts at 0, so a first id of 0 causes no
     * reset but any other first id does.
     */
    var previousClothingSetId: Int = 0

    val allowScroll: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Replay of one lets a collector that subscribes after a reset still get it, and the extra
     * buffer gives tryEmit room so it does not fail while collectors lag.
     */
    private val resetClothingFeedback = MutableSharedFlow<Unit>(1, extraBufferCapacity = 10)

    /**
     * Delegates for the main list; those given uiEventsInput send their events into the view
     * model, and the feedback delegate gets the scope, the reset flow and the selection callback.
     */
    val delegates: Array<AdapterDelegate<List<GenericListItem>>> =
        arrayOf(
            PieceOfClothingCell.getDelegate(uiEventsInput),
            NoBabyCell.getDelegate(uiEventsInput),
            DailyTipCell.delegate,
            ButtonCell.getDelegate(uiEventsInput),
            OutlineButtonCell.getDelegate(uiEventsInput),
            PaddingCell.getDelegate(),
            CreditCell.getDelegate(),
            DisclaimerCell.getDelegate(allowScroll),
            SeparatorCell.getDelegate(),
            ClothingFeedbackCell.getDelegate(
                scope = viewModelScope,
                reset = resetClothingFeedback,
                onSelected = ::onFeedbackSelected
            )
        )

    /**
     * Kept apart from the main delegates because the hourly weather cells are shown in their own
     * list.
     */
    val weatherHourlyDelegate =
        arrayOf<AdapterDelegate<List<GenericListItem>>>(
            WeatherHourlyCell.getDelegate(uiEventsInput),
        )

    /**
     * Replaced by copy in the setters below, so each flag changes without touching the other two.
     */
    var animationProperties =
        DashboardAnimationProps(
            firstOpen = true,
            firstDataLoaded = true,
            waitSharedElementEnterTransition = false
        )
    val errorFlow: SharedFlow<ErrorResult> = locationRepository.errorFlow

    /**
     * The resulting hide state reaches the screen through animationHelperFlow, which is combined
     * into data.
     */
    fun hideCloth(cloth: HideClothModel.Hide) = animationHelper.hideClothOnDashboard(cloth)

    /**
     * combine emits whenever any source emits, and debounce lets through only the last dashboard
     * value of a burst spaced under 50 ms. shareIn starts eagerly with replay one, so work begins
     * at construction and late subscribers get the latest model. A null model or null homeData
     * yields Loading without data.
     */
    val data: SharedFlow<UiModel<DashboardUiModel>> = combine(
        locationRepository.currentDashboardDataFlow.debounce(50L),
        settingsRepository.children.map { it.isNotEmpty() },
        animationHelper.animationHelperFlow
    ) { dataModel, selectedBaby, helper ->
        dataModel?.homeData?.let { homeData ->
            val cells = homeData.weatherHourlyList.mapToCells(homeData.selectedHourIdx)
            // selectedHourIdx is used as an index into the mapped cells, so it must be within that
            // list's range.
            val selectedWeather = cells[homeData.selectedHourIdx].model
            // first() throws on an empty list, so the hourly list needs at least one entry, and
            // its first entry counts as the current weather.
            val currentWeather = homeData.weatherHourlyList.first()
            val items = getDashboardItems(
                currentWeather,
                selectedWeather,
                selectedBaby,
                homeData.widgetList,
                homeData.id,
                dataModel.isLoading,
                homeData.clothingSetId
            )
            // While hiding, only the item list and the hide model are emitted; hourly data and
            // homeData are left out.
            if (helper.cloth is HideClothModel.Hide) {
                AnimationUiModel(items.withHiddenCloth(helper.cloth), helper.cloth)
            } else {
                val dashboardUi = DashboardUiModel(
                    items,
                    WeatherHourlyData(cells, selectedWeather, homeData.selectedHourIdx),
                    homeData
                )
                // Loading still carries the full model, so content can be shown while a refresh
                // runs.
                if (dataModel.isLoading == false) {
                    UiModel.Success(data = dashboardUi)
                } else {
                    UiModel.Loading(data = dashboardUi)
                }
            }
        } ?: UiModel.Loading()
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    init {
        setDataFlow(data)

        // Runs for the life of viewModelScope, routing every output event to the collector.
        viewModelScope.launch {
            uiViewModelEventsOutput.collect(DashboardEventCollector(this@DashboardViewModel))
        }
    }

    fun setFirstDataLoaded(value: Boolean) {
        animationProperties = animationProperties.copy(firstDataLoaded = value)
    }

    fun setFirstOpen(value: Boolean) {
        animationProperties = animationProperties.copy(firstOpen = value)
    }

    fun setWaitForTransition(value: Boolean) {
        animationProperties = animationProperties.copy(waitSharedElementEnterTransition = value)
    }

    /**
     * Matching is by adapterItemId, which getDashboardItems builds from the home id and cloth
     * name, so only that one cell is replaced by a hidden copy.
     */
    private fun List<GenericListItem>.withHiddenCloth(hideCloth: HideClothModel.Hide): List<GenericListItem> {
        return map { item ->
            if (item is PieceOfClothingCell && item.adapterItemId == hideCloth.clothCell.adapterItemId) {
                item.copy(hide = true)
            } else {
                item
            }
        }
    }

    /**
     * Tracks two events in order: the tag click, then the navigation from one page to the other.
     */
    fun trackLocationTagClick(from: Page, to: Page) {
        analytics.track(AnalyticsEvent.LocationTagClicked())
        analytics.track(AnalyticsEvent.Navigation(from, to))
    }

    /**
     * Sends the feedback first, then reads one value of the current UI state; with no data nothing
     * is tracked, and the temperature falls back to 0 when the list is empty or the value is null.
     */
    private fun onFeedbackSelected(option: ClothingFeedbackOption) {
        viewModelScope.launch {
            locationRepository.sendClothingFeedback(option.analyticsId)
            val ui = uiState.asFlow().firstOrNull()
            val data = ui?.data
            if (data != null) {
                analytics.track(
                    AnalyticsEvent.ClothingFeedbackClicked(
                        analyticsId = option.analyticsId,
                        clothingSetId = data.homeData.clothingSetId,
                        temperature = data.homeData.weatherHourlyList.firstOrNull()?.temperature?.integerValue
                            ?: 0
                    )
                )
            }
        }
    }

    /**
     * Runs inside the combine lambda on each emission, so it also updates previousClothingSetId as
     * a side effect. Items come in a fixed order: optional show-current button, clothing section
     * or NoBabyCell, widget items, credit, bottom padding.
     */
    private fun getDashboardItems(
        currentWeather: WeatherHourly,
        selectedWeather: WeatherHourly,
        selectedBaby: Boolean,
        widgetList: List<Widget>,
        id: String,
        isLoading: Boolean,
        clothingSetId: Int
    ): List<GenericListItem> {
        // A different clothing set clears the previously selected feedback
        if (previousClothingSetId != clothingSetId) {
            previousClothingSetId = clothingSetId
            resetClothingFeedback.tryEmit(Unit)
        }
        val weatherList = mutableListOf<GenericListItem>()
        // Offered only for a non-current hour; its event carries the current weather and index 0
        // to go back to the first hour.
        if (!selectedWeather.isNow) {
            weatherList.add(
                OutlineButtonCell(
                    LocalisationHelper.getLocalisedString(LocalisationKey.HOME_SHOW_CURRENT),
                    ForecastSelected(
                        currentWeather,
                        0
                    ),
                    R.drawable.ic_show_current
                )
            )
        }

        if (selectedBaby) {
            // Ids combine home id and cloth name, e.g. id "abc" and cloth "hat" give "abc_hat",
            // which withHiddenCloth matches on.
            weatherList.addAll(selectedWeather.clothingList.map {
                PieceOfClothingCell(
                    it,
                    "${id}_${it.name}"
                )
            })
            weatherList.add(SeparatorCell.getDashboardSeparator())
            weatherList.add(ClothingFeedbackCell.getDefaultCell())
            // The first callback tracks DisclaimerSeen only while isFirstLayout is true and then
            // clears it, so it fires once; the third callback tracks it every time.
            weatherList.add(
                DisclaimerCell.getDefaultCell(
                    { source ->
                        if (locationRepository.isFirstLayout().get()) {
                            locationRepository.isFirstLayout().set(false)
                            analytics.track(AnalyticsEvent.DisclaimerSeen(source))
                        }
                    },
                    { source ->
                        analytics.track(AnalyticsEvent.DisclaimerInteracted(source))
                    },
                    { source ->
                        analytics.track(AnalyticsEvent.DisclaimerSeen(source))
                    }
                )
            )
            weatherList.add(SeparatorCell.getDashboardSeparator())
        } else {
            weatherList.add(NoBabyCell())
        }

        // Each widget may expand into several items, built with the current dark mode and the
        // analytics instance.
        weatherList.addAll(widgetList.flatMap { it.mapToListItem(theme.getDarkMode(), analytics) })

        weatherList.add(CreditCell(Credit.ACCUWEATHER))
        weatherList.add(PaddingCell(null, DEFAULT_BOTTOM_MARGIN))

        return weatherList
    }
}

/*
 * Builds the tips page list from the repository's tips and tags, filtered by the picked tag ids
 * and the search text. The four sources are combined, so any change to one of them rebuilds the
 * whole list as a TipsUiModel. UI events from the filter and search cells update the two filter
 * flows, which closes the loop. A separate flow sends the current search mode and chosen tag names
 * to analytics, but only when they change. The searchCell field is shared state, reassigned both
 * by the list builder and by cancel events.
 */
package com.altelor.babyweather.page_tips.fragment

import androidx.lifecycle.viewModelScope
import com.altelor.babyweather.DEFAULT_BOTTOM_MARGIN
import com.altelor.babyweather.activtiy_main.MainController
import com.altelor.babyweather.baseclasses.events.RefreshFragmentRequest
import com.altelor.babyweather.common.domain.repository.tip.TipRepository
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.model.Tag
import com.altelor.babyweather.common.model.Tip
import com.altelor.babyweather.common.presentation.cell.HeaderTitleCell
import com.altelor.babyweather.common.presentation.cell.PaddingCell
import com.altelor.babyweather.page_tips.cells.FilterCell
import com.altelor.babyweather.page_tips.cells.SearchCancelEvent
import com.altelor.babyweather.page_tips.cells.SearchCell
import com.altelor.babyweather.page_tips.cells.SearchEvent
import com.altelor.babyweather.page_tips.cells.SelectableTag
import com.altelor.babyweather.page_tips.cells.TagFilterEvent
import com.altelor.babyweather.page_tips.cells.TipCell
import com.altelor.babyweather.page_tips.cells.TipsEmptyCell
import com.altelor.babyweather.page_tips.cells.setTipsSearchMethod
import com.altelor.babyweather.util.subscribeToError
import com.altelor.babyweather.util.unAccent
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.presentation.darkmode.DarkModeHelper
import hu.altelor.presentation.model.UiModel
import hu.altelor.presentation.model.UiViewModelEvent
import hu.altelor.presentation.viewmodel.BaseViewModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TipsViewModel(
    private val tipRepository: TipRepository,
    theme: DarkModeHelper,
    private val analytics: RaptorAnalytics,
    val controller: MainController,
) : BaseViewModel<TipsUiModel>() {
    /**
     * Only FilterCell and SearchCell get uiEventsInput, so these are the cells here that send user
     * events back to this view model.
     */
    val delegates: Array<AdapterDelegate<List<GenericListItem>>> = arrayOf(
        TipCell.getDelegate(),
        FilterCell.getDelegate(uiEventsInput),
        SearchCell.getDelegate(uiEventsInput),
        TipsEmptyCell.getDelegate(),
        PaddingCell.getDelegate(),
        HeaderTitleCell.getDelegate(),
    )

    private val headerCell = HeaderTitleCell(Page.TIPS)
    private var searchCell = SearchCell(Page.TIPS)
    /**
     * Ids of the tags the user has picked. A tip must carry every one of them to stay in the list.
     */
    private val filterTagIdList = MutableStateFlow<List<Int>>(emptyList())
    private val filterText = MutableStateFlow("")
    /**
     * Last search mode sent to analytics. It stays null until a search first happens.
     */
    private val searchModeTrack = MutableStateFlow<SearchModeEvent?>(null)

    init {
        subscribeToError(tipRepository.error)

        setDataFlow(
            combine(
                tipRepository.tipList,
                tipRepository.tagList,
                filterTagIdList,
                filterText,
            ) { destructuredTipList, tagList, filterTagIdList, filterText ->
                val mode = theme.darkMode.value
                // Searching means at least one tag is picked or the text is non-blank.
                // Whitespace-only text counts as not searching.
                val isSearching = filterTagIdList.isNotEmpty() || filterText.isNotBlank()
                if (isSearching) trackSearchMode(
                    filterTagIdList,
                    filterText,
                    tagList
                )
                val filteredTipList = getFilteredTipList(
                    destructuredTipList,
                    filterTagIdList,
                    filterText,
                    mode
                )
                // Reassigned on each rebuild so the cell's state follows the current search. The
                // copy added below also carries the current text.
                searchCell = searchCell.setTipsSearchMethod(isSearching, filterTagIdList, filterText)

                // Row order is header, search box and tag filter, then either the empty cell or
                // the tips followed by bottom padding. numberOfFilters counts picked tags only,
                // not the text.
                buildList<GenericListItem> {
                    add(headerCell)
                    add(searchCell.copy(searchText = filterText))
                    add(
                        getSearchTags(
                            isSearching,
                            tagList,
                            destructuredTipList,
                            filteredTipList,
                            filterTagIdList,
                            mode
                        )
                    )
                    if (filteredTipList.isEmpty()) {
                        add(TipsEmptyCell())
                    } else {
                        addAll(filteredTipList)
                        add(PaddingCell(null, DEFAULT_BOTTOM_MARGIN))
                    }
                }.let { listItems ->
                    UiModel.Success(
                        TipsUiModel(
                            listItems = listItems,
                            numberOfFilters = filterTagIdList.size,
                            titleText = LocalisationHelper.getLocalisedString(LocalisationKey.TIPS_TITLE)
                        )
                    )
                }
            }
        )

        // The comparison looks only at mode and tags, so rebuilds with the same kind of search and
        // the same tags send no repeat analytics event. For example, typing more text in QUERY
        // mode sends nothing new.
        searchModeTrack
            .distinctUntilChanged { old, new -> old?.mode == new?.mode && old?.tags == new?.tags }
            .onEach {
                // Null is the starting value before any search and is never tracked.
                it ?: return@onEach
                // An empty tag list is sent as null tag names, the same as the query-only case.
                if (it.tags.isNullOrEmpty()) {
                    analytics.track(AnalyticsEvent.TipsSearch(searchMode = it.mode, tagNames = null))
                } else {
                    analytics.track(
                        AnalyticsEvent.TipsSearch(
                            searchMode = it.mode,
                            tagNames = it.tags
                        )
                    )
                }
            }
            .launchIn(viewModelScope)

        uiViewModelEventsOutput.onEach {
            // A tag click or typed text changes the filter flows, and a refresh asks the
            // repository to fetch. The repository's new lists then reach the combined flow above.
            when (it) {
                is TagFilterEvent -> tagClicked(it.id)
                is SearchEvent -> filterText.tryEmit(it.text)
                is RefreshFragmentRequest -> tipRepository.fetch()
                is SearchCancelEvent -> {
                    // Cancel clears text and tags in two separate emissions, so the combined flow
                    // may rebuild once for each. After both have run, isSearching is false.
                    searchCell = searchCell.reDraw()
                    filterText.tryEmit("")
                    filterTagIdList.tryEmit(emptyList())
                }
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Chooses the mode from which filters are active. Tag names follow the order of tagList, not
     * the order in which they were picked. For example, picked ids [3] with tags 1 and 3 give TAG
     * with the name of tag 3.
     */
    private fun trackSearchMode(
        filterTagIdList: List<Int>,
        filterText: String,
        tagList: List<Tag>
    ) {
        val tagsToTrack = mutableListOf<String>()
        tagList.forEach { tag ->
            if (filterTagIdList.contains(tag.id)) {
                tagsToTrack.add(tag.name)
            }
        }
        if (filterTagIdList.isNotEmpty() && filterText.isNotBlank()) {
            searchModeTrack.tryEmit(SearchModeEvent(SearchMode.BOTH, tagsToTrack))
        } else if (filterTagIdList.isNotEmpty()) {
            searchModeTrack.tryEmit(SearchModeEvent(SearchMode.TAG, tagsToTrack))
        } else {
            searchModeTrack.tryEmit(SearchModeEvent(SearchMode.QUERY))
        }
    }

    /**
     * Builds the filter row. A tag is available when at least one tip in the source list carries
     * it. While searching, the source is the filtered result, so tags missing from every current
     * result become unavailable. Picked state is only shown while searching.
     */
    private fun getSearchTags(
        isSearching: Boolean,
        listOfTags: List<Tag>,
        listOfTips: List<Tip>,
        listOfFilteredTips: Array<TipCell>,
        filteredTagIdList: List<Int>,
        mode: DarkMode,
    ): FilterCell {
        listOfTags.map { tag ->
            val sourceList = if (isSearching)
                listOfFilteredTips.map { tip -> tip.model }
            else listOfTips

            SelectableTag(
                tag,
                isAvailable = sourceList.firstOrNull { tip -> tip.tags.find { tagInTip -> tagInTip.id == tag.id } != null } != null,
                isPicked = if (isSearching) filteredTagIdList.contains(tag.id) else false
            )
        }
            .let { tagList ->
                return FilterCell(tagList, mode, isSearching)
            }
    }

    /**
     * Keeps tips that carry every picked tag id and whose text or any tag name contains the search
     * text. Matching ignores case and applies unAccent to both sides. With picked ids [2, 5], a
     * tip tagged [2, 5, 7] stays and one tagged [2] is dropped. An empty id list or empty text
     * lets every tip through that step.
     */
    private fun getFilteredTipList(
        tipList: List<Tip>,
        filterTagIdList: List<Int>,
        filterText: String,
        mode: DarkMode
    ): Array<TipCell> =
        tipList.filter { tip -> tip.tags.map { tag -> tag.id }.containsAll(filterTagIdList) }
            .filter { tip ->
                tip.text.unAccent().contains(filterText.unAccent(), true) || tip.tags.find {
                    it.name.unAccent().contains(filterText.unAccent(), true)
                } != null
            }
            .map { tip -> TipCell(tip, mode) }.toTypedArray()


    /**
     * Toggles the id: it is removed if present and appended otherwise. A new list is emitted
     * rather than the current one being changed, so the state flow sees a new value and the list
     * rebuilds.
     */
    private fun tagClicked(id: Int) {
        filterTagIdList.value.toMutableList().apply {
            if (filterTagIdList.value.contains(id)) remove(id) else add(id)
        }.let { filterTagIdList.tryEmit(it) }
    }
}

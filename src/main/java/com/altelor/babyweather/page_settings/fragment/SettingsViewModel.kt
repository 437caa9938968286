/*
 * Builds the settings screen's list of cells from repository data and handles the events those
 * cells send back. The data flow combines the stored settings, the baby list and a change signal.
 * Each time any of them emits, it rebuilds the title, the baby section and the option section as
 * one list. The init block registers that flow with the base class, then listens for UI events.
 * Adding a baby navigates, refresh shows loading and fetches, option picks are saved and tracked,
 * and delete requests remove a baby.
 */
package com.altelor.babyweather.page_settings.fragment

import androidx.lifecycle.viewModelScope

import com.altelor.babyweather.DEFAULT_BOTTOM_MARGIN
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.MainController
import com.altelor.babyweather.baseclasses.events.RefreshFragmentRequest
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.mappers.getLocalisedFeedbackModel
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.LanguageSetting
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.model.SettingModel
import com.altelor.babyweather.common.model.TemperatureType
import com.altelor.babyweather.common.model.TemperatureTypeSetting
import com.altelor.babyweather.common.model.TemperatureUnitSetting
import com.altelor.babyweather.common.model.TemperatureUnitType
import com.altelor.babyweather.common.presentation.cell.ButtonCell
import com.altelor.babyweather.common.presentation.cell.Credit
import com.altelor.babyweather.common.presentation.cell.CreditCell
import com.altelor.babyweather.common.presentation.cell.HeaderTitleCell
import com.altelor.babyweather.common.presentation.cell.PaddingCell
import com.altelor.babyweather.common.presentation.cell.SmallButtonCell
import com.altelor.babyweather.page_baby_settings.fragment.DeleteBabyRequest
import com.altelor.babyweather.page_settings.cells.BabySettingCell
import com.altelor.babyweather.page_settings.cells.FeedbackCell
import com.altelor.babyweather.page_settings.cells.OptionSelectedEvent
import com.altelor.babyweather.page_settings.cells.SeparatorCell
import com.altelor.babyweather.page_settings.cells.SettingHeaderCell
import com.altelor.babyweather.page_settings.cells.SingleChoiceSettingCell
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.model.NavigationEvent
import hu.altelor.presentation.model.UiModel
import hu.altelor.presentation.viewmodel.BaseViewModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class SettingsViewModel(
	val settingsRepository: SettingsRepository,
	val analytics: RaptorAnalytics,
	val controller: MainController,
) : BaseViewModel<SettingsUiModel>() {
	
	/**
	 * One adapter delegate for each cell type the list can contain. Delegates built with
	 * uiEventsInput let their cells send events, while header, separator and padding cells only
	 * display and the credit cell gets analytics instead.
	 */
	val delegates: Array<AdapterDelegate<List<GenericListItem>>> = arrayOf(
		SingleChoiceSettingCell.getDelegate(uiEventsInput),
		HeaderTitleCell.getDelegate(),
		SettingHeaderCell.getDelegate(),
		BabySettingCell.getDelegate(uiEventsInput),
		SeparatorCell.getDelegate(),
		SmallButtonCell.getDelegate(uiEventsInput),
		ButtonCell.getDelegate(uiEventsInput),
		PaddingCell.getDelegate(),
		CreditCell.getDelegate(analytics),
		FeedbackCell.getDelegate(uiEventsInput)
	)
	
	/**
	 * combine emits nothing until every source has emitted at least once, then rebuilds the
	 * complete list on each later emission from any source. The list order is title, baby section,
	 * then single-choice options with feedback, credit and padding.
	 */
	val data: Flow<UiModel.Success<SettingsUiModel>> = combine(
		settingsRepository.settings,
		settingsRepository.children,
		// Emit once up front so the combined flow does not wait for a first settings change
		settingsRepository.settingsChanged
			.onStart { emit(Unit) }
	) { settings, children, _ ->
		
		val content = listOf(
			HeaderTitleCell(page = Page.SETTINGS),
			*getBabySettings(children, settings.language.name),
			*getSingleChoiceSettings(settings)
		)
		
		UiModel.Success(
			SettingsUiModel(
				titleText = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_TITLE),
				listItems = content
			)
		)
		
	}

	/**
	 * The three option cells each get the currently stored value as their selection. The result is
	 * returned as an array so it can be spread into the combined content list.
	 */
	private fun getSingleChoiceSettings(settings: SettingModel): Array<GenericListItem> {
		return listOf(
			SingleChoiceSettingCell(
				model = TemperatureUnitSetting(),
				selected = settings.temperatureUnit
			),
			SingleChoiceSettingCell(
				model = TemperatureTypeSetting(),
				selected = settings.temperatureType
			),
			SingleChoiceSettingCell(
				model = LanguageSetting(),
				selected = settings.language
			),
			FeedbackCell(getLocalisedFeedbackModel()),
			CreditCell(Credit.ALTELOR),
			PaddingCell(null, DEFAULT_BOTTOM_MARGIN)
		).toTypedArray()
	}
	
	/**
	 * The header is always first, followed by one cell per baby. The add button appears only when
	 * the list is empty, so two babies give three items and no babies give two (header and
	 * button).
	 */
	private fun getBabySettings(babies: List<Baby>, language: String): Array<GenericListItem> {
		val items = mutableListOf<GenericListItem>().apply {
			add(
				SettingHeaderCell(
					title = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_BABIES),
					icon = R.drawable.ic_baby_setting
				)
			)
			
			for (baby in babies) {
				// The click callback here only records analytics; the cell itself receives no
				// event input at this point.
				add(BabySettingCell(baby, language) {
					analytics.track(AnalyticsEvent.ExistingBabyClicked())
				})
			}
			
			if (babies.isEmpty()) {
				add(
					ButtonCell(
						text = LocalisationHelper.getLocalisedString(LocalisationKey.COMMON_ADD_BABY),
						onClickEvent = AddBabyRequest,
						icon = R.drawable.ic_add,
						backgroundColor = R.color.card_bg,
					)
				)
			}
		}
		
		return items.toTypedArray()
	}
	
	
	init {
		// The data flow is handed to the base class before event handling starts, so the list is
		// set up as soon as the model is created.
		setDataFlow(data)
		// Events are collected in viewModelScope, so handling stops when the view model is
		// cleared.
		uiViewModelEventsOutput.onEach { event ->
			when (event) {
				is AddBabyRequest -> {
					analytics.track(AnalyticsEvent.AddNewBaby(Page.SETTINGS))
					uiEventsInput.emit(
						NavigationEvent(
							direction = SettingsFragmentDirections.toBabySettingsFragment()
						)
					)
				}
				
				is RefreshFragmentRequest -> {
					// The loading state is shown before the fetch starts.
					showLoading()
					settingsRepository.fetch()
				}
				
				is OptionSelectedEvent -> {
					// The choice is saved first, then tracked by its type; a selected value
					// matching none of the three types is saved but not tracked.
					settingsRepository.saveSettings(event.selected)
					
					when (event.selected) {
						is LanguageType -> analytics.track(AnalyticsEvent.LanguageChanged(event.selected))
						is TemperatureUnitType -> analytics.track(
							AnalyticsEvent.TemperatureUnitChanged(
								event.selected
							)
						)
						
						is TemperatureType -> analytics.track(AnalyticsEvent.TemperatureTypeChanged(event.selected))
					}
				}
				
				is DeleteBabyRequest -> {
					// The deletion is tracked only inside the callback given to deleteBaby, not
					// immediately after the call.
					settingsRepository.deleteBaby(event.baby) {
						analytics.track(AnalyticsEvent.BabyDeleted(Page.SETTINGS))
					}
				}
			}
		}.launchIn(viewModelScope)
	}
}

/*
 * Abstracts the backend calls behind app-level types, so callers never handle authorization
 * strings. Languages arrive as LanguageType, and the home page queries are bundled in
 * PagesHomeRequest. Each method still returns the raw NetworkResponse, leaving it to the caller to
 * tell success from failure.
 */
package com.altelor.babyweather.common.domain.api

import com.altelor.babyweather.common.domain.api.dto.ChildDto
import com.altelor.babyweather.common.domain.api.dto.ClothingFeedbackRequest
import com.altelor.babyweather.common.domain.api.dto.DeleteResponseDto
import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.LocalizationDto
import com.altelor.babyweather.common.domain.api.dto.LocationDto
import com.altelor.babyweather.common.domain.api.dto.SettingsDto
import com.altelor.babyweather.common.domain.api.dto.TipListDto
import com.altelor.babyweather.common.domain.api.dto.TipTagDto
import com.altelor.babyweather.common.domain.api.request.PagesHomeRequest
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.Location
import hu.altelor.core.model.network.NetworkResponse

interface NetworkDatasource {
    suspend fun fetchLocalization(): NetworkResponse<LocalizationDto, String>

    /**
     * Loads the home pages for the saved locations; the fields of the PagesHomeRequest map one to
     * one onto the query parameters of the API call.
     */
    suspend fun fetchLocations(
        pagesHomeRequest: PagesHomeRequest
    ): NetworkResponse<List<HomePageDto>, String>

    suspend fun fetchLocation(
        pagesHomeRequest: PagesHomeRequest
    ): NetworkResponse<HomePageDto, String>

    suspend fun reOrderCities(locations: List<LocationDto>):
            NetworkResponse<List<LocationDto>, String>

    /**
     * Language is passed as an enum; the implementation turns it into the query string.
     */
    suspend fun fetchTags(language: LanguageType): NetworkResponse<List<TipTagDto>, String>

    suspend fun fetchTips(language: LanguageType): NetworkResponse<TipListDto, String>

    suspend fun fetchSettings(): NetworkResponse<SettingsDto, String>

    suspend fun saveSetting(setting: SettingsDto): NetworkResponse<SettingsDto, String>

    suspend fun getChildren(): NetworkResponse<List<ChildDto>, String>

    suspend fun addBaby(baby: ChildDto): NetworkResponse<ChildDto, String>

    /**
     * Takes the whole DTO, so the target child is taken from the DTO itself rather than from a
     * separate id argument.
     */
    suspend fun updateBaby(baby: ChildDto): NetworkResponse<ChildDto, String>

    suspend fun deleteBaby(babyId: String): NetworkResponse<DeleteResponseDto, String>

    /**
     * Success carries the full city list after the add, not only the new entry.
     */
    suspend fun addToCities(location: Location): NetworkResponse<List<LocationDto>, String>

    suspend fun removeCity(id: String): NetworkResponse<DeleteResponseDto, String>

    suspend fun autocomplete(
        input: String,
        language: LanguageType
    ): NetworkResponse<List<LocationDto>, String>

    suspend fun sendClothingFeedback(
        feedbackRequest: ClothingFeedbackRequest
    ): NetworkResponse<ClothingFeedbackRequest, String>

}

/*
 * Declares the Retrofit HTTP endpoints of the weather backend. Every call suspends and returns a
 * NetworkResponse, with the DTO as the success type and String as the error body type. Endpoints
 * for user data (home pages, settings, children, cities, feedback) take a raw Authorization header
 * value from their caller. Localization, tips, tags and autocomplete send no header, so they can
 * run before any token exists.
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
import com.altelor.babyweather.common.model.Location
import hu.altelor.core.model.network.NetworkResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface APIService {

    /**
     * Takes no parameters and no Authorization header, so it can be fetched at start-up before
     * sign-in.
     */
    @GET("localization")
    suspend fun getLocalization(): NetworkResponse<LocalizationDto, String>

    /**
     * API returns unified home page response by latitude/longitude {position} or by {locationKey}
     *
     * @param language language code
     * @param position position in format: lat,lon  example: position=1.23,-456.78
     * @param childId children selected identifier
     * @param locationKey location identifier
     */
    @GET("pages/home")
    suspend fun fetchLocations(
        @Header("Authorization") authorization: String,
        @Query("language") language: String? = null,
        @Query("position") position: String? = null,
        @Query("childId") childId: String? = null,
        @Query("locationKey") locationKey: String? = null,
        @Query("temperatureUnit") temperatureUnit: String? = null
    ): NetworkResponse<List<HomePageDto>, String>

    /**
     * Takes the same query parameters as fetchLocations but on the pages/home/location path, and
     * yields one HomePageDto rather than a list. Retrofit leaves null query parameters out of the
     * URL, so callers set only the parameters they need, for example locationKey alone.
     */
    @GET("pages/home/location")
    suspend fun fetchLocation(
        @Header("Authorization") authorization: String,
        @Query("language") language: String? = null,
        @Query("position") position: String? = null,
        @Query("childId") childId: String? = null,
        @Query("locationKey") locationKey: String? = null,
        @Query("temperatureUnit") temperatureUnit: String? = null
    ): NetworkResponse<HomePageDto, String>

    /**
     * The PUT body is the whole city list in its new order, and the server answers with the
     * resulting list.
     */
    @PUT("settings/cities")
    suspend fun reorderCities(
        @Header("Authorization") authorization: String,
        @Body locations: List<LocationDto>
    ): NetworkResponse<List<LocationDto>, String>

    /**
     * Public endpoint that takes only the language query value, which callers pass as a lowercase
     * code.
     */
    @GET("tips/tags")
    suspend fun fetchTags(@Query("language") language: String): NetworkResponse<List<TipTagDto>, String>

    @GET("tips")
    suspend fun fetchTips(@Query("language") language: String): NetworkResponse<TipListDto, String>

    @GET("settings")
    suspend fun fetchSettings(
        @Header("Authorization") authorization: String
    ): NetworkResponse<SettingsDto, String>

    /**
     * PUT sends the complete SettingsDto rather than a partial change, and the settings the server
     * saved come back in the response.
     */
    @PUT("settings")
    suspend fun saveSettings(
        @Header("Authorization") authorization: String,
        @Body body: SettingsDto
    ): NetworkResponse<SettingsDto, String>

    @GET("settings/children")
    suspend fun getChildren(
        @Header("Authorization") authorization: String
    ): NetworkResponse<List<ChildDto>, String>

    @POST("settings/children")
    suspend fun addBaby(
        @Header("Authorization") authorization: String,
        @Body body: ChildDto
    ): NetworkResponse<ChildDto, String>

    /**
     * The {childId} placeholder is filled from the childID parameter, and Retrofit URL-encodes the
     * value as a path segment.
     */
    @PUT("settings/children/{childId}")
    suspend fun updateBaby(
        @Header("Authorization") authorization: String,
        @Path("childId") childID: String,
        @Body body: ChildDto
    ): NetworkResponse<ChildDto, String>

    @DELETE("settings/children/{childId}")
    suspend fun deleteBaby(
        @Header("Authorization") authorization: String,
        @Path("childId") childID: String
    ): NetworkResponse<DeleteResponseDto, String>

    /**
     * The body is the model Location, not LocationDto, so its JSON shape comes from that class's
     * own properties. The response is the full city list after the add.
     */
    @POST("settings/cities")
    suspend fun addToCities(
        @Header("Authorization") authorization: String,
        @Body location: Location
    ): NetworkResponse<List<LocationDto>, String>

    /**
     * The city to delete is named only by its locationKey path segment, and the response is a
     * DeleteResponseDto, not the updated list.
     */
    @DELETE("settings/cities/{locationKey}")
    suspend fun removeCity(
        @Header("Authorization") authorization: String,
        @Path("locationKey") locationKey: String
    ): NetworkResponse<DeleteResponseDto, String>

    /**
     * Unauthenticated search that maps free text to candidate locations in the given language.
     */
    @GET("weather/autocomplete")
    suspend fun autocomplete(
        @Query("input") input: String,
        @Query("language") language: String
    ): NetworkResponse<List<LocationDto>, String>

    /**
     * The success body is read back as the same ClothingFeedbackRequest type that was sent.
     */
    @POST("feedback/clothing-set")
    suspend fun sendClothingFeedback(
        @Header("Authorization") authorization: String,
        @Body feedbackRequest: ClothingFeedbackRequest
    ): NetworkResponse<ClothingFeedbackRequest, String>

}

/*
 * Implements NetworkDatasource on top of APIService. Authenticated calls go through tokenCheck,
 * which reads the stored Firebase token from AppSettingsRepository. It then either builds a Bearer
 * header or fails at once without a request. Public calls go straight to the API with the language
 * enum lowercased. handleResult lets callers turn any NetworkResponse into a value while reporting
 * the outcome message on a shared error flow.
 */
package com.altelor.babyweather.common.domain.api

import android.content.Context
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
import com.altelor.babyweather.common.domain.repository.appsettings.AppSettingsRepository
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.Location
import hu.altelor.core.hasInternetConnection
import hu.altelor.core.model.network.NetworkErrorResponse
import hu.altelor.core.model.network.NetworkResponse
import java.io.IOException
import com.altelor.babyweather.util.errorMessage
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * On Success, handleResult emits the None message and returns what handler builds from the data.
 * On Failure, it emits the error's message and returns localData unchanged, so a caller can pass
 * cached data as the fallback. Being inline with a reified U, the handler lambda is inlined at
 * each call site.
 */
suspend inline fun <T, reified U> NetworkResponse<out T, *>.handleResult(
    localData: U? = null,
    errorFlow: MutableSharedFlow<String>,
    handler: suspend (T) -> U?
): U? =
    when (this) {
        is NetworkResponse.Success -> {
            // tryEmit never suspends. If the flow has no room for the value it is dropped, so a
            // collector that keeps up still sees the error cleared after each success.
            errorFlow.tryEmit(ErrorResult.None.message)

            handler(data)
        }
        is NetworkResponse.Failure -> {
            errorFlow.tryEmit(error.errorMessage())

            // localData defaults to null, so a caller without a cache receives null on any
            // failure.
            localData
        }
    }

class NetworkDatasourceImpl(
    private val api: APIService,
    private val appSettingsRepository: AppSettingsRepository,
    private val context: Context
) : NetworkDatasource {

    /**
     * tokenCheck is shared by every authenticated call. The request lambda runs only when a token
     * is stored, and receives the ready header value.
     */
    private suspend fun <T : Any?, U : Any> tokenCheck(
        request: suspend (authorization: String) -> NetworkResponse<T, U>
    ): NetworkResponse<T, U> {
        val firebaseToken = appSettingsRepository.getFirebaseToken()
        if (firebaseToken == null) {
            // The request is never sent without a token. A device that is online is reported as an
            // authentication failure (401), and one that is offline is reported as a network
            // failure, so callers can react differently.
            return NetworkResponse.Failure(
                // if hasInternetConnection is true it means that token wasn't reached => auth. error
                if (context.hasInternetConnection()) NetworkErrorResponse.AuthenticationError(401)
                else NetworkErrorResponse.NetworkError(IOException())
            )
        }
        // For a stored token abc, the header value becomes "Bearer abc".
        return request("Bearer $firebaseToken")
    }

    override suspend fun fetchLocations(pagesHomeRequest: PagesHomeRequest): NetworkResponse<List<HomePageDto>, String> {
        return tokenCheck { authorization ->
            api.fetchLocations(
                language = pagesHomeRequest.language,
                authorization = authorization,
                position = pagesHomeRequest.position,
                childId = pagesHomeRequest.childId,
                locationKey = pagesHomeRequest.locationKey,
                temperatureUnit = pagesHomeRequest.temperatureUnit
            )
        }
    }

    override suspend fun fetchLocation(pagesHomeRequest: PagesHomeRequest): NetworkResponse<HomePageDto, String> {
        return tokenCheck { authorization ->
            api.fetchLocation(
                language = pagesHomeRequest.language,
                authorization = authorization,
                position = pagesHomeRequest.position,
                childId = pagesHomeRequest.childId,
                locationKey = pagesHomeRequest.locationKey,
                temperatureUnit = pagesHomeRequest.temperatureUnit
            )
        }
    }

    override suspend fun fetchTips(language: LanguageType): NetworkResponse<TipListDto, String> {
        // The enum name is lowercased for the query, so an entry named XY is sent as xy; tips need
        // no token.
        return api.fetchTips(language.name.lowercase())
    }

    override suspend fun fetchTags(language: LanguageType): NetworkResponse<List<TipTagDto>, String> {
        return api.fetchTags(language.name.lowercase())
    }

    override suspend fun fetchSettings(): NetworkResponse<SettingsDto, String> {
        return tokenCheck { authorization -> api.fetchSettings(authorization) }
    }

    override suspend fun saveSetting(setting: SettingsDto): NetworkResponse<SettingsDto, String> {
        return tokenCheck { authorization ->
            api.saveSettings(
                authorization = authorization,
                body = setting
            )
        }
    }

    override suspend fun addBaby(baby: ChildDto): NetworkResponse<ChildDto, String> {
        return tokenCheck { authorization ->
            api.addBaby(
                authorization,
                // the first field is sent cleared
                baby.copy(null)
            )
        }
    }

    override suspend fun deleteBaby(babyId: String): NetworkResponse<DeleteResponseDto, String> {
        return tokenCheck { authorization ->
            api.deleteBaby(
                authorization,
                babyId
            )
        }
    }

    override suspend fun updateBaby(baby: ChildDto): NetworkResponse<ChildDto, String> {
        // The DTO's id fills the path; a null id becomes the empty string. The body is sent with
        // its first constructor parameter set to null, as in addBaby.
        return tokenCheck { authorization ->
            api.updateBaby(authorization, baby.id ?: "", baby.copy(null))
        }
    }

    override suspend fun autocomplete(
        input: String,
        language: LanguageType
    ): NetworkResponse<List<LocationDto>, String> {
        // Autocomplete skips tokenCheck, so it also works when no token is stored.
        return api.autocomplete(
            input = input,
            language = language.name.lowercase()
        )
    }

    override suspend fun getChildren(): NetworkResponse<List<ChildDto>, String> {
        return tokenCheck { authorization -> api.getChildren(authorization) }
    }

    override suspend fun addToCities(
        location: Location
    ): NetworkResponse<List<LocationDto>, String> {
        return tokenCheck { authorization ->
            api.addToCities(
                authorization = authorization,
                location = location
            )
        }
    }

    override suspend fun reOrderCities(locations: List<LocationDto>): NetworkResponse<List<LocationDto>, String> {
        return tokenCheck { authorization -> api.reorderCities(authorization, locations) }
    }

    override suspend fun removeCity(id: String): NetworkResponse<DeleteResponseDto, String> {
        return tokenCheck { authorization -> api.removeCity(authorization, id) }
    }

    /**
     * Fetched without tokenCheck, so localization can load even when no token is stored.
     */
    override suspend fun fetchLocalization(): NetworkResponse<LocalizationDto, String> {
        return api.getLocalization()
    }

    override suspend fun sendClothingFeedback(feedbackRequest: ClothingFeedbackRequest): NetworkResponse<ClothingFeedbackRequest, String> {
        return tokenCheck { authorization -> api.sendClothingFeedback(authorization, feedbackRequest) }
    }
}

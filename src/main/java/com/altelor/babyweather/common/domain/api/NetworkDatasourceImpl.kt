package com.altelor.babyweather.common.domain.api

import com.altelor.babyweather.util.errorMessage
import hu.altelor.core.model.network.NetworkResponse
import kotlinx.coroutines.flow.MutableSharedFlow

suspend inline fun <T, reified U> NetworkResponse<out T, *>.handleResult(
    cache: U,
    errorFlow: MutableSharedFlow<String>,
    onSuccess: suspend (T) -> U
): U =
    when (this) {
        is NetworkResponse.Success -> {
            errorFlow.tryEmit(ErrorResult.None.message)

            onSuccess(data)
        }
        is NetworkResponse.Failure -> {
            errorFlow.tryEmit(error.errorMessage())

            cache
        }
    }

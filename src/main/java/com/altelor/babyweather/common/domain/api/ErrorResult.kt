/*
 * Error categories, each with a fixed message; None's message signals success.
 */
package com.altelor.babyweather.common.domain.api

enum class ErrorResult(val message: String) {
    Network("Network error"), None("No error"),
    Api("Domain error"),
    Authentication("Authentication error"),
    Unknown("Unknown error")
}

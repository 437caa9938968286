/*
 * Closed set of fetch targets: Position and None are singletons, Other carries a nullable value
 * and a single-location flag, and Modify carries only a nullable value.
 */
package com.altelor.babyweather.common.domain.repository.home

sealed interface FetchData {

    fun simpleName(): String {
        return this::class.java.simpleName
    }

    object Position : FetchData

    data class Other(val value: String?, val singleLocation: Boolean) : FetchData

    data class Modify(val value: String?) : FetchData

    object None : FetchData
}

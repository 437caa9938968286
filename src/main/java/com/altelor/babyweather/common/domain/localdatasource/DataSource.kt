/*
 * Holds one nullable value of type T, readable directly or observed as flows.
 */
package com.altelor.babyweather.common.domain.localdatasource

import kotlinx.coroutines.flow.Flow

interface DataSource<T> {

    val data: T?
    val output: Flow<T?>
    val isInitialised: Flow<Boolean>

    fun saveData(data: T?)

}

/*
 * Declares a contract exposing lists of tips and tags and error strings as flows, plus a shared
 * Boolean initialization flow and fetch().
 */
package com.altelor.babyweather.common.domain.repository.tip

import com.altelor.babyweather.common.model.Tag
import com.altelor.babyweather.common.model.Tip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface TipRepository {
    val tipList: Flow<List<Tip>>
    val tagList: Flow<List<Tag>>
    val error: Flow<String>
    val isInitialized: SharedFlow<Boolean>
    fun fetch()
}

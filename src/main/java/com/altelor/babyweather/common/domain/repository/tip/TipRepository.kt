package com.altelor.babyweather.common.domain.repository.tip

import com.altelor.babyweather.common.model.Tag
import com.altelor.babyweather.common.model.Tip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface TipRepository {
    fun getTipList(): Flow<List<Tip>?>
    fun getTagList(): Flow<List<Tag>?>
    fun getError(): Flow<String?>
    fun isInitialized(): SharedFlow<Boolean>
    fun fetch()
}

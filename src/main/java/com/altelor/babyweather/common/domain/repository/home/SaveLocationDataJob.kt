/*
 * A suspend job that takes a coroutine scope it leaves unused. It passes the model, file name,
 * extension and Moshi to saveToCache, and does nothing when the model is null.
 */
package com.altelor.babyweather.common.domain.repository.home

import android.content.Context
import com.altelor.babyweather.util.saveToCache
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope

// Writes the location data to the cache file
internal class SaveLocationDataJob(
  private val fileName: String,
  private val extension: String,
  private val context: Context,
  private val value: NewLocationRepositoryModel?,
  private val moshi: Moshi,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    value?.let { saveToCache(context, fileName, it, extension, moshi) }
  }
}

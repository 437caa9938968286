package com.altelor.babyweather.sdk.location

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The device's position and the state of the location permission and service. */
interface LocationManager {
    val locationFlow: Flow<Location>
    val hasLocationPermission: StateFlow<Boolean>
    val hasLocationService: StateFlow<Boolean>
    val shouldShowPermissionRationale: Flow<Boolean>

    fun setLocationPermissionState(isGranted: Boolean)
    fun setLocationRationale(shouldShow: Boolean)
    fun startTrack()
    fun stopTrack()
}

/*
 * Tracks the device position through Android's location service and exposes it, together with the
 * permission and service state, as flows. startTrack first refreshes both states. If permission is
 * held, it then picks GPS or otherwise network as the provider, publishes the last known fix, and
 * registers this object for updates on the main looper. onLocationChanged writes each new fix into
 * the same state that locationFlow reads. stopTrack unregisters this listener, so every startTrack
 * needs a matching stopTrack to end the updates.
 */
package com.altelor.babyweather.sdk.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** [LocationManager] on Android's own location service: the last known position, then updates while tracking. */
class LocationManagerImpl(private val context: Context) : LocationManager, LocationListener {

    private val systemManager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
    private val lastLocation = MutableStateFlow<Location?>(null)

    /**
     * filterNotNull hides the initial null, so collectors wait for the first fix and then get the
     * latest one.
     */
    override val locationFlow: Flow<Location> = lastLocation.filterNotNull()
    /**
     * These values are read once at construction; startTrack reads them again each time it is
     * called.
     */
    override val hasLocationPermission = MutableStateFlow(checkPermission())
    override val hasLocationService = MutableStateFlow(LocationManagerCompat.isLocationEnabled(systemManager))
    override val shouldShowPermissionRationale = MutableStateFlow(false)

    override fun setLocationPermissionState(isGranted: Boolean) {
        hasLocationPermission.value = isGranted
    }

    override fun setLocationRationale(shouldShow: Boolean) {
        shouldShowPermissionRationale.value = shouldShow
    }

    @SuppressLint("MissingPermission")
    override fun startTrack() {
        hasLocationPermission.value = checkPermission()
        hasLocationService.value = LocationManagerCompat.isLocationEnabled(systemManager)
        // Without permission no provider is used, but hasLocationService has already been
        // refreshed.
        if (!hasLocationPermission.value) return
        // GPS is preferred. If neither provider is enabled, startTrack returns without registering
        // for updates.
        val provider = listOf(android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER)
            .firstOrNull { systemManager.isProviderEnabled(it) } ?: return
        // A null last known location leaves the previous value unchanged.
        systemManager.getLastKnownLocation(provider)?.let { lastLocation.value = it }
        // Requests updates about every 60,000 ms, with a minimum distance of 0, so time alone
        // drives them.
        systemManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0f, this, Looper.getMainLooper())
    }

    override fun stopTrack() {
        systemManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        lastLocation.value = location
    }

    /**
     * Either coarse or fine location permission counts as granted.
     */
    private fun checkPermission(): Boolean = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    private companion object {
        const val UPDATE_INTERVAL = 60_000L
    }
}

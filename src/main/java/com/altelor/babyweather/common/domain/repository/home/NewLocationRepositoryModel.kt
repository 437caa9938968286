/*
 * Holds the saved weather locations, the selected location and hour, the location permission
 * state, and the key of a re-keyed current-position entry, all as one immutable value. Every
 * mutator returns a new instance built with copy, so callers must keep the returned model. Entries
 * in myLocations are keyed by HomePageDto id, and the current position lives under
 * CURRENT_POSITION_HOME_ID. changeCurrentLocationToOther copies that entry under its location key
 * and records modifiedLocationId. removeLocationOnDuplicate later drops that copy or a duplicate,
 * and may fall back to selecting the current position.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.CURRENT_POSITION_HOME_ID
import com.altelor.babyweather.TIMED_OUT_ID
import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.isCurrentLocation

data class NewLocationRepositoryModel(
    val myLocations: Map<String, HomePageDto> = emptyMap(),
    val selectedLocation: DashboardLocation = DashboardLocation(),
    val locationPermissionState: PermissionState = PermissionState.DENIED,
    val modifiedLocationId: String? = null,
){
    fun hasPositionLocation(): Boolean {
        return myLocations.containsKey(CURRENT_POSITION_HOME_ID)
    }

    fun hasOtherLocation(): Boolean {
        return myLocations.values.any { !it.id.isCurrentLocation() }
    }

    fun addLocation(selected: HomePageDto): NewLocationRepositoryModel {
        // Keyed by the DTO's id, so adding an id that is already present replaces the old entry.
        return copy(myLocations = myLocations.toMutableMap().apply { put(selected.id, selected) })
    }

    fun addLocations(locations: List<HomePageDto>): NewLocationRepositoryModel {
        // Later items replace earlier ones, or stored entries, that have the same id.
        return copy(myLocations = myLocations.toMutableMap().apply { locations.forEach { put(it.id, it) } })
    }

    fun setLocationPermissionState(state: PermissionState): NewLocationRepositoryModel {
        return copy(locationPermissionState = state)
    }

    /**
     * No location service always gives DENIED, and granted permission gives GRANTED. A pending
     * rationale gives DENIED. Otherwise a stored GRANTED drops to DENIED, and DENIED or
     * PERMANENTLY_DENIED is kept; for example, service on, no permission, no rationale and a
     * stored PERMANENTLY_DENIED return this unchanged.
     */
    fun setLocationPermissionStateOnAppStart(
        hasPermission: Boolean,
        shouldShowRationale: Boolean,
        hasService: Boolean,
    ): NewLocationRepositoryModel {
        return when {
            !hasService -> {
                    copy(locationPermissionState = PermissionState.DENIED)
                }

            else -> {
                when {
                    hasPermission ->
                        copy(locationPermissionState = PermissionState.GRANTED)

                    shouldShowRationale ->
                        copy(locationPermissionState = PermissionState.DENIED)

                    else ->
                        when (locationPermissionState) {
                            PermissionState.GRANTED ->
                                copy(locationPermissionState = PermissionState.DENIED)

                            else ->
                                this
                        }
                }
            }
        }
    }

    // Re-keys the current position entry by its location key and marks it as the modified location
    fun changeCurrentLocationToOther(select: Boolean): NewLocationRepositoryModel {
        // Acts only when the selected id is a current-location id; otherwise the model is returned
        // as is.
        return if (selectedLocation.locationId?.isCurrentLocation() == true) {
            // Looks up by the DTO's id field, not the map key.
            val currentLocation = getSelectedLocation(CURRENT_POSITION_HOME_ID)
            copy(
                myLocations = myLocations.toMutableMap().apply {
                    // The CURRENT_POSITION_HOME_ID entry is kept, so the same location then sits
                    // under two keys. If no current entry exists, nothing is added and
                    // modifiedLocationId becomes null.
                    currentLocation?.let { put(currentLocation.location.locationKey, it.copy(id = currentLocation.location.locationKey))  }
                }, selectedLocation =
                    when{
                        // With select, the selection moves to the new key as MODIFIED with the
                        // hour reset; without it, the selection still names the current position.
                        select -> selectedLocation.copy(
                            locationId = currentLocation?.location?.locationKey,
                            selectedHourIndex = 0,
                            locationType = LocationType.MODIFIED,
                        )
                        else -> selectedLocation
                    },
                modifiedLocationId = currentLocation?.location?.locationKey
            )
        } else this
    }

    /**
     * A null or current-location selection returns the model unchanged.
     */
    fun removeLocationOnDuplicate(homePageId: String?): NewLocationRepositoryModel {
        return if (selectedLocation.locationId?.isCurrentLocation() == false)
        {
            // True when more than one entry has homePageId as its location key; for example, right
            // after re-keying, the current entry and its copy under K give a count of 2 for K.
            val maybeDuplicated = hasDuplication(homePageId)
            // True when a modified key is recorded but the current-position entry now has a
            // different location key.
            val maybeExSelected = isCurrentIdDifferentFromModifiedId()
            // After this copy, the selection falls back to CURRENT_POSITION_HOME_ID if a duplicate
            // was removed or homePageId was selected. isSelected reads the copy's selection, which
            // copy leaves unchanged.
            copy(
                myLocations = myLocations.toMutableMap().apply {
                    // Removes by map key, so the entry under CURRENT_POSITION_HOME_ID stays.
                    if (maybeDuplicated) remove(homePageId)
                    if(maybeExSelected) remove(modifiedLocationId)
                },
                modifiedLocationId = if(maybeDuplicated || maybeExSelected) null else modifiedLocationId
            )
                .run { if (maybeDuplicated || isSelected(homePageId)) selectLocation(CURRENT_POSITION_HOME_ID) else this }
        } else this
    }

    /**
     * An absent id leaves the map unchanged; the selection and modifiedLocationId are left as they
     * are.
     */
    fun removeLocation(locationId: String): NewLocationRepositoryModel {
        val myLocations = myLocations.toMutableMap().apply {
            if (containsKey(locationId)) remove(locationId)
        }
        return copy(
            myLocations = myLocations,
        )
    }

    /**
     * Every selection resets the hour index to 0 and recomputes the type from the new id.
     */
    fun selectLocation(newId: String?): NewLocationRepositoryModel {
        return copy(selectedLocation = selectedLocation.copy(
            locationId = newId,
            selectedHourIndex = 0,
            locationType = newId.getLocationType()
        ))
    }

    /**
     * Cases are checked in order; with modifiedLocationId K, the id K gives MODIFIED even if a
     * later case would also match.
     */
    fun String?.getLocationType(): LocationType {
        return when {
            this == null -> LocationType.NONE
            this == modifiedLocationId -> LocationType.MODIFIED
            this == TIMED_OUT_ID -> LocationType.TIMED_OUT
            this.isCurrentLocation() -> LocationType.POSITION
            else -> LocationType.OTHER
        }
    }

    /**
     * idx is stored as given, with no range check.
     */
    fun selectWeatherHour(idx: Int): NewLocationRepositoryModel {
        return copy(
            selectedLocation = selectedLocation.copy(selectedHourIndex = idx)
        )
    }

    /**
     * Matches on the DTO's id field rather than the map key, and returns null when no entry
     * matches.
     */
    fun getSelectedLocation(id: String? = selectedLocation.locationId): HomePageDto? {
        return myLocations.values.find { it.id == id }
    }

    /**
     * A timed-out or null selection counts as having no selection.
     */
    fun hasSelectedLocation(): Boolean {
        return selectedLocation.locationId != TIMED_OUT_ID && selectedLocation.locationId != null
    }

    /**
     * Counts map keys rather than DTO ids; true only for two or more.
     */
    fun hasMultipleOther(): Boolean {
        return myLocations.keys.count { !it.isCurrentLocation() } > 1
    }

    private fun hasDuplication(homeId: String?): Boolean {
        return myLocations.values.count { it.location?.locationKey == homeId } > 1
    }

    private fun isSelected(homeId: String?): Boolean {
        return selectedLocation.locationId == homeId
    }

    private fun hasModified(): Boolean {
        return modifiedLocationId != null
    }

    private fun isCurrentIdDifferentFromModifiedId(): Boolean {
        return hasModified() && hasPositionLocation()
            && myLocations[CURRENT_POSITION_HOME_ID]?.location?.locationKey != modifiedLocationId
    }
}

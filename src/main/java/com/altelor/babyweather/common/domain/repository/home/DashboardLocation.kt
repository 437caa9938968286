/*
 * Identifies a location by nullable id and type, plus a selected hour index that starts at 0.
 */
package com.altelor.babyweather.common.domain.repository.home

data class DashboardLocation(
    val locationId: String? = null,
    val selectedHourIndex: Int = 0,
    val locationType: LocationType = LocationType.NONE,
) {
    /**
     * Leaves out selectedHourIndex, so the defaults print as locationId=null, type=NONE.
     */
    override fun toString(): String {
        return "locationId=$locationId, type=$locationType"
    }
}

/*
 * Copies each LocationDto field by name into a Location, one to one.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Location

fun LocationDto.mapToLocation(): Location {
    return Location (
        name = this.name,
        locationKey = this.locationKey,
        country = this.country
    )
}

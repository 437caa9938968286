/*
 * Kinds of selected location, derived from an id by NewLocationRepositoryModel.getLocationType.
 */
package com.altelor.babyweather.common.domain.repository.home

enum class LocationType {
    POSITION,
    OTHER,
    TIMED_OUT,
    MODIFIED,
    NONE,
}

/*
 * Location permission states; setLocationPermissionStateOnAppStart only keeps PERMANENTLY_DENIED
 * and never sets it.
 */
package com.altelor.babyweather.common.domain.repository.home

enum class PermissionState {
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED,
}

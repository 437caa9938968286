/*
 * Enumerates the four home kinds: Dashboard, Location, Permission and None.
 */
package com.altelor.babyweather.common.domain.repository.home

enum class HomeType {
    Dashboard,
    Location,
    Permission,
    None
}

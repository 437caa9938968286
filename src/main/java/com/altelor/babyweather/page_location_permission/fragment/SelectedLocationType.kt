/*
 * The location state that decides where the permission screen navigates.
 */
package com.altelor.babyweather.page_location_permission.fragment

enum class SelectedLocationType {
  DASHBOARD,
  TIMED_OUT,
  NONE
}

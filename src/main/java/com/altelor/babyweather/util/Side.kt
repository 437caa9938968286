/*
 * An enum with two values, Top and Bottom, for picking one side.
 */
package com.altelor.babyweather.util

enum class Side { Top, Bottom }

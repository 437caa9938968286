/*
 * Pairs two Int values, a colour and a drawable, as one item.
 */
package com.altelor.babyweather.common.models

data class BottomNavigationChildItem(
    val color: Int,
    val drawable: Int
)

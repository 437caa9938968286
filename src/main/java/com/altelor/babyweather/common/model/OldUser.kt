/*
 * Wraps the one legacy baby record that OldDataModel maps to a child.
 */
package com.altelor.babyweather.common.model

data class OldUser(
    val baby: OldBaby
)

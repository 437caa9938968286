/*
 * A Serializable place with a name, a key and a country; toString gives "name, country".
 */
package com.altelor.babyweather.common.model

import java.io.Serializable

data class Location(
    val name: String,
    val locationKey: String,
    val country: String
) : Serializable {
    override fun toString(): String {
        return "$name, $country"
    }
}

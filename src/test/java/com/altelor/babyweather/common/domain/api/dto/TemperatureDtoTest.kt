/*
 * Checks getCelsiusValue on whole-degree results: 68 °F gives 20, 0 °F (about −17.8) gives −18,
 * and 20.6 °C rounds to 21.
 */
package com.altelor.babyweather.common.domain.api.dto

import org.junit.Assert.assertEquals
import org.junit.Test

class TemperatureDtoTest {

    @Test
    fun celsiusValueConvertsFahrenheitAndKeepsCelsius() {
        assertEquals(20, TemperatureDto(TemperatureUnitDto.F, 68f).getCelsiusValue())
        assertEquals(-18, TemperatureDto(TemperatureUnitDto.F, 0f).getCelsiusValue())
        assertEquals(21, TemperatureDto(TemperatureUnitDto.C, 20.6f).getCelsiusValue())
    }
}

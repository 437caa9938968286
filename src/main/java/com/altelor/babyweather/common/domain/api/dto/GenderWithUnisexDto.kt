/*
 * Lists the API's lowercase gender values, including unisex, used by clothing sets.
 */
package com.altelor.babyweather.common.domain.api.dto

enum class GenderWithUnisexDto {
	boy, girl, unisex
}

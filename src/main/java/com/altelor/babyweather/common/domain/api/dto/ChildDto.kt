/*
 * Holds a child record whose fields are all nullable and default to null, so a partly filled
 * instance can be built.
 */
package com.altelor.babyweather.common.domain.api.dto

data class ChildDto(
    val id: String? = null,
    val UserId: String? = null,
    val name: String? = null,
    val birthday: String? = null,
    val gender: GenderDto? = null,
    val favouriteColor: String? = null,
    val colorPalette: Int? = null,
    val faceType: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)

/*
 * Copies all eight TipTagDto fields by name into the Tag model, so a field added to either type
 * also needs adding here.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Tag

fun TipTagDto.mapToTag(): Tag = Tag(
    id = id,
    name = name,
    darkBackgroundColor = darkBackgroundColor,
    darkTextColor = darkTextColor,
    darkBorderColor = darkBorderColor,
    lightBackgroundColor = lightBackgroundColor,
    lightTextColor = lightTextColor,
    lightBorderColor = lightBorderColor
)

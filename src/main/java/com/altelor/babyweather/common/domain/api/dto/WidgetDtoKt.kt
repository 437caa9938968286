/*
 * Declares the module-internal constant "type", compiled into a JVM class named WidgetDtoKt.
 */
@file:JvmName("WidgetDtoKt")

package com.altelor.babyweather.common.domain.api.dto

internal const val widgetTypeKey = "type"

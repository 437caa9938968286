/*
 * Registers Koin factories for the JSON setup used by Retrofit: a Moshi instance and a
 * MoshiConverterFactory built from it. Widget JSON is decoded polymorphically, with the subtype
 * chosen by the value under widgetTypeKey, and unrecognized types fall back to a placeholder. The
 * Moshi builder also adds a custom date adapter and, last, reflection-based Kotlin support.
 */
package com.altelor.babyweather.common.domain.api

import com.altelor.babyweather.common.domain.api.dto.ClothingFeedbackWidgetDto
import com.altelor.babyweather.common.domain.api.dto.DisclaimerWidgetDto
import com.altelor.babyweather.common.domain.api.dto.SeparatorWidgetDto
import com.altelor.babyweather.common.domain.api.dto.TipByWeatherWidgetDto
import com.altelor.babyweather.common.domain.api.dto.UnknownWidgetDto
import com.altelor.babyweather.common.domain.api.dto.UserChildrenListWidgetDto
import com.altelor.babyweather.common.domain.api.dto.UserSettingsWidgetDto
import com.altelor.babyweather.common.domain.api.dto.WidgetDto
import com.altelor.babyweather.common.domain.api.dto.WidgetType
import com.altelor.babyweather.common.domain.api.dto.widgetTypeKey
import com.altelor.babyweather.util.CustomDateAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.dsl.module
import retrofit2.converter.moshi.MoshiConverterFactory

val moshiModule = module {
    // Declared as factory, not single, so every injection builds a new Moshi with its own adapter
    // cache.
    factory {
        Moshi
            .Builder()
            .apply {
                // For a WidgetDto, the adapter reads the label under widgetTypeKey and picks the
                // subtype registered for that WidgetType key. An unrecognized label yields the
                // single UnknownWidgetDto instance created here instead of an error, so a new
                // widget type from the server does not break the whole page.
                add(
                    PolymorphicJsonAdapterFactory
                        .of(WidgetDto::class.java, widgetTypeKey)
                        .withSubtype(
                            TipByWeatherWidgetDto::class.java,
                            WidgetType.TIP_BY_WEATHER_WIDGET.key
                        )
                        .withSubtype(
                            UserSettingsWidgetDto::class.java,
                            WidgetType.USER_SETTING_WIDGET.key
                        )
                        .withSubtype(
                            UserChildrenListWidgetDto::class.java,
                            WidgetType.USER_CHILD_WIDGET.key
                        )
                        .withSubtype(
                            DisclaimerWidgetDto::class.java,
                            WidgetType.DISCLAIMER.key
                        )
                        .withSubtype(
                            SeparatorWidgetDto::class.java,
                            WidgetType.SEPARATOR.key
                        )
                        .withSubtype(
                            ClothingFeedbackWidgetDto::class.java,
                            WidgetType.CLOTHING_FEEDBACK.key
                        )
                        .withDefaultValue(
                            UnknownWidgetDto()
                        )
                )
                add(CustomDateAdapter())
                // Moshi asks adapters in the order they were added, so reflection is placed last
                // and only handles types that the earlier adapters decline.
                add(KotlinJsonAdapterFactory())
            }
            .build()
    }
    factory {
        // get() resolves the Moshi factory above, so each converter receives a freshly built
        // Moshi.
        MoshiConverterFactory.create(get())
    }
}

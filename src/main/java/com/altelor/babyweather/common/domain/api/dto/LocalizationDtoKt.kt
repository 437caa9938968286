/*
 * Builds a Localization by regrouping the translation lists by position. Position i of every list
 * is matched to entry i of languageOrder.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Localization

fun LocalizationDto.mapToLocalization(): Localization {
    // For example, languageOrder [en, de] and translations {hi: [Hi, Hallo]} give {en: {hi: Hi},
    // de: {hi: Hallo}}.
    val orderToWordsMap: MutableMap<Int, MutableMap<String, String>> = mutableMapOf()
    this.translations.forEach { (lang, translationString) ->
            translationString.forEachIndexed { index, s ->
                orderToWordsMap.computeIfAbsent(index) { mutableMapOf() }[lang] = s
            }
    }
    val mapOfLanToLocTranslations: MutableMap<String, MutableMap<String, String>> = mutableMapOf()
    // If any languageOrder index has no word at that position in any list, the !! throws. List
    // positions beyond languageOrder are dropped.
    this.languageOrder.forEachIndexed{ index, lang ->
        mapOfLanToLocTranslations[lang] = orderToWordsMap[index]!!
    }
    return Localization(mapOfLanToLocTranslations)
}

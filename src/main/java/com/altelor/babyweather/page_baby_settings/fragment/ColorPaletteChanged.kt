/*
 * Carries one ColorPalette as a UiViewModelEvent; as a plain class it compares by identity.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.ColorPalette
import hu.altelor.presentation.model.UiViewModelEvent

class ColorPaletteChanged(val colorPalette: ColorPalette) : UiViewModelEvent

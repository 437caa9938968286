/*
 * Carries one ProfileColor as a UiViewModelEvent; as a plain class it compares by identity.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.ProfileColor
import hu.altelor.presentation.model.UiViewModelEvent

class ProfileColorChanged(val profileColor: ProfileColor) : UiViewModelEvent

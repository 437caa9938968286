/*
 * Carries one ProfilePicture as a UiViewModelEvent; as a plain class, two with equal pictures are
 * unequal.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.ProfilePicture
import hu.altelor.presentation.model.UiViewModelEvent

class ProfilePictureChanged(val profilePicture: ProfilePicture) : UiViewModelEvent

/*
 * Builds the baby-details settings tab from a name text field and two cells that open dialogs for
 * birth date and gender, each prefilled from the constructor arguments. Typing and clicks do not
 * change the page itself. Each callback emits an event through tryEmit on the events stream it
 * receives. The page inherits isEnabled from SubPageModel, so it is enabled once any Fetus exists.
 */
package com.altelor.babyweather.page_baby_settings.tabs

import com.altelor.babyweather.R
import com.altelor.babyweather.page_baby_settings.cells.AlertDialogInputCell
import com.altelor.babyweather.page_baby_settings.cells.TextInputCell
import com.altelor.babyweather.page_baby_settings.fragment.BabyNameChanged
import com.altelor.babyweather.page_baby_settings.fragment.RequestBabyBirthDay
import com.altelor.babyweather.page_baby_settings.fragment.RequestBabyGender
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.altelor.babyweather.util.toDateString
import java.util.Date

/**
 * focus becomes the name cell's showKeyboard flag. A null birthDay leaves the date cell empty; any
 * other date is shown through toDateString.
 */
class BabyPage(name: String? = null, birthDay: Date? = null, gender: String? = null, focus: Boolean = false, tag: SubPageTag = SubPageTag.Baby) : SubPageModel(
    title = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_BABY),
    icon = R.drawable.ic_heart,
    items = listOf(
        TextInputCell(
            label = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_NAME_PLACEHOLDER),
            onTextChanged = { text, events -> events.tryEmit(BabyNameChanged(text))},
            currentText = name,
            showKeyboard = focus
        ),
        AlertDialogInputCell(
            hint = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_BIRTHDATE_PLACEHOLDER),
            clickFunc = {events -> events.tryEmit(RequestBabyBirthDay) },
            currentValue = birthDay?.toDateString()
        ),
        AlertDialogInputCell(
            hint = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_GENDER_PLACEHOLDER),
            clickFunc = {events -> events.tryEmit(RequestBabyGender)},
            currentValue = gender
        )
    )
)

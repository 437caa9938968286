/*
 * Adds, edits, deletes and cancels a baby on the baby settings page, reached from the settings
 * page. After each step it checks through standInChildren what the backend holds. The helpers on
 * BabySettingsFragment find the name field, press Next, pick a radio button or open a cell's
 * picker, and all but the first then idle the looper so the page can react.
 */
package com.altelor.babyweather

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.page_baby_settings.cells.radiogroups.BabySettingRadioButtonView
import com.altelor.babyweather.page_baby_settings.fragment.BabySettingsFragment
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import com.altelor.babyweather.page_dashboard.fragment.DashboardFragment
import com.altelor.babyweather.page_settings.fragment.SettingsFragment
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.google.android.material.datepicker.MaterialDatePicker
import hu.altelor.recyclerview.adapter.DiffListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class BabySettingsTest : PagesTest() {

    /**
     * Returns the first EditText met in a depth-first walk under the list.
     */
    private fun BabySettingsFragment.nameField() = views(binding.recyclerView).filterIsInstance<EditText>().first()

    private fun BabySettingsFragment.next() {
        binding.nextButton.performClick()
        idle(300)
    }

    private fun BabySettingsFragment.choose(index: Int) {
        // Radio buttons are counted over the whole visible list in view order, so the index runs
        // across every group on the tab.
        views(binding.recyclerView).filterIsInstance<BabySettingRadioButtonView>().toList()[index].performClick()
        idle(300)
    }

    /** Opens the picker of the Baby tab's cell at [position] (1: birth date, 2: gender). */
    private fun BabySettingsFragment.openPicker(position: Int) {
        binding.recyclerView.layoutManager!!.findViewByPosition(position)!!.findViewById<View>(R.id.clickable_area).performClick()
        idle(300)
    }

    /**
     * Answers the most recent AlertDialog with its positive button.
     */
    private fun positive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(300)
    }

    /** J14: add a baby through the three tabs, edit it (an empty name can't be saved), delete it, cancel a new one. */
    @Test
    fun addEditDeleteAndCancel() {
        start()
        clickView(R.id.settings_button)
        waitForPage<SettingsFragment>()
        click(string(LocalisationKey.COMMON_ADD_BABY))
        var page = waitForPage<BabySettingsFragment>()
        // The baby page hides the bottom navigation.
        assertFalse(activity.binding.bottomNavigation.isShown)

        type(page.nameField(), "Anna")
        page.openPicker(1)
        // single() fails unless exactly one date picker is open as a child fragment of the page.
        val picker = page.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle(300)
        page.openPicker(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, Gender.BOY.ordinal, 0)
        positive()
        page.next()
        page.choose(ColorPalette.values().lastIndex)
        page.next()
        page.choose(1) // the second colour
        // The colour buttons come before the faces, so size + 2 is the third face; with 8 colours
        // that is index 10.
        page.choose(ProfileColor.values().size + 2) // the third face
        // On the last tab, Next becomes the save-and-close button.
        assertEquals(string(LocalisationKey.BABY_SETTINGS_SAVE_AND_CLOSE), page.binding.nextButton.text.toString())
        page.next()
        waitForPage<SettingsFragment>()
        // single() also requires that exactly one baby is stored.
        val anna = standInChildren().single()
        assertEquals(listOf("Anna", Gender.BOY, ColorPalette.values().last(), ProfileColor.values()[1], ProfilePicture.values()[2]),
            listOf(anna.name, anna.gender, anna.colorPalette, anna.profileColor, anna.profilePicture))

        activity.onBackPressed() // as the system back key: through MainActivity's override
        val dashboard = waitForPage<DashboardFragment>()
        waitFor("an outfit") {
            (dashboard.binding.dashboardRecyclerview.adapter as DiffListAdapter).listItems.any { it is PieceOfClothingCell }
        }

        // edit: an empty name leaves Next disabled, so it is never saved; a new name is
        clickView(R.id.settings_button)
        waitForPage<SettingsFragment>()
        click("Anna")
        page = waitForPage()
        // Polled, as the stored name may appear in the field only after the page opens.
        waitFor("the stored name") { page.nameField().text.toString() == "Anna" }
        type(page.nameField(), "")
        assertFalse(page.binding.nextButton.isEnabled)
        type(page.nameField(), "Bella")
        // Three Next presses pass the three tabs, and the last one saves, as in the add flow.
        page.next()
        page.next()
        page.next()
        waitForPage<SettingsFragment>()
        assertEquals(listOf("Bella"), standInChildren().map { it.name })

        // delete with the confirmation
        click("Bella")
        page = waitForPage()
        page.binding.moreButton.performClick()
        positive()
        waitForPage<SettingsFragment>()
        // Polled, because the backend may learn of the deletion after the page has already closed.
        waitFor("the stand-in to forget the baby") { standInChildren().isEmpty() }

        // cancel drops a new baby
        click(string(LocalisationKey.COMMON_ADD_BABY))
        page = waitForPage()
        type(page.nameField(), "Cili")
        page.binding.backButton.performClick()
        waitForPage<SettingsFragment>()
        // Going back without saving must leave no baby behind.
        assertEquals(emptyList<Any>(), standInChildren())
    }
}

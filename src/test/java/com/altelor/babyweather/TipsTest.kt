/*
 * UI tests for the Tips page that compare the shown tip ids against the fixed tip set the backend
 * serves, twelve tips in all. Search text and tag chips are set through the real views. After each
 * step the test waits until the RecyclerView's cells match the expected ids. A further test walks
 * the bottom navigation, checks that the selection dot moves, and checks that back returns to the
 * start page.
 */
package com.altelor.babyweather

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.altelor.babyweather.page_settings.fragment.SettingsFragment
import com.altelor.babyweather.page_tips.cells.TipCell
import com.altelor.babyweather.page_tips.cells.TipsEmptyCell
import com.altelor.babyweather.page_tips.fragment.TipsFragment
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TipsTest : PagesTest() {

    private fun openTips(): TipsFragment {
        start()
        clickView(R.id.tips_button)
        return waitForPage()
    }

    /**
     * Only TipCell items count, so the empty-result cell and any other cell types are left out of
     * the id list.
     */
    private fun TipsFragment.tipIds() = items(binding.tipRecyclerview).filterIsInstance<TipCell>().map { it.model.id }

    /** J11: the list, an accent-insensitive search, the tag filter, cancel, no match, the Filters button. */
    @Test
    fun searchFilterAndCancel() {
        val tips = openTips()
        waitFor("all tips") { tips.tipIds().size == 12 }
        val search = views(tips.requireView()).filterIsInstance<EditText>().first()

        // Upper case with an accent still finds the layer tips, which shows that the search
        // ignores both case and accents.
        type(search, "LAYÉR")
        waitFor("the tips about layers") { tips.tipIds() == listOf(1, 5, 8) }
        clickView(R.id.cancel_button)
        waitFor("all tips again") { tips.tipIds().size == 12 }

        click("Summer")
        waitFor("the summer tips") { tips.tipIds() == listOf(9, 10, 11) }
        // A second tag narrows the result further: only the tip carrying both tags remains, and
        // the indicator then shows the count of active tags.
        click("Outdoors")
        waitFor("the summer tips outdoors") { tips.tipIds() == listOf(10) }
        assertEquals("2 filter", tips.binding.filterIndicatorButton.text.toString())

        type(search, "zzz")
        waitFor("the empty cell") { items(tips.binding.tipRecyclerview).any { it is TipsEmptyCell } }
        assertTrue(texts().contains(string(LocalisationKey.TIPS_NO_TIPS_MATCH)))
        // Cancel clears the search text and the tag selection together. All twelve tips return and
        // the indicator falls back to its plain Filters label.
        clickView(R.id.cancel_button)
        waitFor("all tips after cancel") { tips.tipIds().size == 12 }
        assertEquals(string(LocalisationKey.TIPS_FILTERS), tips.binding.filterIndicatorButton.text.toString())

        val list = tips.binding.tipRecyclerview
        list.scrollToPosition(14)
        // The jump is followed by a one-pixel scroll, so the list has actually moved away from the
        // top before the Filters button is expected.
        list.scrollBy(0, 1)
        waitFor("the Filters button") { tips.binding.filterIndicatorButton.visibility == View.VISIBLE }
        tips.binding.filterIndicatorButton.performClick()
        // Tapping the Filters button must bring the list back until its first visible item is
        // position 0.
        waitFor("the top of the list") { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
    }

    /** J5: pull to refresh fetches the tips again and stops the spinner. */
    @Test
    fun pullToRefresh() {
        val tips = openTips()
        waitFor("all tips") { tips.tipIds().size == 12 }
        pullToRefresh(tips.binding.swiperefresh) { tips.tipIds().size == 12 }
    }

    /** J17: Tips and Settings from the bottom navigation, the selection dot follows, back leads to the start page. */
    @Test
    fun bottomNavigation() {
        start()
        val startPage = page()!!.javaClass
        val dot = activity.findViewById<View>(R.id.navigation_dot)
        clickView(R.id.tips_button)
        waitForPage<TipsFragment>()
        // The dot's x position under Tips is kept, to compare it once Settings is selected.
        val dotAtTips = dot.x
        clickView(R.id.settings_button)
        waitForPage<SettingsFragment>()
        waitFor("the dot to move") { dot.x != dotAtTips }
        assertNotEquals(dotAtTips, dot.x)
        activity.onBackPressed() // as the system back key: through MainActivity's override
        waitFor("the start page") { page()?.javaClass == startPage }
    }
}

package com.altelor.babyweather.page_dashboard

import android.view.View
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private lateinit var session: AppSession

    @After
    fun tearDown() = session.close()

    @Test
    fun showsTheWeatherNowTheHourlyStripAndTheOutfit() {
        session = AppSession().start()
        val fragment = session.dashboard()!!
        val binding = fragment.binding
        session.waitFor("the outfit") { fragment.items().any { it is PieceOfClothingCell } }

        assertEquals("Budapest", binding.locationTag.text.toString())
        assertTrue(binding.weatherNow.temperature.text.isNotBlank())
        assertTrue(binding.weatherHourly.weatherHourlyRecyclerview.adapter!!.itemCount > 1)
        assertEquals(View.VISIBLE, binding.dashboardRecyclerview.visibility)
    }

    private fun com.altelor.babyweather.page_dashboard.fragment.DashboardFragment.items() =
        (binding.dashboardRecyclerview.adapter as hu.altelor.recyclerview.adapter.DiffListAdapter).listItems
}

/*
 * Checks the app's shared view extensions on views built directly in a Robolectric test, with an
 * activity only where a fragment has to be attached. Every view comes from one themed context.
 * Nothing is attached to a window, so lists are measured and laid out by hand through layOut.
 * Asynchronous work is awaited with waitFor, which keeps running the main looper until a condition
 * holds or five seconds pass.
 */
package com.altelor.babyweather.util

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altelor.babyweather.R
import com.altelor.babyweather.common.presentation.cell.OutlineButtonCell
import com.altelor.babyweather.page_locations.preview.closeBottomSheetIfOpen
import com.altelor.babyweather.page_locations.preview.hasBottomSheetOpen
import com.altelor.babyweather.page_locations.preview.openAndStickBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.adapter.DiffListAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The view helpers the pages share, on plain views outside the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewHelpersTest {

    /**
     * Material widgets check their context's theme and throw if it is not a Material Components
     * theme, so every view here is built from the application wrapped in the app's own theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_BabyWeather)

    /**
     * A RecyclerView creates and binds its children only during layout, so the tests call this
     * after each data change before they look at the children. It uses EXACTLY specs and bounds of
     * 400 by 800.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 800)
    }

    /**
     * Runs the main looper's due tasks and sleeps 10 ms between checks. After five seconds it
     * returns without failing, so a condition that never holds shows up as the next assertion
     * failing rather than as a timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun strokeColourAndScaleXY() {
        val button = MaterialButton(context)
        // The helper takes a plain colour int, but strokeColor reads back a ColorStateList, so the
        // check compares that list's default colour.
        button.setStrokeColor(Color.RED)
        assertEquals(Color.RED, button.strokeColor!!.defaultColor)

        val dot = View(context)
        dot.animateScaleXY(2F, animationTime = 100)
        // Advancing the main looper by 200 ms, more than the 100 given as animationTime, lets the
        // animation run to its end, so both scales should sit at the target 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(2F, dot.scaleX)
        assertEquals(2F, dot.scaleY)
    }

    @Test
    fun bottomSheetHelpersFindTheSheetsOwnBehaviour() {
        val sheet = View(context)
        // The behaviour lives in the sheet's CoordinatorLayout layout params, which is where
        // BottomSheetBehavior.from looks; from throws if the params are not CoordinatorLayout
        // params carrying a BottomSheetBehavior.
        CoordinatorLayout(context).addView(sheet, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200).apply {
            behavior = BottomSheetBehavior<View>()
        })
        // Opening and sticking the sheet must leave it open and no longer draggable.
        sheet.openAndStickBottomSheet()
        assertTrue(sheet.hasBottomSheetOpen())
        assertFalse(BottomSheetBehavior.from(sheet).isDraggable)
        assertFalse(sheet.closeBottomSheetIfOpen())
        assertFalse(sheet.hasBottomSheetOpen())
    }

    @Test
    fun theHeaderAnimationSurvivesAListThatEmpties() {
        // getItemCount reads this variable on every call, so setting it to 0 and notifying empties
        // the list without a new adapter.
        var count = 3
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, removed rows are detached at once instead of staying on
            // screen for an animation, so childCount is 0 straight after the next layout.
            itemAnimator = null
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = count
            }
        }
        // The fragment is never attached. The test passes only if whatever this installs on the
        // list copes with a layout that leaves no children; an exception from it fails the second
        // layOut.
        Fragment().setUpHeaderAnim(TextView(context), View(context), list)
        // The first layout shows three rows, so the visible range starts out non-empty.
        list.layOut()
        count = 0
        list.adapter!!.notifyDataSetChanged()
        list.layOut() // the visible range changes: the list calls its scroll listeners with no child
        assertEquals(0, list.childCount)
    }

    @Test
    fun doAfterTimeCallsBackOnTheMainThread() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment(R.layout.cell_padding)
        // doAfterTime needs a fragment attached to a running activity; commitNow runs the
        // transaction synchronously, so the fragment is added before the call.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Stays null until the callback runs. waitFor keeps draining the main looper, because the
        // callback may be posted rather than run on the spot, even with a delay of 0.
        var onMainThread: Boolean? = null
        fragment.doAfterTime(0) { onMainThread = Looper.myLooper() == Looper.getMainLooper() }
        waitFor { onMainThread != null }
        assertEquals(true, onMainThread)
    }

    @Test
    fun anOutlineButtonFollowsItsDisabledState() {
        val adapter = DiffListAdapter(OutlineButtonCell.getDelegate(MutableSharedFlow()))
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            this.adapter = adapter
        }
        val enabled = OutlineButtonCell("Show current", object : UiEvent {})
        // Looks the button up again after each layout, because the row at position 0 can be
        // rebound or replaced between updates.
        fun button() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<MaterialButton>(R.id.button)!!
        adapter.updateData(listOf(enabled))
        // The test does not rely on updateData changing listItems synchronously; it waits until
        // the adapter holds the new list before laying the rows out.
        waitFor { adapter.listItems == listOf(enabled) }
        list.layOut()
        assertTrue(button().isEnabled)

        // The copy differs only in isDisabled. The diff must treat it as changed and rebind the
        // row, so the same position's button turns disabled.
        val disabled = enabled.copy(isDisabled = true)
        adapter.updateData(listOf(disabled))
        waitFor { adapter.listItems == listOf(disabled) }
        list.layOut()
        assertFalse(button().isEnabled)
    }
}

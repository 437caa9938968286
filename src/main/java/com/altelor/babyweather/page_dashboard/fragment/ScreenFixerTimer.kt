package com.altelor.babyweather.page_dashboard.fragment

import android.os.CountDownTimer

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * CountDownTimer that checks and fixes the MotionLayout state every 100 milliseconds.
 *
 * @param duration The total duration of the timer in milliseconds.
 * @param fragment The DashboardFragment instance containing the MotionLayout.
 * @param tag A tag identifying the source of the check.
 * @param listener The TransitionListener passed on to the state check.
 */
class ScreenFixerTimer(
    private val duration: Long,
    private val fragment: DashboardFragment,
    private val tag: String,
    private val listener: MotionLayout.TransitionListener
) : CountDownTimer(duration, 100L) {

    /**
     * Called at regular intervals during the countdown.
     *
     * @param millisUntilFinished The amount of time until the timer finishes, in milliseconds.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Passes itself so the fragment's check can act on this timer. Example: a 1000 ms duration
        // gives about 10 checks.
        fragment.checkAndFixMotionLayoutState(this, tag, listener)
    }

    /**
     * Called when the countdown finishes. Does nothing.
     */
    override fun onFinish() {}
}

package com.altelor.babyweather.page_dashboard.fragment

import androidx.constraintlayout.motion.widget.MotionLayout

import com.altelor.babyweather.R

/**
 * TransitionListener for handling the final transition to normal state.
 * When a transition completes, this listener:
 * 1. Removes itself from the MotionLayout.
 * 2. Transitions the MotionLayout to the normal state.
 * 3. Sets the MotionLayout's transition to the dashboard transition.
 * 4. Sets up the forecast change observer and screen fixer.
 *
 * @param layout The MotionLayout instance to manage transitions.
 * @param fragment The DashboardFragment instance to update the UI.
 */
class StartAnimationEndListener(
    private val layout: MotionLayout,
    private val fragment: DashboardFragment
) : MotionLayout.TransitionListener {

    /**
     * Called when a transition starts. Does nothing.
     */
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    /**
     * Called during the transition. Does nothing.
     */
    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {}


    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {

        // Removed first so that when the posted transition to the normal state completes, this
        // setup does not run again.
        layout.removeTransitionListener(this)


        // Posted: setTransition reports a completed state at once, which MotionLayout may not take while it reports this one
        layout.post {
        layout.transitionToState(R.id.scene_dashboard_normal2)
        layout.setTransition(R.id.dashboard_transition)
        }


        // Runs on this completing call, before the posted block, so it starts before the normal
        // state is reached.
        fragment.setupForecastChangeObserver()

        fragment.setScreenFixer(500L, "MOTION")
    }

    /**
     * Called when a transition is triggered. Does nothing.
     */
    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {}
}

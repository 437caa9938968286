/*
 * A bottom-sheet dialog base that slides its sheet up from below the screen, expands it once an
 * overlay view is laid out, and turns a collapse of the sheet into dismissal of the dialog.
 * BottomSheetBehavior slide offsets and state changes are pushed into two shared flows. A
 * coroutine started in init combines them, infers the drag direction from consecutive offsets, and
 * dismisses the dialog on COLLAPSED. While the sheet is expanded, dismiss and back press only
 * start a collapse, so the real dismissal arrives later through that collector. Top-level
 * extensions wrap BottomSheetBehavior for open checks, closing and pinning the sheet open.
 */
package com.altelor.babyweather.page_locations.preview

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.altelor.babyweather.R
import com.altelor.babyweather.util.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hu.altelor.presentation.fragment.BaseBindingDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

abstract class BaseBottomSheetDialog<V : ViewBinding> @JvmOverloads constructor(
    private val themeRes: Int = R.style.Theme_Altelor_Dialog_FullScreen
) : BaseBindingDialog<V>(themeRes) {

    abstract val rootView: View
    /**
     * Lazy, so rootView is not read before the view exists; BottomSheetBehavior.from throws if
     * rootView's layout params carry no BottomSheetBehavior.
     */
    protected val behavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(rootView)
    }

    protected open val closeButton: View?
        get() = null
    protected open val overlayBackground: View?
        get() = null

    protected open fun shouldDismiss(): Boolean = true

    /**
     * If shouldDismiss is true and the sheet is expanded, collapseSheet returns false and
     * super.dismiss is skipped; the COLLAPSED state later dismisses through the init collector. If
     * the sheet is not expanded, the dialog closes at once.
     */
    override fun dismiss() {
        if (shouldDismiss()) {
            if (collapseSheet()) {
                super.dismiss()
            }
        } else {
            collapseSheet()
        }
    }

    override fun onBackPress() {
        behavior.closeBottomSheet()
    }

    protected open fun setUpBehaviour(behavior: BottomSheetBehavior<View>) {
        // Custom behaviour setup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored state means the dialog was already shown, so the slide-in is skipped.
        if (savedInstanceState != null) {
            useOpenAnimation = false
        }

        if (useOpenAnimation) {
            // Parks the sheet just below the bottom of the screen, so openAnimation slides it up
            // to topMargin.
            rootView.y = resources.displayMetrics.heightPixels.toFloat()
            if (delayOpenAnimation()) {
                // Several triggerOpenAnimation calls within 100 ms produce one animation, which
                // runs 100 ms after the last call.
                val delayedOpenAnimationFlow = triggerOpenAnimation.debounce(100)
                val owner = viewLifecycleOwner
                owner.lifecycleScope.launch {
                    // Collection restarts on each STARTED; with replay 0, triggers emitted while
                    // stopped are lost.
                    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        delayedOpenAnimationFlow.collect {
                            openAnimation()
                        }
                    }
                }
            } else {
                openAnimation()
            }
        }

        super.onViewCreated(view, savedInstanceState)

        // tryEmit does not suspend, so it can be called from these callbacks. If no one collects,
        // the value is dropped. If the 5-slot buffer is full behind a slow collector, tryEmit
        // returns false and the value is lost.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                slideChannel.tryEmit(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                stateChannel.tryEmit(newState)
            }
        })

        // Applies peekHeight first, then hands the configured behavior to the subclass hook.
        setUpBehaviour(setPeekHeight())

        closeButton?.setOnClickListener { collapseSheet() }

        // Expansion is deferred until the overlay has a layout. If it is already laid out, a post
        // is enough; otherwise the first layout change triggers it.
        overlayBackground?.let { overlay ->
            if (ViewCompat.isLaidOut(overlay) && !overlay.isLayoutRequested) {
                // Post to ensure it's executed after current layout/measure/draw pass
                overlay.post {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            } else {
                overlay.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the expansion runs only once, not on every later
                        // relayout.
                        view.removeOnLayoutChangeListener(this)
                        // Post here too to ensure behavior updates after layout
                        view.post {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                })
            }
        }
    }

    private var useOpenAnimation: Boolean = true

    /**
     * Passing true animates the peek height change.
     */
    private fun setPeekHeight() = behavior.apply {
        setPeekHeight(peekHeight(), true)
    }

    private fun openAnimation() {
        rootView.animate()
            .y(topMargin())
            .setDuration(300L)
            .withEndAction { onOpenAnimationEnd() }
            .start()
    }

    protected open fun onOpenAnimationStart() {}
    protected open fun onOpenAnimationEnd() {}

    /**
     * combine emits only after both flows have emitted at least once. After that, each new offset
     * or state pairs with the latest value of the other flow.
     */
    private val slideChannel = MutableSharedFlow<Float>(
        replay = 0,
        extraBufferCapacity = 5,
    )

    private val stateChannel = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 5,
    )

    protected open fun useCloseAnimation(): Boolean = true

    private val triggerOpenAnimation: MutableSharedFlow<Unit> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 100,
    )

    protected open fun delayOpenAnimation(): Boolean = false

    protected open fun topMargin(): Float = 0f

    // Emissions are debounced in onViewCreated before the open animation runs
    protected fun triggerOpenAnimation() {
        triggerOpenAnimation.tryEmit(Unit)
    }

    /**
     * BottomSheetBehavior reads the peek height in pixels, so the default is 50 px.
     */
    protected open fun peekHeight(): Int = 50

    /**
     * Only takes effect if called before onViewCreated, and a restored state overrides it to
     * false.
     */
    protected fun useOpenAnimation(useOpenAnimation: Boolean) {
        this.useOpenAnimation = useOpenAnimation
    }

    protected open fun onCollapsing() {
        overlayBackground?.animate()?.alpha(0f)?.start()
        rootView.animate().alpha(0f).start()
    }

    protected open fun onExpanding() {
        overlayBackground?.animate()?.alpha(1f)?.start()
    }

    protected open fun onClosing() {
        // Custom closing logic
    }

    /**
     * Returns true when the sheet is not expanded, meaning the caller may dismiss now. From
     * EXPANDED it starts the collapse, fades the views and returns false.
     */
    protected fun collapseSheet(): Boolean {
        return if (behavior.isBottomSheetOpen()) {
            behavior.closeBottomSheet()
            onCollapsing()
            false
        } else {
            true
        }
    }

    /**
     * Runs on the fragment's lifecycleScope from construction until the fragment is destroyed.
     * Direction comes from consecutive offsets: for example, 0.8 followed by 0.5 sets isCollapsing
     * to true.
     */
    init {
        lifecycleScope.launch {
            var isCollapsing = false
            var isAnimating = false
            var oldOffSet = 0f
            combine(slideChannel, stateChannel) { slideOffset, state ->
                slideOffset to state
            }.collect { (slideOffset, state) ->
                this@BaseBottomSheetDialog.hideKeyboard() // Hide keyboard
                isCollapsing = oldOffSet > slideOffset
                oldOffSet = slideOffset

                when (state) {
                    BottomSheetBehavior.STATE_DRAGGING -> {}
                    BottomSheetBehavior.STATE_SETTLING -> {
                        // Because combine re-emits for every slide offset, SETTLING arrives
                        // repeatedly. This guard acts on the first one only, and EXPANDED resets
                        // it.
                        if (isAnimating) return@collect
                        if (isCollapsing) {
                            behavior.closeBottomSheet()
                        } else {
                            onExpanding()
                        }
                        isAnimating = true
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> isAnimating = false

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        onClosing()
                        // State loss is allowed because COLLAPSED can arrive after the state has
                        // been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}

/**
 * Only EXPANDED counts as open; half-expanded, settling and dragging do not.
 */
fun BottomSheetBehavior<*>.isBottomSheetOpen(): Boolean {
    return state == BottomSheetBehavior.STATE_EXPANDED
}

fun View.hasBottomSheetOpen(): Boolean {
    val bottomSheetBehavior = BottomSheetBehavior.from(this)
    return bottomSheetBehavior.isBottomSheetOpen()
}

fun BottomSheetBehavior<*>.closeBottomSheet() {
    // Dragging is re-enabled first, since openAndStickBottomSheet may have turned it off.
    isDraggable = true
    state = BottomSheetBehavior.STATE_COLLAPSED
}

/**
 * Uses the same convention as collapseSheet: false means a close was started, true means the sheet
 * was already not expanded.
 */
fun BottomSheetBehavior<*>.closeBottomSheetIfOpen(): Boolean {
    val closed =  when (state) {
        BottomSheetBehavior.STATE_EXPANDED -> {
            closeBottomSheet()
            false
        }
        else -> true
    }

    return closed
}

fun View.closeBottomSheetIfOpen(): Boolean {
    val bottomSheetBehavior = BottomSheetBehavior.from(this)
    return bottomSheetBehavior.closeBottomSheetIfOpen()
}

/**
 * Expands only from COLLAPSED and leaves other states as they are, but disables dragging in every
 * case.
 */
fun View.openAndStickBottomSheet() {
    val behavior = BottomSheetBehavior.from(this)
    if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    behavior.isDraggable = false
}

/*
 * Hosts a full-screen dialog whose content is a bottom sheet. Once laid out, the sheet is
 * expanded, and onBackPress, the close button or dismiss() first collapse it with an animation
 * before the dialog closes. Behavior callbacks feed two shared flows, and a coroutine started at
 * construction combines them. It runs onCollapsing or onExpanding once per settle and calls
 * dismiss() when the sheet reaches the collapsed state.
 */
package hu.altelor.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.StyleRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hu.altelor.presentation.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

abstract class BaseBottomSheetDialog<V : ViewBinding>(
    @StyleRes private val themeRes: Int = R.style.Theme_Altelor_Dialog_FullScreen
) : BaseBindingDialog<V>(themeRes) {

    protected open val overlayBackground: View? = null
    protected open val closeButton: View? = null
    abstract val rootView: View

    /**
     * Resolved on first use in onViewCreated, so rootView must exist by then;
     * BottomSheetBehavior.from throws if the view carries no bottom sheet behavior.
     */
    protected val behavior by lazy {
        BottomSheetBehavior.from(rootView)
    }

    /**
     * tryEmit never suspends: up to five values can wait for the collector, any beyond that are
     * dropped, and none are kept while nothing collects.
     */
    private val slideChannel = MutableSharedFlow<Float>(extraBufferCapacity = 5)
    private val stateChannel = MutableSharedFlow<Int>(extraBufferCapacity = 5)

    init {
        lifecycleScope.launch {
            var isCollapsing = false
            var oldOffSet = 0f
            var isAnimating = false
            // combine waits until both flows have a value, then pairs each new value with the
            // other's latest, so STATE_SETTLING is seen again on every slide while it lasts.
            slideChannel.combine(stateChannel) { slideOffset, newState ->
                slideOffset to newState
            }.collect { (slideOffset, newState) ->
                isCollapsing = oldOffSet > slideOffset
                // Direction comes from the previous offset: 0.8 then 0.5 counts as a collapse, 0.5
                // then 0.8 as an expansion, and the first offset is compared with 0f.
                oldOffSet = slideOffset
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // this state we are not handling
                    }

                    BottomSheetBehavior.STATE_SETTLING -> {
                        // This guard runs the hook once per settle despite the repeated
                        // STATE_SETTLING values; STATE_EXPANDED clears the flag.
                        if (!isAnimating) {
                            if (isCollapsing) {
                                behavior.closeBottomSheet()
                                onCollapsing()
                            } else onExpanding()
                            isAnimating = true
                        }
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> isAnimating = false

                    BottomSheetBehavior.STATE_COLLAPSED -> dismiss()
                }
            }
        }
    }

    override fun onBackPress() {
        collapseSheet()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                slideChannel.tryEmit(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                stateChannel.tryEmit(newState)
            }
        })
        setUpBehaviour(behavior)
        closeButton?.setOnClickListener { collapseSheet() }

        // Expansion waits for the overlay's layout and is posted after it; without an overlay
        // nothing expands the sheet here.
        overlayBackground?.let { view ->
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                view.post {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removed first so only the first layout triggers the expansion.
                        view.removeOnLayoutChangeListener(this)
                        view.post {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                })
            }
        }
    }

    protected open fun setUpBehaviour(behavior: BottomSheetBehavior<View>) = Unit

    protected open fun onCollapsing() {
        overlayBackground?.animate()?.alpha(0f)?.start()
        rootView.animate().alpha(0f).start()
    }

    protected open fun onExpanding() {
        overlayBackground?.animate()?.alpha(1f)?.start()
    }

    /**
     * Returns false after starting to close an expanded sheet, and true when the sheet was not
     * expanded, so the caller may go on.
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

    protected open fun shouldDismiss(): Boolean = true

    /**
     * On an expanded sheet, collapseSheet returns false; the later STATE_COLLAPSED calls dismiss()
     * again, collapseSheet then returns true and super.dismiss() runs.
     */
    override fun dismiss() {
        if (!shouldDismiss()) {
            collapseSheet()
        } else {
            if (collapseSheet())
                super.dismiss()
        }
    }
}

/*
 * Shows one clothing item in a dialog, flying it from the screen point given in the navigation
 * args to its laid-out spot, then letting the user drag it and sending it back when released or
 * tapped. onViewCreated loads the image and logs the click, then createAnimation waits for a
 * layout pass and computes the offset between the tap point and the background's center. From that
 * offset it builds and starts the open animator and stores a close animator in closeAnimItem.
 * Touches are blocked while the item opens and are enabled when it finishes. A finger release
 * rebuilds the close animator from wherever the item was dropped. The close animator resets the
 * dashboard when it starts and dismisses the dialog when it ends.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.SCALE_X
import android.view.View.SCALE_Y
import android.view.View.TRANSLATION_X
import android.view.View.TRANSLATION_Y
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.navArgs
import com.altelor.babyweather.R
import com.altelor.babyweather.databinding.CellClothingDetailBinding
import com.altelor.babyweather.util.compensateNavigationBarHeight
import com.altelor.babyweather.util.loadImageFromUrl
import com.altelor.babyweather.util.setStatusAndNavbarTransparency
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.fragment.BaseBindingDialog
import hu.altelor.presentation.setSafeOnClickListener
import org.koin.android.ext.android.inject

class ClothingDetailFragment :
    BaseBindingDialog<CellClothingDetailBinding>() {

    private val args: ClothingDetailFragmentArgs by navArgs()

    private val animationHelper: DashboardAnimationHelper by inject()
    private val analytics: RaptorAnalytics by inject()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CellClothingDetailBinding = CellClothingDetailBinding.inflate(inflater, container, false)

    /**
     * Last absolute x/y of the item, seeded when the open animation ends and overwritten on every
     * drag move.
     */
    private var currentPosition: Pair<Float, Float> = Pair(0f, 0f)
    /**
     * Built in createAnimation and replaced on finger release, so closeAnim plays from the current
     * drop point; reading it before the first layout callback throws, as it is lateinit.
     */
    lateinit var closeAnimItem: ObjectAnimator
    /**
     * Pixel offset from the background's center to the tapped point, kept so a drag release can
     * animate back to it.
     */
    lateinit var startPos: Pair<Int, Int>

    fun setCurrentViewPosition(currentX: Float, currentY: Float) {
        currentPosition = currentX to currentY
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.track(AnalyticsEvent.ClothingItemClicked(args.clothing.name))

        binding.image.loadImageFromUrl(
            args.clothing.imageUrl,
            R.drawable.ic_clothing_placeholder
        )

        compensateNavigationBarHeight(bottomView = binding.root, useMargin = false)
        setStatusAndNavbarTransparency()
        createAnimation()
    }

    private fun turnOffClickAndTouch() {
        binding.root.isClickable = false
        binding.bg.isClickable = false
        binding.clothRoot.isClickable = false
        // Returning true swallows every touch on the background, so nothing can start a drag while
        // an animation runs.
        binding.bg.setOnTouchListener { _, _ -> true }
    }

    private fun setClickAndTouchListener() {
        binding.root.isClickable = true
        binding.bg.isClickable = true
        binding.clothRoot.isClickable = true
        binding.bg.setOnTouchListener { v, event ->
            when (event.action) {
                // Controls are disabled first so a second gesture cannot restart the close.
                // Setting x and y during a drag changes translationX and translationY, so passing
                // them makes the close start from the drop point rather than the center.
                MotionEvent.ACTION_UP -> {
                    turnOffClickAndTouch()
                    closeAnimItem = binding.clothRoot.createCloseAnim(
                        startPos.first,
                        startPos.second,
                        binding.clothRoot.translationX,
                        binding.clothRoot.translationY
                    )
                    closeAnim()
                    true
                }
                MotionEvent.ACTION_DOWN -> {
                    // Moves the item toward the touch point over 50 ms, offset by half of the
                    // touched view's size.
                    binding.clothRoot.animate()
                        .x(event.rawX - v.width / 2)
                        .y(event.rawY - v.height / 2)
                        .apply {
                            duration = 50
                            start()
                        }
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Drag the item so that it stays centered under the finger
                    setCurrentViewPosition(
                        event.rawX - binding.clothRoot.width / 2,
                        event.rawY - binding.clothRoot.height / 2
                    )
                    // Assigning x and y directly, rather than animating, keeps the item under the
                    // finger on every move event.
                    binding.clothRoot.x = currentPosition.first
                    binding.clothRoot.y = currentPosition.second
                    false
                }
                else -> true
            }
        }
    }

    override fun onBackPress() {
        // performClick runs the root listener that is installed at the end of the open animation,
        // which plays the close animation.
        binding.root.performClick()
    }

    private fun createAnimation() {
        val decorView = binding.clothRoot
        // Screen location and width are only valid after layout, so the offset is computed now if
        // layout is already done, or else on the first layout change.
        if (ViewCompat.isLaidOut(decorView) && !decorView.isLayoutRequested) {
            val (startX, startY) = calculateStartPosition(binding.bg)

            // Same value as the destructured pair, stored for the drag-release path.
            startPos = calculateStartPosition(binding.bg)
            closeAnimItem = decorView.createCloseAnim(startX, startY)
            val openAnim: ObjectAnimator = decorView.createOpenAnim(startX, startY)
            openAnim.start()

            // With no context, the dialog is detached and the background fade is skipped.
            context?.let {
                binding.root.colorAnimation(
                    Color.TRANSPARENT,
                    ContextCompat.getColor(it, R.color.cloth_detail_bg)
                ).apply {
                    duration = OPEN_ANIM_DURATION
                }.start()
            }
        } else {
            decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes the setup run once, even if later layouts fire.
                    v.removeOnLayoutChangeListener(this)
                    val (startX, startY) = calculateStartPosition(binding.bg)

                    startPos = calculateStartPosition(binding.bg)
                    closeAnimItem = decorView.createCloseAnim(startX, startY)
                    val openAnim: ObjectAnimator = decorView.createOpenAnim(startX, startY)

                    openAnim.start()

                    context?.let {
                        binding.root.colorAnimation(
                            Color.TRANSPARENT,
                            ContextCompat.getColor(it, R.color.cloth_detail_bg)
                        ).apply {
                            duration = OPEN_ANIM_DURATION
                        }.start()
                    }
                }
            })
        }
    }

    // Offset from the view's on-screen center to the tapped item's position
    private fun calculateStartPosition(view: View): Pair<Int, Int> {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)

        val positionX = args.positionX
        val positionY = args.positionY

        // Example: the background is at (0,0) and 1080×1920, so the center is (540,960); a tap at
        // (200,300) yields (-340,-660), the translation that moves a centered item's center onto
        // the tap.
        val centerX = loc[0] + (view.width / 2)
        val centerY = loc[1] + (view.height / 2)

        val negativeX = positionX - centerX
        val negativeY = positionY - centerY

        return Pair(negativeX, negativeY)
    }

    /**
     * Scales from SCALE to full size while the translation goes from the tap offset to zero, with
     * an anticipate-overshoot curve over OPEN_ANIM_DURATION.
     */
    private fun View.createOpenAnim(startX: Int, startY: Int) =
        ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, SCALE, 1f),
            PropertyValuesHolder.ofFloat(SCALE_Y, SCALE, 1f),
            PropertyValuesHolder.ofFloat(TRANSLATION_X, startX.toFloat(), 0f),
            PropertyValuesHolder.ofFloat(TRANSLATION_Y, startY.toFloat(), 0f)
        )
            .apply {
                interpolator = AnticipateOvershootInterpolator()
                duration =
                    OPEN_ANIM_DURATION
            }.also {
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Blocks touches for the whole opening and fills in the item's name.
                        turnOffClickAndTouch()
                        binding.text.text = args.clothing.name
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    // Only now are dragging and the close-on-click listeners enabled. The current
                    // x/y is recorded as the drag position.
                    override fun onAnimationEnd(animation: Animator) {
                        setClickAndTouchListener()
                        setCurrentViewPosition(binding.clothRoot.x, binding.clothRoot.y)

                        binding.root.setSafeOnClickListener {
                            closeAnim()
                        }
                        binding.text.setSafeOnClickListener {
                            closeAnim()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

    /**
     * Reverse of the open animation, plus a fade to half alpha. Defaults of zero start it from the
     * laid-out position; a drag release passes the current translation instead.
     */
    private fun View.createCloseAnim(
        startX: Int,
        startY: Int,
        currentX: Float = 0f,
        currentY: Float = 0f
    ) = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.5f),
        PropertyValuesHolder.ofFloat(SCALE_X, 1f, SCALE),
        PropertyValuesHolder.ofFloat(SCALE_Y, 1f, SCALE),
        PropertyValuesHolder.ofFloat(TRANSLATION_X, currentX, startX.toFloat()),
        PropertyValuesHolder.ofFloat(TRANSLATION_Y, currentY, startY.toFloat())

    ).apply {
        duration = CLOSE_ANIM_DURATION
        interpolator = OvershootInterpolator()
    }.also {
        it.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The dashboard helper is asked to reset as the item starts returning, so that
                // work overlaps with the 200 ms close.
                animationHelper.resetDashboard()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        it.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Dismisses without the state-saved check, so ending after onSaveInstanceState
                // does not throw.
                dismissAllowingStateLoss()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    fun closeAnim() {
        // Plays whichever close animator was stored last: the layout-time one or the one built on
        // drag release.
        closeAnimItem.start()
    }

    /**
     * Interpolates the root background through ARGB space between the two colors, setting it on
     * every frame.
     */
    private fun View.colorAnimation(startColor: Int, endColor: Int): ValueAnimator =
        ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
            addUpdateListener { animator ->
                setBackgroundColor(animator.animatedValue as Int)
            }
        }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    companion object {
        /**
         * Both durations are in milliseconds. SCALE is the item's size at the tapped position,
         * used at the start of opening and the end of closing.
         */
        const val CLOSE_ANIM_DURATION = 200L
        const val OPEN_ANIM_DURATION = 200L
        const val SCALE = 0.38f
    }
}

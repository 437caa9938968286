/*
 * A custom bottom bar inflates its own layout, shows up to four colored child icons plus settings
 * and tips buttons, and slides an indicator dot under whichever item is selected. setupBinding
 * runs from init and fills two parallel lists, one of child base views and one of child images,
 * matched by index. setUpChildren and the select methods rely on that shared indexing. Every click
 * is reported as a NavigationIconSelection to the single callback given to setupOnClick. Selecting
 * an item retints the settings and tips buttons and moves the dot through moveDot, which posts a
 * two-phase animation to the root view.
 */
package com.altelor.babyweather.common.activity_main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.altelor.babyweather.R
import com.altelor.babyweather.common.models.BottomNavigationChildItem
import com.altelor.babyweather.databinding.ViewBottomNavBinding
import com.altelor.babyweather.util.animateAlpha
import com.altelor.babyweather.util.animateCenterTo
import com.altelor.babyweather.util.animateScaleXY
import com.altelor.babyweather.util.asColorStateList
import com.altelor.babyweather.util.centerX
import com.altelor.babyweather.util.gone
import com.altelor.babyweather.util.setBottomPaddingBasedOnNavbarSize
import com.altelor.babyweather.util.setDrawable
import com.altelor.babyweather.util.visible
import hu.altelor.presentation.setSafeOnClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class BottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CoroutineScope {

    /**
     * Assigned in setupBinding, which init calls, so it is set before any other member can use it.
     */
    private lateinit var binding: ViewBottomNavBinding

    /**
     * Coroutines launched in this scope run on the IO dispatcher, not the main thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * Both lists hold indices 0..3, and index i in one must match index i in the other.
     */
    private val childViews: MutableList<View> = mutableListOf()
    private val childViewImages: MutableList<ImageView> = mutableListOf()

    init {
        setupBinding()
    }

    fun setupBinding() {
        // Passing true for attachToRoot adds the inflated views directly as children of this
        // ConstraintLayout.
        binding = ViewBottomNavBinding.inflate(LayoutInflater.from(context), this, true)

        childViews.apply {
            add(binding.child0Base)
            add(binding.child1Base)
            add(binding.child2Base)
            add(binding.child3Base)
        }
        childViewImages.apply {
            add(binding.child0)
            add(binding.child1)
            add(binding.child2)
            add(binding.child3)
        }
        // A clickable root consumes taps that land on empty areas of the bar.
        binding.contentRoot.isClickable = true
        setBottomViewMargin()
    }

    fun setBottomViewMargin() {
        binding.contentRoot.setBottomPaddingBasedOnNavbarSize()
    }

    /**
     * If there are more children than child views, drop the last ones.
     */
    fun setUpChildren(children: List<BottomNavigationChildItem>) {
        // With 6 children and 4 slots the difference is 2, so the last 2 items are dropped; with 3
        // children it is -1 and the list is used as is.
        val sizeDifference = children.size - childViews.size
        val childrenToBeShown = if (sizeDifference > 0) children.dropLast(sizeDifference) else children
        childrenToBeShown.forEachIndexed { index, childItem ->
            childViews[index].visible()
            val image = childViewImages[index]
            image.backgroundTintList = image.context.getColor(childItem.color).asColorStateList()
            image.setDrawable(childItem.drawable)
        }
        // Slots past the shown items are hidden: with 3 children, slot 3 goes gone, and with an
        // empty list all four do.
        childViews.drop(childrenToBeShown.size).forEach { it.gone() }
    }

    fun setupOnClick(onClick: (NavigationIconSelection) -> Unit) {
        binding.settingsButton.setSafeOnClickListener(800) { onClick(NavigationIconSelection.Settings()) }
        binding.tipsButton.setSafeOnClickListener(800) { onClick(NavigationIconSelection.Tips()) }
        // A long press on settings reports Features instead of Settings; returning true marks the
        // long click as consumed.
        binding.settingsButton.setOnLongClickListener { it.setupOnClickHandler(onClick, it) }
        // Each slot reports its index, which matches the position of the item given to
        // setUpChildren.
        childViews.forEachIndexed { index, view ->
            view.setSafeOnClickListener(800) { onClick(NavigationIconSelection.Baby(index)) }
        }
    }

    private fun View.setupOnClickHandler(onClick: (NavigationIconSelection) -> Unit, view: View): Boolean {
        onClick(NavigationIconSelection.Features)
        return true
    }

    // pass child index
    fun selectBaby(babyIdx: Int, animationTime: Long = ANIMATION_TIME) = binding.run {
        deselectButton(settingsButton)
        deselectButton(tipsButton)
        // babyIdx must be in 0..3, the size of childViews, or the lookup throws.
        moveDotToChild(childViews[babyIdx], animationTime)
    }

    fun selectSettings(animationTime: Long = ANIMATION_TIME) = binding.run {
        // Only the selected button gets the press animation, because only selectButton receives a
        // base view.
        selectButton(settingsButton, settingsBase)
        deselectButton(tipsButton)
        moveDot(settingsBase.centerX(), animationTime)
    }

    fun selectTips(animationTime: Long = ANIMATION_TIME) = binding.run {
        deselectButton(settingsButton)
        selectButton(tipsButton, tipsBase)
        moveDot(tipsBase.centerX(), animationTime)
    }

    private fun selectButton(button: ImageView, buttonBase: CardView? = null) {
        button.apply {
            backgroundTintList = context.getColor(R.color.icon_primary_bg).asColorStateList()
            imageTintList = context.getColor(R.color.icon_primary).asColorStateList()

            buttonBase?.let { buttonBase.animateButtonPress() }
        }
    }

    private fun deselectButton(button: ImageView) {
        button.apply {
            backgroundTintList = context.getColor(R.color.icon_secondary_bg).asColorStateList()
            imageTintList = context.getColor(R.color.icon_secondary).asColorStateList()
        }
    }

    /**
     * Scales up to 105% over 50 ms, then back to 100% over another 50 ms in the end action.
     */
    fun View.animateButtonPress() {
        animate()
            .scaleX(1.05F)
            .scaleY(1.05F)
            .apply { duration = 50 }
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                animate()
                    .scaleX(1F)
                    .scaleY(1F)
                    .apply { duration = 50 }
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }
    }

    private fun moveDotToChild(child: View, animationTime: Long = ANIMATION_TIME) {
        // Unlike for settings and tips, the child's centerX is offset by binding.children.x before
        // the dot moves.
        val dotCenterTo = binding.children.x + child.centerX()
        moveDot(dotCenterTo, animationTime)
        child.animateButtonPress()
    }

    private fun moveDot(centerToX: Float, animationTime: Long = ANIMATION_TIME) = binding.run {
        val dot = navigationDot

        // When the dot is already centered at the target, nothing animates, so reselecting the
        // current item does nothing.
        if (dot.centerX() != centerToX) {
            binding.root.post {
                dot.animateCenterTo(centerToX, animationTime = animationTime)

                // The stretch grows with distance from the dot's left edge: a 400 px move gives
                // 400 × 0.05 = 20 as the scale passed in.
                val stretch = abs(centerToX - navigationDot.x) * STRETCH_DISTANCE_RATIO
                dot.animateScaleXY(stretch, animationTime = animationTime / 2)
                dot.animateAlpha(0.1F, animationTime = animationTime / 2)
            }

            // The second phase starts halfway through and calls animateScaleXY and animateAlpha
            // without target values; with the default 300 ms, each phase lasts 150 ms.
            binding.root.postDelayed({
                dot.animateScaleXY(interpolator = DecelerateInterpolator(), animationTime = animationTime / 2)
                dot.animateAlpha(interpolator = AccelerateInterpolator(), animationTime = animationTime / 2)
            }, animationTime / 2)
        }
    }

}

/*
 * Places the center child and, just past its right edge, the right child, then slides every child
 * by one shared offset: 0 when closed, negative while the right child shows. A mostly horizontal
 * drag past the touch slop is intercepted and moves the offset within the clamp. On release the
 * row animates fully open if the drag passed half the clamp, and closed otherwise. The listener
 * hears each offset change, the start of a drag and arrival at the clamp.
 */
package com.altelor.babyweather.sdk.layout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.altelor.babyweather.R
import kotlin.math.abs

/**
 * A row with a center view and an action view on its right (app:gravity="center" / "right" on the children):
 * swiping the row to the left reveals the right view up to its clamp (app:clamp: "self", "parent" or a dimension).
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    interface OnSwipeListener {
        fun onBeginSwipe(swipeLayout: SwipeLayout?, moveToRight: Boolean)
        fun onSwipeClampReached(swipeLayout: SwipeLayout?, moveToRight: Boolean)
        fun onLeftStickyEdge(swipeLayout: SwipeLayout?, moveToRight: Boolean)
        fun onRightStickyEdge(swipeLayout: SwipeLayout?, moveToRight: Boolean)
        /**
         * xDiff carries the new absolute offset, not the step: moving from -10 to -30 reports -30
         * with moveToRight false.
         */
        fun onSwipe(swipeLayout: SwipeLayout?, moveToRight: Boolean, xDiff: Int)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: OnSwipeListener? = null
    private var rightSwipeEnabled = true
    /**
     * onLayout adds this shift too, so a relayout during or after a swipe keeps the children where
     * moveTo put them.
     */
    private var offset = 0
    private var startOffset = 0
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    fun setOnSwipeListener(listener: OnSwipeListener?) {
        this.listener = listener
    }

    fun setRightSwipeEnabled(enabled: Boolean) {
        rightSwipeEnabled = enabled
    }

    fun reset() {
        animator?.cancel()
        moveTo(0)
    }

    fun animateReset() {
        settle(0)
    }

    /**
     * Takes the first match only: a second child with the same gravity is ignored for the clamp
     * and for the center's position.
     */
    private fun child(gravity: Int): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { (it.layoutParams as LayoutParams).gravity == gravity }

    /**
     * Under CLAMP_SELF, an 80 px right child with 8 px margins on both sides gives 96. Without a
     * right child the clamp is 0, so a swipe can't start from closed.
     */
    private fun rightClamp(): Int {
        val right = child(LayoutParams.RIGHT) ?: return 0
        val lp = right.layoutParams as LayoutParams
        return when (lp.clamp) {
            LayoutParams.CLAMP_PARENT -> width
            LayoutParams.CLAMP_SELF -> right.width + lp.leftMargin + lp.rightMargin
            else -> lp.clamp
        }
    }

    /**
     * Shifts the children's bounds by the delta rather than requesting layout. An unchanged value
     * returns early, so listeners hear only real changes.
     */
    private fun moveTo(value: Int) {
        if (value == offset) return
        val moveToRight = value > offset
        val delta = value - offset
        offset = value
        for (i in 0 until childCount) getChildAt(i).offsetLeftAndRight(delta)
        invalidate()
        listener?.onSwipe(this, moveToRight, offset)
        // Fires every time the offset lands exactly on the clamp, and not at all when the clamp is
        // 0.
        if (offset != 0 && offset == -rightClamp()) listener?.onSwipeClampReached(this, moveToRight)
    }

    private fun settle(target: Int) {
        animator?.cancel()
        if (target == offset) return
        animator = ValueAnimator.ofInt(offset, target).apply {
            duration = 200
            addUpdateListener { moveTo(it.animatedValue as Int) }
            start()
        }
    }

    private fun down(ev: MotionEvent) {
        animator?.cancel()
        downX = ev.x
        downY = ev.y
        startOffset = offset
        dragging = false
    }

    /**
     * From closed, only a leftward move with something to reveal can start a drag, while an open
     * row drags either way. With a slop of 16, dx -20 and dy 5 starts a drag; dx -20 and dy 25
     * does not.
     */
    private fun startDragIfSwiping(ev: MotionEvent): Boolean {
        val dx = ev.x - downX
        val canSwipe = offset != 0 || (rightSwipeEnabled && dx < 0 && rightClamp() > 0)
        if (!dragging && canSwipe && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
            listener?.onBeginSwipe(this, dx > 0)
        }
        return dragging
    }

    /**
     * The down is recorded here too, since a child that consumes it keeps it from onTouchEvent.
     * Returning true from a move takes the rest of the gesture away from the child.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> down(ev)
            MotionEvent.ACTION_MOVE -> return startDragIfSwiping(ev)
            // The clamp is halved with integer division: with a clamp of 96, an offset of -50 is
            // below -48 and opens, while -40 closes.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> settle(if (offset < -rightClamp() / 2) -rightClamp() else 0)
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> down(ev)
            MotionEvent.ACTION_MOVE -> if (startDragIfSwiping(ev)) {
                // With right swipe disabled the floor is 0, so a drag can only close a row that is
                // already open.
                val min = if (rightSwipeEnabled) -rightClamp() else 0
                // Follows the finger from startOffset: -96 plus a 30 px move to the right gives
                // -66, and coerceIn stops the row at the clamp or at 0.
                moveTo((startOffset + (ev.x - downX).toInt()).coerceIn(min, 0))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                settle(if (offset < -rightClamp() / 2) -rightClamp() else 0)
            }
        }
        return true
    }

    /**
     * When there is a center child, it alone sizes the row, so the right child lies outside the
     * bounds until swiped in. Children with MATCH_PARENT height get a second, exact measure once
     * the row's height is known.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.visibility == GONE) continue
            measureChildWithMargins(c, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = c.layoutParams as LayoutParams
            if (lp.gravity == LayoutParams.CENTER || child(LayoutParams.CENTER) == null) {
                width = maxOf(width, c.measuredWidth + lp.leftMargin + lp.rightMargin)
                height = maxOf(height, c.measuredHeight + lp.topMargin + lp.bottomMargin)
            }
        }
        height = resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec), height)
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            val lp = c.layoutParams as LayoutParams
            if (c.visibility != GONE && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                val h = height - paddingTop - paddingBottom - lp.topMargin - lp.bottomMargin
                c.measure(MeasureSpec.makeMeasureSpec(c.measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
            }
        }
    }

    /**
     * Every child that is not RIGHT shares the center's left edge, and every child is aligned to
     * the top padding plus its own top margin.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val center = child(LayoutParams.CENTER)
        val centerLeft = paddingLeft + offset + ((center?.layoutParams as? LayoutParams)?.leftMargin ?: 0)
        val centerRight = centerLeft + (center?.measuredWidth ?: 0)
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            val lp = c.layoutParams as LayoutParams
            val left = when (lp.gravity) {
                LayoutParams.RIGHT -> centerRight + lp.leftMargin
                else -> centerLeft
            }
            val top = paddingTop + lp.topMargin
            c.layout(left, top, left + c.measuredWidth, top + c.measuredHeight)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    class LayoutParams : MarginLayoutParams {
        var gravity = CENTER
        var clamp = CLAMP_SELF

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, R.styleable.SwipeLayout_Layout)
            gravity = a.getInt(R.styleable.SwipeLayout_Layout_gravity, CENTER)
            clamp = a.getLayoutDimension(R.styleable.SwipeLayout_Layout_clamp, CLAMP_SELF)
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams?) : super(source)

        companion object {
            const val RIGHT = 1
            const val CENTER = 0
            const val CLAMP_PARENT = -1
            const val CLAMP_SELF = -2
        }
    }
}

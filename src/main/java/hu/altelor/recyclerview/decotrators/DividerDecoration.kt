/*
 * Draws a line from the theme's list divider drawable over the bottom edge of chosen children,
 * after the children are drawn. Both constructors set the horizontal insets and the per-position
 * filter, then load the drawable once. On every draw, onDrawOver walks the attached children and
 * may swap in a per-position Decoration. No item offsets are added, so the line overlaps each
 * item's bottom edge.
 */
package hu.altelor.recyclerview.decotrators

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import hu.altelor.recyclerview.model.Decoration
import kotlin.math.roundToInt

/**
 * Draws a divider beneath a view in the list, using the theme's [android.R.attr.listDivider] drawable.
 *
 * Horizontal insets are controlled by the left and right spacing of the [Decoration].
 * By default the divider is not drawn for the last attached child - that can be changed using [showForLastItem].
 * Visibility on a per-element basis can be controlled by supplied [showDivider] lambda.
 */
class DividerDecoration : RecyclerView.ItemDecoration {

    private val context: Context
    private val showDivider: (Int) -> Boolean
    private val decoration: Decoration

    /**
     * This is compared with the last attached child, which is the last visible view rather than
     * the last adapter item.
     */
    var showForLastItem = false

    /**
     * Stays null when the theme defines no listDivider, and then onDrawOver draws nothing.
     */
    private var divider: Drawable? = null

    /**
     * Reused for every child on each draw, so no Rect is allocated while drawing.
     */
    private val bounds = Rect()

    /**
     * @return [Decoration] for the item with [itemPosition] or null to fallback to [DividerDecoration.decoration]
     */
    var differentDecoration: (itemPosition: Int) -> Decoration? = { null }

    constructor(
        context: Context,
        leftOffset: Int = 0,
        rightOffset: Int = 0,
        showDivider: (Int) -> Boolean = { true },
    ) : super() {
        this.context = context
        this.showDivider = showDivider
        decoration = if (leftOffset == 0 && rightOffset == 0) {
            Decoration.NONE
        } else {
            Decoration(
                leftSpacing = leftOffset,
                rightSpacing = rightOffset,
            )
        }
        initializeDivider()
    }

    constructor(
        context: Context,
        @DimenRes offsetRes: Int,
        showDivider: (Int) -> Boolean = { true },
    ) : super() {
        this.context = context
        this.showDivider = showDivider
        // A resource id of 0 skips the dimension lookup; otherwise the same pixel size is used on
        // both sides.
        decoration = when (offsetRes) {
            0 -> Decoration.NONE
            else -> {
                context.resources.getDimensionPixelSize(offsetRes).let {
                    Decoration(
                        leftSpacing = it,
                        rightSpacing = it,
                    )
                }
            }
        }
        initializeDivider()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        if (parent.layoutManager == null) {
            return
        }

        val childCount = parent.childCount
        for (childIndex in 0 until childCount) {
            val child: View = parent.getChildAt(childIndex)
            val adapterPosition = parent.getChildAdapterPosition(child)
            // A negative value means the child has no adapter position, for example while it is
            // being removed. The lambdas are never called with it.
            if (adapterPosition < 0) {
                continue
            }

            // Should we show the divider for this adapter position?
            if (showDivider(adapterPosition)) {
                // Custom [Decoration]
                val decoration = differentDecoration(adapterPosition) ?: decoration

                // Should we draw this divider?
                if (childIndex != childCount - 1 || showForLastItem) {
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    c.save()
                    // Example: with width 1080 and bounds.right 1000, right is 1000 and the line
                    // starts at paddingLeft. With bounds.right 1080, bounds.left and the parent
                    // width are used instead.
                    val limitsInset = bounds.right < parent.width
                    val right = if (limitsInset) bounds.right else parent.width

                    val startX: Int
                    val endX: Int
                    if (parent.clipToPadding) {
                        val left = if (limitsInset) parent.paddingLeft else bounds.left
                        startX = left + decoration.leftSpacing
                        // Example: with no inset limit, paddingRight 16 and rightSpacing 24, endX
                        // is 1080-16-24=1040. With bounds.right 1000 the padding is not
                        // subtracted, so endX is 976.
                        endX = right - (if (limitsInset) 0 else parent.paddingRight) - decoration.rightSpacing
                        // Keeps the line out of the padding. The save and restore calls stop this
                        // clip from affecting the next child.
                        c.clipRect(
                            startX,
                            parent.paddingTop,
                            endX,
                            parent.height - parent.paddingBottom,
                        )
                    } else {
                        val left = if (limitsInset) parent.paddingLeft else bounds.left
                        startX = left + decoration.leftSpacing
                        endX = right - decoration.rightSpacing
                    }
                    // Adding translationY lets the line follow an animated item. The drawable ends
                    // on the item's bottom edge and rises by its intrinsic height.
                    val positionY = bounds.bottom + child.translationY.roundToInt()
                    divider.setBounds(
                        startX,
                        positionY - divider.intrinsicHeight,
                        endX,
                        positionY,
                    )
                    divider.draw(c)
                    c.restore()
                }
            }
        }
    }

    private fun initializeDivider() {
        // Reads listDivider from the context's theme, and the array is recycled once the drawable
        // is taken.
        val typedArray: TypedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = typedArray.getDrawable(0)
        typedArray.recycle()
    }
}

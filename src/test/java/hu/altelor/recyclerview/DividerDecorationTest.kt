/*
 * Lays out a 200 by 200 RecyclerView with two 200 by 50 rows, then calls
 * DividerDecoration.onDrawOver directly on a canvas over a bitmap and reads pixels to see where
 * dividers were drawn. Native graphics mode makes the canvas actually rasterize, so the pixels
 * reflect real drawing. Row 0 spans y 0 to 50 and row 1 spans y 50 to 100, so y 49 and y 99 are
 * the bottom pixel rows of the two items.
 */
package hu.altelor.recyclerview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.altelor.recyclerview.decotrators.DividerDecoration
import hu.altelor.recyclerview.model.Decoration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** DividerDecoration draws a divider under each item, inset by that item's own decoration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DividerDecorationTest {

    @Test
    fun drawsEachDividerWithItsOwnInsets() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(200, 50) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 2
            }
            // Measured and laid out by hand, so both children exist and have bounds when
            // onDrawOver reads them.
            measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
            layout(0, 0, 200, 200)
        }
        val decoration = DividerDecoration(context).apply {
            // Gives the second, last row a divider as well, which the check at (5, 99) relies on.
            showForLastItem = true
            // Row 0 gets 40 px of spacing on each side, so x 5 must stay empty while x 100 is
            // drawn. Every other row gets null, meaning no per-item decoration, so its divider
            // spans the full width.
            differentDecoration = { if (it == 0) Decoration(leftSpacing = 40, rightSpacing = 40) else null }
        }
        // An ARGB_8888 bitmap starts fully transparent, so a pixel value of 0 means nothing was
        // drawn there.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)

        decoration.onDrawOver(Canvas(bitmap), list, RecyclerView.State())

        assertEquals(0, bitmap.getPixel(5, 49)) // the first item's divider is inset
        assertNotEquals(0, bitmap.getPixel(100, 49))
        assertNotEquals(0, bitmap.getPixel(5, 99)) // the second's, with no insets, is full width
    }
}

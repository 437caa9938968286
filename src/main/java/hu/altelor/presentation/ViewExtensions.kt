/*
 * Extension helpers for Android views that handle layout callbacks, input timing, margins and
 * visibility, animation, click throttling, styling and a popup menu. Each keeps any state it
 * needs, such as a pending timer or the last click time, inside the listener object it registers,
 * so calls on different views never interfere.
 */
package hu.altelor.presentation

import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat

import hu.altelor.presentation.view.adapter.NoFilterArrayAdapter

fun View.doAfterGlobalLayoutChange(onGlobalLayout: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before running the action, so the action runs only once,
            // after the next layout pass.
            viewTreeObserver?.removeOnGlobalLayoutListener(this)
            onGlobalLayout.invoke()
        }
    }

    viewTreeObserver?.addOnGlobalLayoutListener(listener)
}

fun EditText.afterTextChangedDelayed(
    delayInMillis: Long = 1000,
    afterTextChanged: (String) -> Unit
) {
    this.addTextChangedListener(object : TextWatcher {
        var text: String? = null
        // The tick interval equals the total delay, so only onFinish matters.
        var timer = object : CountDownTimer(delayInMillis, delayInMillis) {
            override fun onFinish() {
                text?.let {
                    afterTextChanged.invoke(it)
                }
            }

            override fun onTick(millisUntilFinished: Long) = Unit
        }

        override fun afterTextChanged(editable: Editable?) {
            text = editable?.toString()
            // Each edit cancels and restarts the countdown, so the callback fires once, with the
            // latest text, after a full quiet period; with 1000 ms and edits at 0, 400 and 700 ms,
            // it fires near 1700 ms.
            timer.cancel()
            timer.start()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
}

fun View.setConstraintMargins(
    start: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0,
    end: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0,
    top: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    bottom: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    // Any side left out keeps its current margin because the defaults read the existing values; if
    // the params hold no margins, nothing changes.
    val layoutParams = (this.layoutParams as? ConstraintLayout.LayoutParams) ?: (this.layoutParams as? ViewGroup.MarginLayoutParams)
    layoutParams?.setMargins(start, top, end, bottom)
    // Assigning the params back makes the view lay itself out again with the new margins.
    this.layoutParams = layoutParams ?: this.layoutParams
}

fun View.hideView() {
    if (this.visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.puffView() {
    if (this.visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.showView() {
    if (this.visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.slideUp(animDuration: Long = 500) {
    // Starts the view one full height below its place; before layout the height is zero, so no
    // slide shows.
    translationY = height.toFloat()
    showView()
    animate().translationY(0f)
        .setDuration(animDuration)
        .start()
}

fun View.slideDown(animDuration: Long = 500) {
    // The view stays visible, only moved down by its own height.
    animate().translationY(height.toFloat())
        .setDuration(animDuration)
        .start()
}

fun View.setSafeOnClickListener(defaultInterval: Int = 1000, onSafeClick: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastTimeClicked: Long = 0
        override fun onClick(v: View) {
            // The first click always passes because lastTimeClicked starts at zero; with 1000 ms,
            // clicks at 5000, 5600 and 6100 ms run, skip and run, since skipped clicks leave the
            // timestamp unchanged.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            lastTimeClicked = SystemClock.elapsedRealtime()
            onSafeClick.invoke(v)
        }
    })
}

fun TextView.tintDrawableColor(colorRes: Int) {
    // Covers the start, top, end and bottom drawables, skipping empty slots.
    compoundDrawablesRelative.forEach {
        it?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * Returns null when the input method service cannot be found.
 */
fun View.hideKeyBoard() = ContextCompat.getSystemService(context, InputMethodManager::class.java)?.
    hideSoftInputFromWindow(windowToken, 0)

fun View.showDropDownMenu(items : List<Any>, itemSelected : (Int) -> Unit, cellLayout: Int = R.layout.cell_dropdown_item, textId : Int = R.id.doropdown_item_text) {
    val listPopupWindow = ListPopupWindow(context)
    listPopupWindow.isModal = true
    listPopupWindow.anchorView = this
    listPopupWindow.inputMethodMode = ListPopupWindow.INPUT_METHOD_NOT_NEEDED
    listPopupWindow.setAdapter(NoFilterArrayAdapter(context, cellLayout, items, textId))
    // The popup is dismissed after the callback gets the chosen position.
    listPopupWindow.setOnItemClickListener { _, _, position, _ ->
        itemSelected.invoke(position)
        listPopupWindow.dismiss()
    }
    listPopupWindow.show()
}

fun View.addRipple() = with(TypedValue()) {
    // The resolved theme attribute's resource id becomes the background.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
    setBackgroundResource(resourceId)
}

fun View.addCircleRipple() = with(TypedValue()) {
    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, this, true)
    setBackgroundResource(resourceId)
}

@RequiresApi(21)
fun View.setOutline(sizeRes: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The size is read on each outline request, giving an oval of that width and height at
            // the top-left corner.
            val size = resources.getDimensionPixelSize(sizeRes)
            outline.setOval(0, 0, size, size)
        }
    }
}

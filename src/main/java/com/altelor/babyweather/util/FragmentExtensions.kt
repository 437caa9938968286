/*
 * Fragment extension helpers that connect view-model flows to the screen: the soft keyboard, a
 * pull-to-refresh control, a header that reacts to list scrolling, and an animated error cell.
 * Each subscribe or observe helper launches in the view lifecycle scope with repeatOnLifecycle at
 * STARTED, so the given observer collects only while the fragment is started and is relaunched
 * after every stop. User retries travel back through the shared UiEvent flow as
 * RefreshFragmentRequest, from both the swipe gesture and the error button. errorAppear and
 * errorDisappear slide the error card and use the background's alpha to tell whether it is already
 * shown.
 */
package com.altelor.babyweather.util

import android.content.Context
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.altelor.babyweather.R
import com.altelor.babyweather.baseclasses.events.RefreshFragmentRequest
import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.databinding.CellErrorBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.google.android.material.textview.MaterialTextView
import hu.altelor.presentation.model.UiEvent
import hu.altelor.presentation.model.UiFragmentEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// MARK: Keyboard
fun Fragment.hideKeyboard() {
    // Without a context this does nothing; without a view the window token passed on is null.
    context?.let { ctx ->
        val inputMethodManager =
            ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}

fun Fragment.showKeyboard() {
    context?.let { ctx ->
        val inputMethodManager =
            ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard opens only for the view that currently holds focus inside this fragment's
        // view; if nothing is focused, nothing happens.
        view?.findFocus()?.let { inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_FORCED) }
    }
}

// MARK: Design
fun Fragment.setUpSwipeToRefresh(
    uiFragmentEventsOutput: Flow<UiFragmentEvent?>,
    uiEventsInput: MutableSharedFlow<UiEvent>,
    swipeRefresh: SwipeRefreshLayout,
    offset: Pair<Int, Int> = Pair(
        context?.resources?.displayMetrics?.heightPixels?.div(3) ?: 200,
        context?.resources?.displayMetrics?.heightPixels?.div(2) ?: 350
    )
) {
    swipeRefresh.apply {
        setColorSchemeResources(R.color.primary_text)
        setProgressBackgroundColorSchemeResource(R.color.location_tag)
        // With the default offset the spinner starts at a third and ends at half of the screen
        // height, e.g. a 2400 px screen gives 800 and 1200; with no context it falls back to 200
        // and 350.
        setProgressViewOffset(true, offset.first, offset.second)

        setOnRefreshListener {
            uiEventsInput.tryEmit(RefreshFragmentRequest)
            // The spinner is switched on locally at once; the observer launched below is handed
            // this same layout.
            isRefreshing = true
        }
    }

    // viewLifecycleOwner throws when the fragment has no view, so these helpers must be called
    // after the view is created.
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        // repeatOnLifecycle suspends until the lifecycle is destroyed, cancelling the observer on
        // STOP and running it again on START.
        owner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            StopRefreshingObserver(uiFragmentEventsOutput, swipeRefresh)
        )
    }
}

fun Fragment.setUpHeaderAnim(headerText: View, header: View, recyclerView: RecyclerView) {
    header.setTopPaddingBasedOnStatusBarSize()
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            // The first attached child is not always adapter position 0; title is null when that
            // child has no R.id.title view.
            val title =
                recyclerView.children.firstOrNull()
                    ?.findViewById<MaterialTextView>(R.id.title)
            // Null when the layout manager is not a LinearLayoutManager, which sends control to
            // the else branch.
            val index =
                (view.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()

            // This runs on every scroll callback, so the slow show and hide calls repeat while
            // scrolling within the same state.
            if (index == 0) {
                title?.apply {
                    slowVisible()
                }
                headerText.slowInvisible()
                header.elevation = 0F
            } else {
                title?.slowInvisible()
                headerText.slowVisible()
                header.elevation = 10F
            }
        }
    })
}

fun Fragment.subscribeToToasts(
    uiFragmentEventsOutput: Flow<UiFragmentEvent?>
) {
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ToastEventObserver(uiFragmentEventsOutput, this@subscribeToToasts)
        )
    }
}

fun Fragment.subscribeToHideAndShowKeyboard(
    uiFragmentEventsOutput: Flow<UiFragmentEvent?>
) {
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            KeyboardEventObserver(
                uiFragmentEventsOutput,
                this@subscribeToHideAndShowKeyboard
            )
        )
    }
}

fun Fragment.observeError(
    uiEventsInput: MutableSharedFlow<UiEvent>,
    errorFlow: Flow<ErrorResult?>,
    errorView: CellErrorBinding
) {
    // Nothing is observed when the fragment has no context.
    context?.let { ctx ->
        val displayHeight = ctx.resources.displayMetrics.heightPixels.toFloat()
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.lifecycle.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                ErrorCellObserver(errorFlow, errorView, ctx, uiEventsInput, displayHeight)
            )
        }
    }
}

internal fun ErrorResult.setupError(
    errorView: CellErrorBinding,
    ctx: Context,
    uiEventsInput: MutableSharedFlow<UiEvent>
) {
    // Each call replaces the button's listener, so every tap emits one refresh request.
    errorView.errorButton.setOnClickListener {
        uiEventsInput.tryEmit(RefreshFragmentRequest)
    }

    // Any other ErrorResult leaves the cell's image and texts as they were.
    when (this) {
        ErrorResult.Network -> {
            errorView.errorImage.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_no_internet
                )
            )
            errorView.errorTitle.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.ERROR_NO_INTERNET_TITLE)
            errorView.errorBody.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.ERROR_NO_INTERNET_BODY)
            errorView.errorButton.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.ALERT_TRY_AGAIN)
        }
        ErrorResult.Authentication, ErrorResult.Unknown, ErrorResult.Api -> {
            errorView.errorImage.setImageDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_stich
                )
            )
            errorView.errorTitle.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.ERROR_SOMETHING_WENT_WRONG)
            errorView.errorBody.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.ERROR_SOMETHING_WENT_WRONG_BODY)
            errorView.errorButton.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.ALERT_TRY_AGAIN)
        }
        else -> {}
    }
}

internal fun errorDisappear(displayHeight: Float, errorView: CellErrorBinding) {
    errorView.apply {
        // The alpha is zeroed at once, not animated, which makes errorAppear treat the cell as
        // hidden from now on.
        errorBackground.alpha = 0f
        errorCard.animate()
            .translationY(displayHeight)
            .setDuration(300)
            .setInterpolator(AnticipateOvershootInterpolator())
            .withEndAction {
                // The root is hidden only after the slide ends, so the card stays visible while it
                // moves away.
                errorView.root.gone()
            }.start()
    }
}

internal fun errorAppear(displayHeight: Float, errorView: CellErrorBinding) {
    // Alpha is exactly 1 only after the fade-in has finished; a call during the fade restarts the
    // full slide-in.
    if (errorView.errorBackground.alpha == 1f) {
        // Already shown: pulse the card instead of sliding it in again
        errorView.apply {
            errorCard.animate()
                .scaleY(1.05f)
                .scaleX(1.05f)
                .setDuration(100)
                .setInterpolator(OvershootInterpolator())
                .withEndAction {
                    // Second half of the pulse: the card scales back from 1.05 to its normal size.
                    errorCard.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .setDuration(100)
                        .setInterpolator(OvershootInterpolator())
                }.start()
        }
    } else {
        errorView.apply {
            // The card starts one screen height below its resting place, e.g. 2400 px down, and
            // slides to 0 over 300 ms.
            errorCard.translationY = displayHeight
            errorBackground.alpha = 0f
            // An empty listener makes the root consume taps, so views behind the overlay do not
            // receive them.
            root.setOnClickListener { }
            root.visibility = View.VISIBLE
            errorBackground.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
            errorCard.animate()
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(AnticipateOvershootInterpolator())
                .start()
        }
    }
}

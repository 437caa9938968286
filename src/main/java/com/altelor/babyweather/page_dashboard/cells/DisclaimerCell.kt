/*
 * Renders a dashboard list cell holding a stack of disclaimer cards that the user swipes through
 * one at a time. DisclaimerCell carries the title, the cards and three callbacks. getDelegate's
 * bind clears the holder and adds each card through addDisclaimerCard, which sizes and offsets the
 * card by its depth and attaches a touch listener. A swipe past the threshold flies the card off,
 * then animateCardQueue moves it to the back, re-animates every card's scale and offset, and
 * reports the new front card through onSeen. The shared allowScroll flow is set false while a
 * horizontal drag is under way and true again on release, so the host can stop its list scrolling.
 */
package com.altelor.babyweather.page_dashboard.cells

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.DisclaimerCard
import com.altelor.babyweather.databinding.CellDisclaimerBinding
import com.altelor.babyweather.databinding.CellDisclaimerItemBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.altelor.babyweather.util.setDrawable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.setConstraintMargins
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow

data class DisclaimerCell(
    val title: String,
    val cards: List<DisclaimerCard>,
    val onFirstLayout: (cardId: String) -> Unit,
    val onInteract: (cardId: String) -> Unit,
    val onSeen: (cardId: String) -> Unit
) : GenericListItem {

    /**
     * Identity and hash both come from the title alone, so a cell whose cards change but whose
     * title stays the same yields the same id and hash.
     */
    override val adapterItemId: String = title
    override val adapterItemHash: Int = title.hashCode()

    companion object {

        // Builds the standard four-card cell, where each card's analyticsId is a
        // DisclaimerAnalytics name; getAnalyticsId maps the localised titles back to these same
        // names, so the two must be changed together.
        fun getDefaultCell(
            onFirstLayout: (cardId: String) -> Unit,
            onInteract: (cardId: String) -> Unit,
            onSeen: (cardId: String) -> Unit
        ) = DisclaimerCell(
            title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_TITLE),
            cards = listOf(
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.ALWAYS_CHECK.name,
                    iconRes = R.drawable.ic_disclaimer_icon_0,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FIRST_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FIRST_DESC)
                ),
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.UP_TO_YOU.name,
                    iconRes = R.drawable.ic_disclaimer_icon_1,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_SECOND_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_SECOND_DESC)
                ),
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.GO_OUTSIDE.name,
                    iconRes = R.drawable.ic_disclaimer_icon_2,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_THIRD_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_THIRD_DESC)
                ),
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.BE_PREPARED.name,
                    iconRes = R.drawable.ic_disclaimer_icon_3,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FOURTH_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FOURTH_DESC)
                )
            ),
            onFirstLayout = { onFirstLayout(it) },
            onInteract = { onInteract(it) },
            onSeen = { onSeen(it) }
        )

        // The same allowScroll flow is handed to every card's touch listener, so the host sees one
        // signal for when horizontal swiping should block list scrolling.
        fun getDelegate(
            allowScroll: MutableStateFlow<Boolean>
        ): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<DisclaimerCell, GenericListItem, CellDisclaimerBinding>(
                { inflater, parent -> CellDisclaimerBinding.inflate(inflater, parent, false) },
                { item, _, _ -> item is DisclaimerCell },
            ) {
                // Created once per view holder and reused by every bind below.
                val layoutInflater = LayoutInflater.from(context)
                val sidePadding = context.resources.getDimension(R.dimen.spacing_small)

                bind {
                    with(binding) {
                        val cardCount = item.cards.size

                        title.text = item.title

                        // Clearing first makes a rebind rebuild the stack instead of appending to
                        // old cards; each card is inserted at its own index, so the last card ends
                        // up as the last child and is drawn on top.
                        cardHolder.removeAllViews()
                        item.cards.forEachIndexed { i, card ->
                            // The last card reports that the whole set has been laid out
                            if (i == cardCount - 1) item.onFirstLayout(card.analyticsId)
                            // onSeen forwards whatever id animateCardQueue derives, while
                            // onInteract always reports the id of the card this listener belongs
                            // to; onFirstLayout above fires on every bind, just before the last
                            // card is added.
                            cardHolder.addDisclaimerCard(
                                item = card,
                                idx = i,
                                count = cardCount,
                                cardMargin = sidePadding,
                                allowScroll = allowScroll,
                                layoutInflater = layoutInflater,
                                onSeen = { item.onSeen(it) },
                                onInteract = { item.onInteract(card.analyticsId) },
                            )
                        }
                    }
                }
            }
    }
}

/**
 * Per-level shrink factor: a card at depth d from the front is scaled to 0.95^d, e.g. with four
 * cards the front one is 0.95 and the back one about 0.81.
 */
private const val SCALE_MULTIPLIER = 0.95

private const val SCALE_MAX = 1.0f

/**
 * Maps a card's displayed title back to its analytics name by comparing it against the current
 * localised titles; a title matching none of the four takes the else branch.
 */
private fun String.getAnalyticsId() : String {
    return when(this) {
        LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FIRST_TITLE) -> DisclaimerAnalytics.ALWAYS_CHECK.name
        LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_SECOND_TITLE) -> DisclaimerAnalytics.UP_TO_YOU.name
        LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_THIRD_TITLE) -> DisclaimerAnalytics.GO_OUTSIDE.name
        LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FOURTH_TITLE) -> DisclaimerAnalytics.BE_PREPARED.name
        else -> ""
    }
}

internal fun ConstraintLayout.addDisclaimerCard(
    item: DisclaimerCard,
    idx: Int,
    count: Int,
    cardMargin: Float,
    allowScroll: MutableStateFlow<Boolean>,
    layoutInflater: LayoutInflater,
    onSeen: (String) -> Unit,
    onInteract: () -> Unit,
) {
    // Inflated without attaching so it can be inserted at a chosen child index below.
    val binding = CellDisclaimerItemBinding.inflate(layoutInflater, this, false)

    // Cards further back in the stack are drawn slightly smaller
    val scale = SCALE_MAX - (SCALE_MAX - SCALE_MULTIPLIER.pow((count - idx).toDouble()).toFloat())
    // The touch listener goes on cardRoot, while the whole item root is what animateCardQueue
    // moves to the back once the swipe completes.
    binding.cardRoot.apply {
        addSwipeAnimationToCell(
            allowScroll = allowScroll,
            queueSize = count,
            onEnd = { animateCardQueue(binding.root, count, cardMargin) { onSeen(it) } },
            onInteract = onInteract,
        )
    }
    binding.disclaimerTitle.text = item.title
    binding.disclaimerBody.text = item.description
    binding.disclaimerIcon.setDrawable(item.iconRes)
    binding.disclaimerIcon.imageTintList =
        ColorStateList.valueOf(context.getColor(R.color.primary_text))

    // Deeper cards sit further down: with count 4 and an 8px margin, index 0 is shifted 32px and
    // the front card 8px.
    binding.root.translationY = cardMargin * (count - idx)
    // cardMargin * scale is truncated before being multiplied by count, e.g. 8 * 0.95 = 7.6
    // becomes 7, giving a bottom margin of 28.
    binding.cardRoot.setConstraintMargins(bottom = count * (cardMargin * scale).toInt())
    binding.cardRoot.scaleX = scale
    binding.cardRoot.scaleY = scale

    // Inserting at idx keeps child order equal to card order, which animateCardQueue relies on
    // when it treats the last child as the front card.
    addView(
        binding.root,
        idx,
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    )
}

// Moves the top card to the back of the stack and animates every card to its new place
private fun ConstraintLayout.animateCardQueue(
    topView: View,
    count: Int,
    cardMargin: Float,
    lastItem: (String) -> Unit
) {
    // Re-adding at index 0 makes the swiped card the first child, so the loop below gives it the
    // deepest scale and offset, and the former second card becomes the front.
    removeView(topView)
    addView(topView, 0)

    children
        .forEachIndexed { index, childView ->
            val binding = CellDisclaimerItemBinding.bind(childView)
            // The child at count - 1 is the new front card; its id is derived from its title text,
            // because the view keeps no other link to its DisclaimerCard.
            if (index == count - 1) {
                lastItem(binding.disclaimerTitle.text.toString().getAnalyticsId())
            }

            // ACTION_DOWN moves the pivot to the touch point, so it is put back at half the
            // holder's width before scaling.
            if (binding.cardRoot.pivotX != width / 2f) {
                binding.cardRoot.pivotX = width / 2f
            }

            // SCALE_MAX*SCALE_MAX is 1, so the target is again 0.95^(count - index), the same
            // formula addDisclaimerCard uses; both animations last 100ms.
            binding.cardRoot.animate()
                .scaleX(SCALE_MAX*SCALE_MAX - (SCALE_MAX - SCALE_MULTIPLIER.pow((count - index).toDouble()).toFloat()))
                .scaleY(SCALE_MAX*SCALE_MAX - (SCALE_MAX - SCALE_MULTIPLIER.pow((count - index).toDouble()).toFloat()))
                .setDuration(100)
                .apply { start() }

            binding.root.animate()
                .translationY(cardMargin * (count - index))
                .setDuration(100)
                .withEndAction { translationX = 0f }
                .start()
        }
}

/**
 * maxThreshold defaults to a fifth of the screen width, e.g. 216px on a 1080px display; a release
 * closer than that to the press point snaps the card back.
 */
private fun View.addSwipeAnimationToCell(
    allowScroll : MutableStateFlow<Boolean>,
    queueSize: Int,
    maxThreshold: Float = context.resources.displayMetrics.widthPixels / 10f * 2f,
    onEnd: (View) -> Unit,
    onInteract: () -> Unit,
) {
    // dX holds the raw screen x of the press and currentPositionX the view's last dragged x; these
    // and swipeStarted are captured by this listener and shared across its touch events.
    var dX = 0f
    var currentPositionX = 0f
    var swipeStarted = false
    val swipeStartThreshold = (8f)
    setOnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reported on every press, before any movement is known.
                onInteract()
                dX = motionEvent.rawX
                // Pivoting on the touch x lets ACTION_MOVE place the view so that the pressed
                // point stays under the finger.
                view.pivotX = motionEvent.x
            }

            MotionEvent.ACTION_MOVE -> {
                currentPositionX = motionEvent.rawX - view.pivotX
                view.x = motionEvent.rawX - view.pivotX
                // Once the finger is at least 8px from the press point, the drag counts as a swipe
                // and list scrolling is blocked.
                if (abs(dX - motionEvent.rawX) >= swipeStartThreshold) {
                    swipeStarted = true
                    allowScroll.tryEmit(false)
                } else if(!swipeStarted) {
                    view.translationX = 0f
                    allowScroll.tryEmit(true)
                } else if (view.pivotX != view.width / 2f) {
                    allowScroll.tryEmit(true)
                }
                // Returning false from moves, unlike the true at the end, lets the view's own
                // onTouchEvent handle the event as well.
                return@setOnTouchListener false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Direction comes from the last dragged x, not from the press point: a positive
                // left edge means the card moves right.
                val moveRight = currentPositionX > 0f
                currentPositionX = 0f
                view.pivotX = view.width / 2f

                // Fly-off distance is nine tenths of the screen width, e.g. 972px on a 1080px
                // display.
                val moveToEnd: Float =
                    context.resources.displayMetrics.widthPixels / 10f * 9
                // A single card cannot be cycled, so it springs back with the overshoot whatever
                // the drag distance.
                if (queueSize > 1) {
                    if (abs(dX - motionEvent.rawX) < maxThreshold) {
                        view.animate()
                            .translationX(0f)
                            .setDuration(150)
                            .setInterpolator(OvershootInterpolator())
                            .start()
                    } else {
                        // After flying off, onEnd reorders the stack, then the view slides back to
                        // zero offset in its new place; dX resets only once that return finishes.
                        view.animate()
                            .translationX(if (!moveRight) -moveToEnd else moveToEnd)
                            .setDuration(100)
                            .setInterpolator(null)
                            .withEndAction {
                                onEnd(view)
                                view.animate()
                                    .translationX(0.0f)
                                    .setDuration(200)
                                    .setInterpolator(null)
                                    .withEndAction { dX = 0f }
                                    .start()
                            }
                            .start()
                    }
                } else {
                    view.animate()
                        .translationX(0f)
                        .setDuration(150)
                        .setInterpolator(OvershootInterpolator())
                        .start()
                }
                // Emitted on every release or cancel, so list scrolling is re-enabled even while
                // the card is still animating.
                allowScroll.tryEmit(true)
            }
        }
        return@setOnTouchListener true
    }
}

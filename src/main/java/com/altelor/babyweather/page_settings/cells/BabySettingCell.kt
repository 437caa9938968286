/*
 * Builds the settings-list row for one baby: a swipeable cell whose tap opens that baby's settings
 * page and whose swipe-revealed button asks for confirmation before a delete request is sent. The
 * companion delegate sets the click handlers once per view holder. It then rebinds the name,
 * picture, tint and swipe listener on every bind, and sends navigation and delete requests into a
 * shared event flow. Extension functions on the binding move the icon, name and end icon as one
 * group. They follow the finger while swiping, and they animate to a fixed x when reset or
 * deleted.
 */
package com.altelor.babyweather.page_settings.cells

import android.view.LayoutInflater
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.databinding.CellSettingsBabyBinding
import com.altelor.babyweather.page_baby_settings.fragment.DeleteBabyRequest
import com.altelor.babyweather.page_settings.fragment.SettingsFragmentDirections
import com.altelor.babyweather.sdk.layout.SwipeLayout
import com.altelor.babyweather.util.DialogStyle
import com.altelor.babyweather.util.asColorStateList
import com.altelor.babyweather.util.setDrawable
import com.altelor.babyweather.util.showAlertDialog
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.NavigationEvent
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Locale

data class BabySettingCell(
        val model: Baby,
        val currentLanguage: String,
        val rootOnClickMethod: () -> Unit
) : GenericListItem {

    /**
     * Adding the language hash means a language change alone gives the same baby a new value, so
     * the row is redrawn with freshly localised text.
     */
    override val adapterItemHash: Int
        get() = model.hashCode() + currentLanguage.hashCode()

    companion object {
        fun getDelegate(events: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> {
            return adapterDelegateViewBinding<BabySettingCell, GenericListItem, CellSettingsBabyBinding>(
                    viewBinding = { layoutInflater, root ->
                        CellSettingsBabyBinding.inflate(layoutInflater, root, false)
                    },
                    on = { item, _, _ ->
                        item is BabySettingCell
                    },
                    block = {
                        binding.center.setOnClickListener {
                            // The swipe layout and the content are put back at rest before the
                            // callback and the navigation run.
                            binding.root.animateReset()
                            binding.resetViewPositions()
                            item.rootOnClickMethod()
                            val tag = Page.SETTINGS.screenTag
                            // The navigation arguments are the settings screen tag and the id of
                            // this row's baby.
                            val direction = SettingsFragmentDirections.toBabySettingsFragment(tag, item.model.id)
                            // tryEmit never suspends, so whether the event is kept depends on the
                            // buffer of the flow that the caller passed in.
                            events.tryEmit(
                                    NavigationEvent(
                                            direction
                                    )
                            )
                        }

                        binding.babyIcon.setOnClickListener {
                            // Icon taps reuse the center handler, so both follow the same reset
                            // and navigation path.
                            binding.center.performClick()
                        }

                        bind {
                            binding.apply {
                                // Views are recycled, so any swipe offset left by a previously
                                // bound baby is cleared before the new data is shown.
                                root.reset()
                                binding.resetViewPositions()
                                root.animateReset()

                                // This is set inside bind so the confirm action captures the baby
                                // that is currently bound, not the first one.
                                swipeButton.setOnClickListener {
                                    showAlertDialog(
                                            DialogStyle.Danger,
                                            context,
                                            LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_BABY_REMOVE_DESCR),
                                            LocalisationHelper.getLocalisedString(LocalisationKey.ALERT_BABY_REMOVE_BODY),
                                            LocalisationHelper.getLocalisedString(LocalisationKey.ALERT_YES).uppercase(Locale.ROOT),
                                            {
                                                // The content starts sliding away at the same moment
                                                // the delete request for this baby is emitted.
                                                binding.deleteAnimation()
                                                events.tryEmit(DeleteBabyRequest(item.model))
                                            },
                                            negativeButtonText = LocalisationHelper.getLocalisedString(LocalisationKey.ALERT_NO).uppercase(Locale.ROOT),
                                            negativeButtonFunction = {
                                                binding.resetViewPositions()
                                                root.animateReset()
                                            }
                                    )
                                }

                                // The listener is registered again on each bind and replaces the
                                // previous one on the same layout.
                                binding.setSwipeListener()
                                babyName.text = item.model.name
                                babyIconImage.setDrawable(item.model.profilePicture.drawable)
                                babyIconBackground.backgroundTintList = context.getColor(item.model.profileColor.res).asColorStateList()
                                swipeButton.text = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_BABY_REMOVE)
                            }
                        }
                    },
                    layoutInflater = { parent ->
                        LayoutInflater.from(parent.context)
                    }
            )
        }
    }
}

fun CellSettingsBabyBinding.setSwipeListener() {
    root.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {
        override fun onSwipe(swipeLayout: SwipeLayout?, moveToRight: Boolean, xDiff: Int) {
            // Content follows the swipe with a parallax offset, the end icon fades while moving
            this@setSwipeListener.apply {
                // Example: xDiff -100 moves the icon and name by +80 px and the end icon by +160
                // px, so the end icon travels twice as far.
                babyIcon.translationX = -(xDiff * 0.8).toFloat()
                babyName.translationX = -(xDiff * 0.8).toFloat()
                endIcon.translationX = -(xDiff * 1.6).toFloat()
                val revX = -xDiff.toFloat()
                // Alpha is 1 divided by 0.8 times revX. With revX 100 it is 1/80 = 0.0125. A zero
                // offset is handled separately so the division never runs by zero.
                if (revX != 0f) endIcon.alpha = (1f / (revX * 0.8).toFloat()) else endIcon.alpha = 1f
            }
        }

        // The remaining swipe callbacks are required by the interface and do nothing here.
        override fun onRightStickyEdge(swipeLayout: SwipeLayout?, moveToRight: Boolean) {}

        override fun onBeginSwipe(swipeLayout: SwipeLayout?, moveToRight: Boolean) {}

        override fun onLeftStickyEdge(swipeLayout: SwipeLayout?, moveToRight: Boolean) {}

        override fun onSwipeClampReached(
                swipeLayout: SwipeLayout?,
                moveToRight: Boolean
        ) {
        }
    })
}

fun CellSettingsBabyBinding.resetViewPositions() {
    // Translation returns to 0 over 300 ms, while alpha jumps straight back to 1 without
    // animation.
    animateContent(300, 0f)
    endIcon.alpha = 1f
}

fun CellSettingsBabyBinding.deleteAnimation() {
    resetViewPositions()
    root.animateReset()
    // This starts a new translationX animation on the same three views. A ViewPropertyAnimator
    // replaces the running 300 ms move to 0, so the visible result is a 200 ms slide to x 1500.
    animateContent(200, 1500f)
}

/**
 * The destination is an absolute translationX, not an offset, and all three views share the same
 * duration and target.
 */
fun CellSettingsBabyBinding.animateContent(
        animationTime: Long,
        destination: Float
) {
    babyIcon.animate()
            .translationX(destination).apply {
                duration = animationTime
            }
            .start()

    babyName.animate()
            .translationX(destination).apply {
                duration = animationTime
            }
            .start()

    endIcon.animate()
            .translationX(destination).apply {
                duration = animationTime
            }
            .start()
}

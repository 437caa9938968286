/*
 * Builds the dashboard list cell with a title and three feedback cards (cold, right, hot), plus
 * the adapter delegate that binds it. Tapping a card reports its option through a callback. It
 * then dims the other cards and animates all three icon colours from the previous selection's
 * colours to the new one's. Each view holder keeps its own selectedOption, which is read and
 * written by the click handlers and by a collector of an external reset flow. setDisabledIcons
 * must receive the old selection before that variable is overwritten.
 */
package com.altelor.babyweather.page_dashboard.cells

import android.content.Context
import android.view.View
import androidx.core.view.children
import com.altelor.babyweather.common.model.ClothingFeedbackModel
import com.altelor.babyweather.common.model.ClothingFeedbackOption
import com.altelor.babyweather.databinding.CellClothingFeedbackBinding
import com.altelor.babyweather.util.animateAlpha
import com.altelor.babyweather.util.animateClick
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.altelor.babyweather.util.startColorAnimation
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.core.safeCancel
import hu.altelor.presentation.setSafeOnClickListener
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Equality comes from the model as a data class, while adapter identity and hash come only from
 * the title.
 */
data class ClothingFeedbackCell(
    val model: ClothingFeedbackModel
) : GenericListItem {
    companion object {
        /**
         * Creates the three options in cold, right, warm order with localised titles; the first
         * constructor argument of each is a fixed string id.
         */
        fun getDefaultCell(): ClothingFeedbackCell {
            return ClothingFeedbackCell(
                ClothingFeedbackModel(
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.CLOTHING_FEEDBACK_TITLE),
                    options = listOf(
                        ClothingFeedbackOption.TooCold(
                            "TOO_COLD",
                            LocalisationHelper.getLocalisedString(LocalisationKey.CLOTHING_FEEDBACK_TOO_COLD),
                        ),
                        ClothingFeedbackOption.JustRight(
                            "JUST_RIGHT",
                            LocalisationHelper.getLocalisedString(LocalisationKey.CLOTHING_FEEDBACK_JUST_RIGHT),
                        ),
                        ClothingFeedbackOption.TooWarm(
                            "TOO_WARM",
                            LocalisationHelper.getLocalisedString(LocalisationKey.CLOTHING_FEEDBACK_TOO_WARM),
                        ),
                    ),
                )
            )
        }

        /**
         * The reset collector runs in scope, any emission on reset clears the selection, and
         * onSelected is called on every accepted card tap.
         */
        fun getDelegate(
            scope: CoroutineScope,
            reset: MutableSharedFlow<Unit>,
            onSelected: (ClothingFeedbackOption) -> Unit,
        ): AdapterDelegate<List<GenericListItem>> {
            return adapterDelegateViewBinding<ClothingFeedbackCell, GenericListItem, CellClothingFeedbackBinding>(
                { layoutInflater, root ->
                    CellClothingFeedbackBinding.inflate(
                        layoutInflater, root, false
                    )
                }
            ) {
                // The delegate block runs once per created view holder, so this selection belongs
                // to the holder rather than to an item and survives rebinding.
                var selectedOption = SelectedFeedback.NONE
                // Clears the current selection whenever a reset is emitted
                var resetFlow: Job? = reset.onEach {
                    // Nothing is animated when there is no selection, so repeated resets are
                    // no-ops.
                    if (selectedOption != SelectedFeedback.NONE) {
                        binding?.setDisabledIcons(context, SelectedFeedback.NONE, selectedOption)
                        selectedOption = SelectedFeedback.NONE
                    }
                }.launchIn(scope)

                bind {
                    fun setClick(
                        view: View,
                        clickedFeedback: SelectedFeedback,
                        option: ClothingFeedbackOption
                    ) {
                        view.setSafeOnClickListener(500) {
                            view.animateClick()
                            onSelected(option)
                            // Must run before the assignment below, because the previous
                            // selectedOption is the colour source for the animation; tapping the
                            // already selected card animates from and to the same colours but
                            // still calls onSelected.
                            binding.setDisabledIcons(view.context, clickedFeedback, selectedOption)
                            selectedOption = clickedFeedback
                        }
                    }

                    // Every bind returns the cards to full alpha and default colours, animating
                    // from the remembered selection's colours; selectedOption itself keeps its
                    // value here.
                    binding.setDisabledIcons(context, SelectedFeedback.NONE, selectedOption)

                    binding.title.text = item.model.title

                    // Options are matched by subtype, not by list position; if a subtype is absent
                    // its card keeps earlier text and listener, and if one repeats, the last entry
                    // wins.
                    item.model.options.forEach {
                        when (it) {
                            is ClothingFeedbackOption.JustRight -> {
                                binding.rightText.text = it.title
                                setClick(binding.rightCard, SelectedFeedback.JUST_RIGHT, it)
                            }

                            is ClothingFeedbackOption.TooCold -> {
                                binding.coldText.text = it.title
                                setClick(binding.coldCard, SelectedFeedback.TOO_COLD, it)
                            }

                            is ClothingFeedbackOption.TooWarm -> {
                                binding.hotText.text = it.title
                                setClick(binding.hotCard, SelectedFeedback.TOO_HOT, it)
                            }
                        }
                    }
                }
                // The collector is launched only once per holder, so after a detach and reattach
                // this holder no longer reacts to resets.
                onViewDetachedFromWindow {
                    resetFlow?.safeCancel()
                }
            }
        }
    }

    /**
     * Two cells with the same title count as the same adapter item.
     */
    override val adapterItemId: String
        get() = model.title

    override val adapterItemHash: Int
        get() = model.title.hashCode()
}

/**
 * The selected card, or all cards when nothing is selected, uses ENABLED_ALPHA; the others are
 * dimmed to half.
 */
private const val ENABLED_ALPHA = 1.0f
private const val DISABLED_ALPHA = 0.5f

private const val ANIMATION_DURATION = 300L

/**
 * selected is the new state and currentSelection the state to animate from; the colour lists are
 * indexed 0 cold, 1 right, 2 hot. Example: moving from TOO_COLD to JUST_RIGHT animates coldIcon
 * from TOO_COLD's colour 0 to JUST_RIGHT's colour 0, and likewise for indexes 1 and 2.
 */
fun CellClothingFeedbackBinding.setDisabledIcons(
    context: Context,
    selected: SelectedFeedback,
    currentSelection: SelectedFeedback
) {
    val defaultColors = SelectedFeedback.NONE.getIconColors(context)
    val targetColors = selected.getIconColors(context)
    val sourceColors = currentSelection.getIconColors(context)

    // Keeps only the selected card fully visible and dims the others
    fun animateIcons() {
        // Relies on the row's children being in the same order as SelectedFeedback.index; with
        // index 1 the second card goes to 1.0 and the other children to 0.5.
        for ((index, card) in row.children.toList().withIndex()) {
            card.animateAlpha(if (index == selected.index) ENABLED_ALPHA else DISABLED_ALPHA, ANIMATION_DURATION)
        }
    }

    when (selected) {
        // Deselecting restores full alpha on all three cards instead of calling animateIcons, and
        // it targets the NONE colours.
        SelectedFeedback.NONE -> {
            coldCard.animateAlpha(ENABLED_ALPHA, ANIMATION_DURATION)
            rightCard.animateAlpha(ENABLED_ALPHA, ANIMATION_DURATION)
            hotCard.animateAlpha(ENABLED_ALPHA, ANIMATION_DURATION)
            coldIcon.startColorAnimation(sourceColors[0], defaultColors[0], ANIMATION_DURATION)
            rightIcon.startColorAnimation(sourceColors[1], defaultColors[1], ANIMATION_DURATION)
            hotIcon.startColorAnimation(sourceColors[2], defaultColors[2], ANIMATION_DURATION)
        }

        // The three selection branches are identical; only targetColors and selected.index, both
        // derived from selected, make them differ.
        SelectedFeedback.TOO_COLD -> {
            animateIcons()
            coldIcon.startColorAnimation(sourceColors[0], targetColors[0], ANIMATION_DURATION)
            rightIcon.startColorAnimation(sourceColors[1], targetColors[1], ANIMATION_DURATION)
            hotIcon.startColorAnimation(sourceColors[2], targetColors[2], ANIMATION_DURATION)
        }

        SelectedFeedback.JUST_RIGHT -> {
            animateIcons()
            coldIcon.startColorAnimation(sourceColors[0], targetColors[0], ANIMATION_DURATION)
            rightIcon.startColorAnimation(sourceColors[1], targetColors[1], ANIMATION_DURATION)
            hotIcon.startColorAnimation(sourceColors[2], targetColors[2], ANIMATION_DURATION)
        }

        SelectedFeedback.TOO_HOT -> {
            animateIcons()
            coldIcon.startColorAnimation(sourceColors[0], targetColors[0], ANIMATION_DURATION)
            rightIcon.startColorAnimation(sourceColors[1], targetColors[1], ANIMATION_DURATION)
            hotIcon.startColorAnimation(sourceColors[2], targetColors[2], ANIMATION_DURATION)
        }
    }
}

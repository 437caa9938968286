package com.altelor.babyweather.page_dashboard.cells

import android.content.Context
import androidx.core.view.children
import com.altelor.babyweather.databinding.CellClothingFeedbackBinding
import com.altelor.babyweather.util.animateAlpha
import com.altelor.babyweather.util.startColorAnimation

private const val ENABLED_ALPHA = 1.0f
private const val DISABLED_ALPHA = 0.5f

private const val ANIMATION_DURATION = 300L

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
        for ((index, card) in row.children.toList().withIndex()) {
            card.animateAlpha(if (index == selected.index) ENABLED_ALPHA else DISABLED_ALPHA, ANIMATION_DURATION)
        }
    }

    when (selected) {
        SelectedFeedback.NONE -> {
            coldCard.animateAlpha(ENABLED_ALPHA, ANIMATION_DURATION)
            rightCard.animateAlpha(ENABLED_ALPHA, ANIMATION_DURATION)
            hotCard.animateAlpha(ENABLED_ALPHA, ANIMATION_DURATION)
            coldIcon.startColorAnimation(sourceColors[0], defaultColors[0], ANIMATION_DURATION)
            rightIcon.startColorAnimation(sourceColors[1], defaultColors[1], ANIMATION_DURATION)
            hotIcon.startColorAnimation(sourceColors[2], defaultColors[2], ANIMATION_DURATION)
        }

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

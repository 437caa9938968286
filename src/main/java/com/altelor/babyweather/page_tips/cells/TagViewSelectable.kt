/*
 * Extends TagView with styling driven by state. Available tags gain elevation. Unavailable tags
 * lose elevation and are faded to 0.2 alpha while searching, or kept fully opaque otherwise.
 * Picked tags get the tag's real stroke colour instead of the background-coloured one. This init
 * runs after TagView's init, so it overrides the base styling.
 */
package com.altelor.babyweather.page_tips.cells

import android.content.Context

import com.altelor.babyweather.common.model.Tag

import hu.altelor.presentation.darkmode.DarkMode

class TagViewSelectable(
    item: Tag, appTheme: DarkMode, context: Context,
    isAvailable: Boolean, isSearching: Boolean, val callback: (() -> Unit)? = null,
    isPicked: Boolean, isClickableTag: Boolean,
) : TagView(item, appTheme, context) {

    init {
        if (isAvailable) select() else deselect(isSearching)
        setUpAsClickable(isClickableTag)

        if (isPicked) stroke() else setStrokeColorToBackgroundColor()
    }

    private fun setUpAsClickable(isClickableTag: Boolean) {
        if (isClickableTag) {
            binding.tag.isClickable = true
            // With a null callback the tag is still marked clickable but gets no click listener.
            callback?.let {
                binding.tag.setOnClickListener { callback() }
            }
        } else {
            binding.tag.isClickable = false
        }
    }

    private fun select() {
        setElevation()
    }

    private fun stroke() {
        setStrokeColor()
    }

    private fun deselect(isSearching: Boolean) {
        if (isSearching) binding.root.alpha = 0.2f else binding.root.alpha = 1f
        removeElevation()
    }

    private fun setElevation() {
        binding.tag.elevation = 7F
    }

    private fun removeElevation() {
        binding.tag.elevation = 0F
    }

}

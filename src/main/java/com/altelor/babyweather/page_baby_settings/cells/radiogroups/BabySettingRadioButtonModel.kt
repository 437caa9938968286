/*
 * Holds the display data for one radio option in the baby settings radio groups and can flatten
 * that data into a single string.
 */
package com.altelor.babyweather.page_baby_settings.cells.radiogroups

data class BabySettingRadioButtonModel
    (
    val id: Int,
    val isSelected: Boolean = false,
    val text: String? = null,
    val background: Int? = null,
    val backgroundTint: Int? = null,
    val icon: Int? = null,
    val preview: Int? = null,
    val drawableIsFullCube: Boolean = false,
)
{
    // Appends every field except isSelected in a fixed order, and null fields append as "null": id
    // 3 with text "A" and all else unset gives "3Anullnullnullnullfalse", so selection changes
    // never alter the result.
    fun getContentString(): String
    {
        var content = ""
        content += id
        content += text
        content += background
        content += backgroundTint
        content += icon
        content += preview
        content += drawableIsFullCube

        return content

    }
}

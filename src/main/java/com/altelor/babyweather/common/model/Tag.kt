package com.altelor.babyweather.common.model

import android.content.Context

import com.altelor.babyweather.R
import com.altelor.babyweather.util.parseAsColor

import hu.altelor.presentation.darkmode.DarkMode

/**
 * Representing the tag model data class object
 * @property name the tag's display name
 * @property darkBackgroundColor tag background color format: #A353FD
 * @property darkBorderColor tag border color format: #FFF3C5
 * @property darkTextColor tag text color format: #740202
 * @property lightBackgroundColor tag background color format: #FFF3C5
 * @property lightBorderColor tag border color format: #A353FD
 * @property lightTextColor tag text color format: #740202
 */
data class Tag(
    val id: Int,
    val name: String,
    private val darkBackgroundColor: String?,
    private val darkTextColor: String?,
    private val darkBorderColor: String?,
    private val lightBackgroundColor: String?,
    private val lightTextColor: String?,
    private val lightBorderColor: String?
){
    /**
     * Starts from the app default colour and replaces it only when the theme is LIGHT or DARK and
     * that theme's colour is non-null, so other themes always get the default. Stored colours use
     * the #RRGGBB form.
     */
    fun getBackgroundColor(theme: DarkMode, context: Context) : Int{
        var color = R.color.tag_default.parseAsColor(context)
        if(theme == DarkMode.LIGHT){
            if(lightBackgroundColor!=null){
                color = lightBackgroundColor.parseAsColor()
            }
        }
        else if(theme == DarkMode.DARK){
            if(darkBackgroundColor!=null){
                color = darkBackgroundColor.parseAsColor()
            }
        }
        return color
    }

    /**
     * Same fallback rules as getBackgroundColor, using tag_default_outline and the border colours.
     */
    fun getStrokeColor(theme: DarkMode, context: Context) : Int{
        var color = R.color.tag_default_outline.parseAsColor(context)
        if(theme == DarkMode.LIGHT){
            if(lightBorderColor!=null){
                color = lightBorderColor.parseAsColor()
            }
        }
        else if(theme == DarkMode.DARK){
            if(darkBorderColor!=null){
                color = darkBorderColor.parseAsColor()
            }
        }
        return color
    }

    /**
     * Same fallback rules, but the default is button_text rather than a tag colour.
     */
    fun getTextColor(theme: DarkMode, context: Context) : Int{
        var color = R.color.button_text.parseAsColor(context)
        if(theme == DarkMode.LIGHT){
            if(lightTextColor!=null){
                color = lightTextColor.parseAsColor()
            }
        }
        else if(theme == DarkMode.DARK){
            if(darkTextColor!=null){
                color = darkTextColor.parseAsColor()
            }
        }
        return color
    }
}

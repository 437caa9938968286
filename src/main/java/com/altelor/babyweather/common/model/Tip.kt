/*
 * Holds one tip as an Int id, its text and attached tags.
 */
package com.altelor.babyweather.common.model

data class Tip(val id: Int, val text: String, val tags: List<Tag>)

/*
 * Pairs a tag with flags saying whether it is available and picked.
 */
package com.altelor.babyweather.page_tips.cells

import com.altelor.babyweather.common.model.Tag

data class SelectableTag(val tag: Tag, val isAvailable: Boolean, val isPicked: Boolean)

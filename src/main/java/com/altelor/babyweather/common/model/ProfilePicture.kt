/*
 * Maps each avatar option to its drawable resource id, one per constant.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.R

enum class ProfilePicture(val drawable: Int) {
    Napper(R.drawable.ic_avatar_napper),
    Derp(R.drawable.ic_avatar_derp),
    Tounge(R.drawable.ic_avatar_tounge),
    Tooth(R.drawable.ic_avatar_tooth)
}

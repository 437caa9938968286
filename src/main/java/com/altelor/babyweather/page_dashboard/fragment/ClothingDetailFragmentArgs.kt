/*
 * Carries the clothing detail screen's navigation arguments and converts them to and from a Bundle
 * and a SavedStateHandle. toBundle and toSavedStateHandle write the keys "clothing", "positionX",
 * "positionY" and "page", and fromBundle and fromSavedStateHandle read those same keys back, so a
 * key renamed on only one side breaks the round trip. Object values are stored as Parcelable or
 * Serializable, chosen by a runtime check on the declared class. On reading, clothing and both
 * positions are required, and a missing page falls back to Page.CLOTHING_DETAIL.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.model.PieceOfClothing
import java.io.Serializable

/**
 * The page default matches the fallback used by both readers, so reading a source that lacks
 * "page" yields the same value as omitting it here.
 */
data class ClothingDetailFragmentArgs(
    val clothing: PieceOfClothing,
    val positionX: Int,
    val positionY: Int,
    val page: Page = Page.CLOTHING_DETAIL
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the instance, and Parcelable is tested
        // first, so a type implementing both is stored as Parcelable; if neither matches, the
        // method throws before returning any bundle.
        if (Parcelable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
            result.putParcelable("clothing", this.clothing as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
            result.putSerializable("clothing", this.clothing as Serializable)
        } else {
            throw UnsupportedOperationException(PieceOfClothing::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("positionX", this.positionX)
        result.putInt("positionY", this.positionY)
        // Unlike clothing, page has no failing else branch: if Page matched neither interface, the
        // key would simply be left out and the readers would substitute the default.
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
            result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
            result.putSerializable("page", this.page as Serializable)
        }
        return result
    }

    /**
     * Mirrors toBundle key for key and type check for type check, so both writers produce the same
     * layout for the two readers below.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
            result.set("clothing", this.clothing as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
            result.set("clothing", this.clothing as Serializable)
        } else {
            throw UnsupportedOperationException(PieceOfClothing::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("positionX", this.positionX)
        result.set("positionY", this.positionY)
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
            result.set("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
            result.set("page", this.page as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClothingDetailFragmentArgs {
            // The class loader is set before any value is read, so that custom classes stored in
            // the bundle are resolved with this app's loader.
            bundle.classLoader = ClothingDetailFragmentArgs::class.java.classLoader
            val __clothing : PieceOfClothing?
            if (bundle.containsKey("clothing")) {
                if (Parcelable::class.java.isAssignableFrom(PieceOfClothing::class.java) ||
                        Serializable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
                    // The cast is to a nullable type, so a stored null gets through here and is
                    // rejected by the explicit check below with a named error.
                    __clothing = bundle.get("clothing") as PieceOfClothing?
                } else {
                    throw UnsupportedOperationException(PieceOfClothing::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__clothing == null) {
                    throw IllegalArgumentException("Argument \"clothing\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clothing\" is missing and does not have an android:defaultValue")
            }
            val __positionX : Int
            // The containsKey check is needed because getInt returns 0 for an absent key; without
            // it, a missing position would silently become 0.
            if (bundle.containsKey("positionX")) {
                __positionX = bundle.getInt("positionX")
            } else {
                throw IllegalArgumentException("Required argument \"positionX\" is missing and does not have an android:defaultValue")
            }
            val __positionY : Int
            if (bundle.containsKey("positionY")) {
                __positionY = bundle.getInt("positionY")
            } else {
                throw IllegalArgumentException("Required argument \"positionY\" is missing and does not have an android:defaultValue")
            }
            val __page : Page?
            if (bundle.containsKey("page")) {
                if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
                        Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    __page = bundle.get("page") as Page?
                } else {
                    throw UnsupportedOperationException(Page::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__page == null) {
                    throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent page is not an error, unlike the other three keys.
                __page = Page.CLOTHING_DETAIL
            }
            return ClothingDetailFragmentArgs(__clothing, __positionX, __positionY, __page)
        }

        /**
         * Applies the same required and default rules as fromBundle, but no class loader step is
         * taken here.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ClothingDetailFragmentArgs {
            val __clothing : PieceOfClothing?
            if (savedStateHandle.contains("clothing")) {
                if (Parcelable::class.java.isAssignableFrom(PieceOfClothing::class.java) ||
                        Serializable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
                    __clothing = savedStateHandle.get<PieceOfClothing?>("clothing")
                } else {
                    throw UnsupportedOperationException(PieceOfClothing::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__clothing == null) {
                    throw IllegalArgumentException("Argument \"clothing\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clothing\" is missing and does not have an android:defaultValue")
            }
            val __positionX : Int?
            if (savedStateHandle.contains("positionX")) {
                // Positions are read as Int? because the handle can hold a null under a present
                // key, which getInt never reports; that null is rejected explicitly.
                __positionX = savedStateHandle["positionX"]
                if (__positionX == null) {
                    throw IllegalArgumentException("Argument \"positionX\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"positionX\" is missing and does not have an android:defaultValue")
            }
            val __positionY : Int?
            if (savedStateHandle.contains("positionY")) {
                __positionY = savedStateHandle["positionY"]
                if (__positionY == null) {
                    throw IllegalArgumentException("Argument \"positionY\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"positionY\" is missing and does not have an android:defaultValue")
            }
            val __page : Page?
            if (savedStateHandle.contains("page")) {
                if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
                        Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    __page = savedStateHandle.get<Page?>("page")
                } else {
                    throw UnsupportedOperationException(Page::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__page == null) {
                    throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value")
                }
            } else {
                __page = Page.CLOTHING_DETAIL
            }
            return ClothingDetailFragmentArgs(__clothing, __positionX, __positionY, __page)
        }
    }
}

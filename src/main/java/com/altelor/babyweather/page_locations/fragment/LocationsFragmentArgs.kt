/*
 * Holds the three navigation arguments of the Locations screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys isForced, previousScreen and page. Each reader uses
 * the constructor defaults (false, null, Page.LOCATIONS) for a missing key. If Page implements
 * Parcelable or Serializable, writing with toBundle and reading with fromBundle gives back an
 * equal value, and the same holds for the SavedStateHandle pair. How page is stored is decided at
 * run time by reflection on the Page class.
 */
package com.altelor.babyweather.page_locations.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

data class LocationsFragmentArgs(
    val isForced: Boolean = false,
    val previousScreen: String? = null,
    val page: Page = Page.LOCATIONS
) : NavArgs {
    /**
     * Builds a new Bundle on each call; a null previousScreen is still written, as a key that maps
     * to null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isForced", this.isForced)
        result.putString("previousScreen", this.previousScreen)
        // Parcelable is checked first, so a Page class that implements both interfaces is stored
        // as Parcelable; if it implements neither, no page entry is written and readers fall back
        // to Page.LOCATIONS.
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
            result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
            result.putSerializable("page", this.page as Serializable)
        }
        return result
    }

    /**
     * Writes the same three entries as toBundle, but into a new SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isForced", this.isForced)
        result.set("previousScreen", this.previousScreen)
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
            result.set("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
            result.set("page", this.page as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationsFragmentArgs {
            // The class loader is set before any read so that a Parcelable Page stored in the
            // bundle can be unmarshalled with this app's classes.
            bundle.classLoader = LocationsFragmentArgs::class.java.classLoader
            val isForced: Boolean = if (bundle.containsKey("isForced")) {
                bundle.getBoolean("isForced")
            } else {
                false
            }
            val previousScreen: String? =
                if (bundle.containsKey("previousScreen")) {
                    bundle.getString("previousScreen")
                } else {
                    null
                }
            val page: Page
            if (bundle.containsKey("page")) {
                if (Parcelable::class.java.isAssignableFrom(Page::class.java) || Serializable::class.java.isAssignableFrom(
                        Page::class.java
                    )
                ) {
                    // A page key that maps to null is rejected because page is non-null; a value
                    // that is not a Page makes the cast throw ClassCastException.
                    page = bundle.get("page") as Page? ?: throw IllegalArgumentException(
                        "Argument \"page\" is marked as non-null "
                            + "but was passed a null value."
                    )
                } else {
                    // Reached only when the bundle has a page key but Page implements neither
                    // interface, so the value could not have been written by toBundle.
                    throw UnsupportedOperationException(
                        Page::class.java.name
                            + " must implement Parcelable or Serializable or must be an"
                            + " Enum."
                    )
                }
            } else {
                page = Page.LOCATIONS
            }
            return LocationsFragmentArgs(isForced, previousScreen, page)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationsFragmentArgs {
            val isForced: Boolean = if (savedStateHandle.contains("isForced")) {
                // Unlike fromBundle, a stored null for isForced throws here instead of being read
                // as false.
                savedStateHandle.get<Boolean>("isForced") ?: throw IllegalArgumentException(
                    "Argument"
                        + " \"isForced\" of type boolean does not support null values"
                )
            } else {
                false
            }
            val previousScreen: String? =
                if (savedStateHandle.contains("previousScreen")) {
                    // A stored null and a missing key both give null.
                    savedStateHandle["previousScreen"]
                } else {
                    null
                }
            val page: Page
            if (savedStateHandle.contains("page")) {
                if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
                    Serializable::class.java.isAssignableFrom(Page::class.java)
                ) {
                    page = savedStateHandle.get<Page>("page") ?: throw IllegalArgumentException(
                        "Argument \"page\" is marked as non-null "
                            + "but was passed a null value"
                    )
                } else {
                    throw UnsupportedOperationException(
                        Page::class.java.name
                            + " must implement Parcelable or Serializable or must "
                            + "be an Enum."
                    )
                }
            } else {
                page = Page.LOCATIONS
            }
            return LocationsFragmentArgs(isForced, previousScreen, page)
        }
    }
}

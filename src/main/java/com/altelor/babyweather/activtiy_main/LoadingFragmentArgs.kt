/*
 * Converts the loading screen's single page argument between a typed object, a Bundle and a
 * SavedStateHandle, always under the key "page". The writers check Page at runtime and try
 * Parcelable before Serializable, so a Page implementing both is stored as Parcelable. The readers
 * apply the matching rules: a missing key yields Page.LOADING, while a key holding null is
 * rejected. Writers and readers must use the same key name for a value to survive a round trip.
 */
package com.altelor.babyweather.activtiy_main

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

data class LoadingFragmentArgs(
    val page: Page = Page.LOADING
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
            result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
            result.putSerializable("page", this.page as Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
            result.set("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
            result.set("page", this.page as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoadingFragmentArgs {
            // Set before reading so that a Parcelable value is unmarshalled with this app's class
            // loader.
            bundle.classLoader = LoadingFragmentArgs::class.java.classLoader
            val __page : Page?
            if (bundle.containsKey("page")) {
                if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
                        Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    // The stored value is cast back to Page whichever of the two forms wrote it,
                    // so a value of another type fails here with a cast exception.
                    __page = bundle.get("page") as Page?
                    if (__page == null) {
                        throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Page::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key is not an error: the constructor's default keeps the args valid
                // when the screen is opened without arguments.
                __page = Page.LOADING
            }
            return LoadingFragmentArgs(__page)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LoadingFragmentArgs {
            val __page : Page?
            if (savedStateHandle.contains("page")) {
                if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
                        Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    __page = savedStateHandle.get<Page>("page")
                    if (__page == null) {
                        throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Page::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Mirrors fromBundle: a missing key gives Page.LOADING, and a stored null throws
                // IllegalArgumentException.
                __page = Page.LOADING
            }
            return LoadingFragmentArgs(__page)
        }
    }
}

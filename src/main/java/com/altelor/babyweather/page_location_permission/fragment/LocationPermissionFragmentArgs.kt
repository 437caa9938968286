/*
 * Carries the single navigation argument for the location permission fragment, a Page, which
 * defaults to Page.LOCATION_PERMISSION when absent. toBundle and toSavedStateHandle write it under
 * the key "page", and fromBundle and fromSavedStateHandle read it back. Each path checks at
 * runtime whether Page is Parcelable or Serializable and uses the matching call. If Page is
 * neither, the writers store nothing, and the readers throw UnsupportedOperationException when the
 * key is present.
 */
package com.altelor.babyweather.page_location_permission.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Page

data class LocationPermissionFragmentArgs(
  val page: Page = Page.LOCATION_PERMISSION
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable takes precedence when Page implements both.
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.putParcelable("page", this.page as Parcelable)
    } else if (java.io.Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.putSerializable("page", this.page as java.io.Serializable)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.set("page", this.page as Parcelable)
    } else if (java.io.Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.set("page", this.page as java.io.Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationPermissionFragmentArgs {
      // Sets the class loader so that a Parcelable Page can be unmarshalled from the bundle.
      bundle.classLoader = LocationPermissionFragmentArgs::class.java.classLoader
      val __page : Page
      if (bundle.containsKey("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(Page::class.java)) {
          // A key that is present but holds null is rejected instead of falling back to the
          // default.
          __page = bundle.get("page") as Page?
              ?: throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
        } else {
          throw
              UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // If the key is missing, the default applies; for example, an empty Bundle yields
        // LocationPermissionFragmentArgs(Page.LOCATION_PERMISSION).
        __page = Page.LOCATION_PERMISSION
      }
      return LocationPermissionFragmentArgs(__page)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LocationPermissionFragmentArgs {
      val __page : Page?
      if (savedStateHandle.contains("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(Page::class.java)) {
          __page = savedStateHandle.get<Page?>("page")
              ?: throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(Page::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // This uses the same default as fromBundle, so both readers agree when the key is absent.
        __page = Page.LOCATION_PERMISSION
      }
      return LocationPermissionFragmentArgs(__page)
    }
  }
}

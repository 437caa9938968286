/*
 * Carries the arguments for the location preview screen and converts them to and from a Bundle or
 * a SavedStateHandle under the keys location, previousScreen and page. The writers and readers use
 * the same keys. When a key is absent, each reader sets previousScreen to "Locations" and page to
 * LOCATION_PREVIEW, so a round trip returns equal args. Location is required on both read paths,
 * and a missing or null value throws IllegalArgumentException.
 */
package com.altelor.babyweather.page_locations.preview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Location
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

/**
 * These defaults match the fallbacks in fromBundle and fromSavedStateHandle, so leaving an
 * argument out here or out of the bundle gives the same result.
 */
data class LocationPreviewFragmentArgs(
  val location: Location,
  val previousScreen: String? = "Locations",
  val page: Page = Page.LOCATION_PREVIEW,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The key is written even when the value is null, so a reader finds it and keeps null instead
    // of substituting "Locations".
    result.putString("previousScreen", this.previousScreen)
    // The branch is chosen by which interface Location implements at runtime. If it implements
    // neither, writing fails with UnsupportedOperationException rather than dropping the required
    // argument.
    if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
      result.putParcelable("location", this.location as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
      result.putSerializable("location", this.location as Serializable)
    } else {
      throw UnsupportedOperationException(Location::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Unlike location, page has no failing branch. If Page implements neither interface, no page
    // key is written and the readers fall back to LOCATION_PREVIEW.
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.putParcelable("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.putSerializable("page", this.page as Serializable)
    }
    return result
  }

  @SuppressLint("RestrictedApi")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // As in toBundle, the key is always set, so a null previousScreen survives the round trip.
    result["previousScreen"] = this.previousScreen
    if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
      result["location"] = this.location as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
      result["location"] = this.location as Serializable
    } else {
      throw UnsupportedOperationException(Location::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result["page"] = this.page as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result["page"] = this.page as Serializable
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LocationPreviewFragmentArgs {
      // The class loader is set before any get so that a Parcelable Location or Page can be
      // unmarshalled with this app's classes.
      bundle.setClassLoader(LocationPreviewFragmentArgs::class.java.classLoader)
      // Example: a bundle holding only location yields previousScreen "Locations" and page
      // LOCATION_PREVIEW. A bundle with previousScreen mapped to null keeps null.
      val __previousScreen : String?
      if (bundle.containsKey("previousScreen")) {
        __previousScreen = bundle.getString("previousScreen")
      } else {
        __previousScreen = "Locations"
      }
      val __location : Location?
      if (bundle.containsKey("location")) {
        if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
            Serializable::class.java.isAssignableFrom(Location::class.java)) {
          // The nullable cast lets a null value through, so the check below can report it as a
          // null argument rather than as a cast failure.
          __location = bundle.get("location") as Location?
          if (__location == null) {
            throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
      }
      val __page : Page?
      if (bundle.containsKey("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
            Serializable::class.java.isAssignableFrom(Page::class.java)) {
          __page = bundle.get("page") as Page?
          if (__page == null) {
            throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // This runs only when the key is absent. A page key that is present but null throws
        // instead.
        __page = Page.LOCATION_PREVIEW
      }
      return LocationPreviewFragmentArgs(__location, __previousScreen, __page)
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationPreviewFragmentArgs {
      // This mirrors fromBundle key by key, with the same defaults and the same exceptions, but
      // reads through the handle's typed get instead of casting a bundle value.
      val __previousScreen : String?
      if (savedStateHandle.contains("previousScreen")) {
        __previousScreen = savedStateHandle["previousScreen"]
      } else {
        __previousScreen = "Locations"
      }
      val __location : Location?
      if (savedStateHandle.contains("location")) {
        if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
            Serializable::class.java.isAssignableFrom(Location::class.java)) {
          __location = savedStateHandle["location"]
          if (__location == null) {
            throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
      }
      val __page : Page?
      if (savedStateHandle.contains("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
            Serializable::class.java.isAssignableFrom(Page::class.java)) {
          __page = savedStateHandle["page"]
          if (__page == null) {
            throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __page = Page.LOCATION_PREVIEW
      }
      return LocationPreviewFragmentArgs(__location, __previousScreen, __page)
    }
  }
}

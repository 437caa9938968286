/*
 * Carries the dashboard fragment's two navigation arguments: an optional previous-screen string
 * and a page that defaults to Page.DASHBOARD. The arguments are converted to and from a Bundle or
 * a SavedStateHandle under the keys "previousScreen" and "page". The writers and readers share
 * these keys, so reading back what was written gives equal arguments. Readers fall back to the
 * defaults when a key is absent but reject a page that is present and null.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

data class DashboardFragmentArgs(
  val previousScreen: String? = null,
  val page: Page = Page.DASHBOARD,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("previousScreen", this.previousScreen)
    // Page's class is checked at runtime, and Parcelable is tried first, so a type implementing
    // both is stored as Parcelable. If Page implements neither, no "page" entry is written, and a
    // later read falls back to Page.DASHBOARD.
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.putParcelable("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.putSerializable("page", this.page as Serializable)
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("previousScreen", this.previousScreen)
    // Follows the same Parcelable-then-Serializable order as toBundle, so both outputs hold the
    // same entries.
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.set("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.set("page", this.page as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DashboardFragmentArgs {
      // The bundle's class loader is set before any get, so the stored page can be unmarshalled
      // with this app's classes.
      bundle.setClassLoader(DashboardFragmentArgs::class.java.classLoader)
      // A missing key and a stored null string both give null here, which matches the constructor
      // default.
      val __previousScreen : String?
      if (bundle.containsKey("previousScreen")) {
        __previousScreen = bundle.getString("previousScreen")
      } else {
        __previousScreen = null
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
          // This is reached only when the key is present and Page implements neither interface.
          throw UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __page = Page.DASHBOARD
      }
      return DashboardFragmentArgs(__previousScreen, __page)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DashboardFragmentArgs {
      val __previousScreen : String?
      if (savedStateHandle.contains("previousScreen")) {
        // Unlike fromBundle, no class loader is set; the value is read straight from the handle.
        __previousScreen = savedStateHandle["previousScreen"]
      } else {
        __previousScreen = null
      }
      val __page : Page?
      if (savedStateHandle.contains("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
                    Serializable::class.java.isAssignableFrom(Page::class.java)) {
          __page = savedStateHandle["page"]
          // This applies the same null rule as fromBundle, so both readers accept and reject the
          // same inputs.
          if (__page == null) {
            throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __page = Page.DASHBOARD
      }
      return DashboardFragmentArgs(__previousScreen, __page)
    }
  }
}

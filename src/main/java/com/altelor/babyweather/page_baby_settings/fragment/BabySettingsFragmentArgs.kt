/*
 * Holds the baby settings screen's three arguments and moves them to and from a Bundle or a
 * SavedStateHandle under the keys previousScreen, babyId and page. The writers put every field,
 * and the readers take an absent key as its default (null, "newBaby", Page.BABY_SETTINGS). The
 * readers throw IllegalArgumentException when babyId or page is present but null. Page is stored
 * as Parcelable if its class implements that, else as Serializable. If it implements neither, the
 * writers skip the key and a reader that finds the key throws UnsupportedOperationException.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

/**
 * The defaults equal the readers' fallbacks, so a default instance written out and read back
 * compares equal under data class equality, provided Page is Parcelable or Serializable.
 */
data class BabySettingsFragmentArgs(
    val previousScreen: String? = null,
    val babyId: String = "newBaby",
    val page: Page = Page.BABY_SETTINGS
) : NavArgs {
    fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("previousScreen", this.previousScreen)
	result.putString("babyId", this.babyId)
    // Parcelable is tested first, so a Page class implementing both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.putParcelable("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.putSerializable("page", this.page as Serializable)
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["previousScreen"] = this.previousScreen
	result["babyId"] = this.babyId
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result["page"] = this.page as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result["page"] = this.page as Serializable
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BabySettingsFragmentArgs {
      // Setting the class loader lets the Bundle rebuild Parcelable values with this app's
      // classes.
      bundle.setClassLoader(BabySettingsFragmentArgs::class.java.classLoader)
      val __previousScreen : String?
      if (bundle.containsKey("previousScreen")) {
        __previousScreen = bundle.getString("previousScreen")
      } else {
        __previousScreen = null
      }
	  val __babyId : String?
      if (bundle.containsKey("babyId")) {
        __babyId = bundle.getString("babyId")
        // A present but null babyId is rejected, while a missing key falls back to "newBaby"
        // below.
        if (__babyId == null) {
          throw IllegalArgumentException("Argument \"babyId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __babyId = "newBaby"
      }
      val __page : Page?
      if (bundle.containsKey("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
            Serializable::class.java.isAssignableFrom(Page::class.java)) {
          // A stored value that is not a Page fails this cast with ClassCastException.
          __page = bundle.get("page") as Page?
        } else {
          throw UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__page == null) {
          throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
        }
      } else {
        __page = Page.BABY_SETTINGS
      }
      return BabySettingsFragmentArgs(__previousScreen, __babyId, __page)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BabySettingsFragmentArgs {
      // Both branches may yield null, since previousScreen is nullable.
      val __previousScreen : String?
      if (savedStateHandle.contains("previousScreen")) {
        __previousScreen = savedStateHandle["previousScreen"]
      } else {
        __previousScreen = null
      }
	  val __babyId : String?
      if (savedStateHandle.contains("babyId")) {
        __babyId = savedStateHandle["babyId"]
        // This check matches fromBundle, so a handle and a Bundle with the same contents succeed
        // or fail alike.
        if (__babyId == null) {
          throw IllegalArgumentException("Argument \"babyId\" is marked as non-null but was passed a null value")
        }
      } else {
        __babyId = "newBaby"
      }
      val __page : Page?
      if (savedStateHandle.contains("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
            Serializable::class.java.isAssignableFrom(Page::class.java)) {
          __page = savedStateHandle["page"]
        } else {
          throw UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__page == null) {
          throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value")
        }
      } else {
        __page = Page.BABY_SETTINGS
      }
      return BabySettingsFragmentArgs(__previousScreen, __babyId, __page)
    }
  }
}

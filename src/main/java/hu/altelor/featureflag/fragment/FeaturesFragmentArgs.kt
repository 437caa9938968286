/*
 * Holds the "page" navigation argument and converts it to and from a Bundle or SavedStateHandle,
 * using FEATURE_FLAGS when the key is absent.
 */
package hu.altelor.featureflag.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

public data class FeaturesFragmentArgs(
  public val page: Page = Page.FEATURE_FLAGS,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried before Serializable; if Page is neither, the bundle comes back with no
    // "page" entry.
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.putParcelable("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.putSerializable("page", this.page as Serializable)
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same type order as toBundle, so both containers store the value under the same
    // "page" key.
    if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
      result.set("page", this.page as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
      result.set("page", this.page as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FeaturesFragmentArgs {
      // Sets the class loader so the stored Page can be resolved when it is read back.
      bundle.setClassLoader(FeaturesFragmentArgs::class.java.classLoader)
      val __page : Page?
      if (bundle.containsKey("page")) {
        if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
            Serializable::class.java.isAssignableFrom(Page::class.java)) {
          __page = bundle.get("page") as Page?
          if (__page == null) {
            throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
          }
        } else {
          // Reached only when the key exists but Page implements neither interface.
          throw UnsupportedOperationException(Page::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __page = Page.FEATURE_FLAGS
      }
      return FeaturesFragmentArgs(__page)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FeaturesFragmentArgs {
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
        __page = Page.FEATURE_FLAGS
      }
      return FeaturesFragmentArgs(__page)
    }
  }
}

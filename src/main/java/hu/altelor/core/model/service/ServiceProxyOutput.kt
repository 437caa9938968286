/*
 * Base for service replies that serialize into a Bundle under the keys below.
 */
package hu.altelor.core.model.service

import android.os.Bundle
import androidx.core.os.bundleOf

abstract class ServiceProxyOutput(
    open val type: ServiceProxyMessageType
) {
    /**
     * bundleOf throws IllegalArgumentException unless type's runtime class is a Bundle-storable
     * kind, such as Parcelable or Serializable.
     */
    open fun toBundle(): Bundle = bundleOf(
        EXTRA_TYPE to type
    )

    companion object {
        const val EXTRA_TYPE = "proxyType"
        const val EXTRA_PARCELABLE = "extraParcelable"
    }
}

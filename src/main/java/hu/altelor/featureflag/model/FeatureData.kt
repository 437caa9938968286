/*
 * Models a feature flag whose effective value follows a precedence: a saved value wins over a
 * remote one, which wins over the default. The sealed class serializes polymorphically, with each
 * subclass tagged by its SerialName. castRawData rebuilds a loosely typed instance as the subclass
 * matching the runtime type of default, and each subclass narrows value to its own type.
 */
package hu.altelor.featureflag.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class FeatureData {

    abstract val key: String

    abstract val default: Any

    abstract val remote: Any?

    abstract val saved: Any?

    open val value: Any?
        get() = saved ?: remote ?: default

    abstract val possibleValues: List<Any>?

    abstract val featureType: Type

    /**
     * The branch is picked from default alone. A Boolean default drops possibleValues, and any
     * non-Boolean, non-Int default goes through the String cast, which throws if it is not a
     * String.
     */
    fun castRawData(): FeatureData {
        return when (default) {
            is Boolean -> BooleanFeature(key, default as Boolean, remote as Boolean?, saved as Boolean?)
            is Int -> IntFeature(key, default as Int, possibleValues as List<String>?, remote = remote as Int?, saved = saved as Int?)
            else -> StringFeature(key, default as String, possibleValues as List<String>?, remote = remote as String?, saved = saved as String?)
        }
    }

    @SerialName("BooleanFeature")
    @Serializable
    data class BooleanFeature(
        override val key: String,
        override val default: Boolean,
        override val remote: Boolean? = null,
        override val saved: Boolean? = null
    ) : FeatureData() {

        /**
         * This is stored once at construction, not recomputed. For example, default=false,
         * remote=true, saved=null yields true.
         */
        override val value: Boolean = super.value as Boolean

        override val possibleValues: List<Boolean>? = null

        override val featureType: Type = Type.BOOLEAN

    }

    @SerialName("IntFeature")
    @Serializable
    data class IntFeature(
        override val key: String,
        override val default: Int,
        override val possibleValues: List<String>? = null,
        override val remote: Int? = null,
        override val saved: Int? = null
    ) : FeatureData() {

        /**
         * possibleValues stays a list of Strings even though the value is an Int.
         */
        override val value: Int = super.value as Int

        override val featureType: Type = Type.INT

    }

    @SerialName("StringFeature")
    @Serializable
    data class StringFeature(
        override val key: String,
        override val default: String,
        override val possibleValues: List<String>? = null,
        override val remote: String? = null,
        override val saved: String? = null
    ) : FeatureData() {

        override val value: String = super.value as String

        override val featureType: Type = Type.STRING

    }


    @Serializable
    enum class Type {
        BOOLEAN, INT, STRING
    }

}

/*
 * Builds one polymorphic serializer for the sealed FeatureData type by pairing each of its three
 * subclasses with its generated serializer, and hands it out as a no-argument function.
 */
package hu.altelor.featureflag.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
internal object FeatureDataSerializerFactory : () -> KSerializer<Any> {
    /**
     * The cast lets callers use it as KSerializer<Any>; both arrays must list the subclasses in
     * the same order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "hu.altelor.featureflag.model.FeatureData",
        FeatureData::class,
        arrayOf(FeatureData.BooleanFeature::class, FeatureData.IntFeature::class, FeatureData.StringFeature::class),
        arrayOf(
            FeatureData.BooleanFeature.serializer(),
            FeatureData.IntFeature.serializer(),
            FeatureData.StringFeature.serializer()
        )
    ) as KSerializer<Any>
}

/*
 * Exception whose message gives the requested key and the feature's actual type.
 */
package hu.altelor.featureflag.exceptions

class WrongValueTypeException(key: String, featureType: String): FeatureManagerException() {

    override val message: String = "Your requested feature [key: $key] is a $featureType"
}

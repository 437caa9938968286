/*
 * Exception whose message reports that the given feature key does not exist.
 */
package hu.altelor.featureflag.exceptions

class FeatureNotFoundException(key: String): FeatureManagerException () {

    override val message: String = "Feature with key: $key does not exist in FeatureManager"
}

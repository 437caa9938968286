/*
 * Exception whose message names the key of a feature that could not be returned.
 */
package hu.altelor.featureflag.exceptions

class NotInitializedException(key: String): FeatureManagerException() {

    override val message: String = "Unable to get your requested feature [key: $key]"
}

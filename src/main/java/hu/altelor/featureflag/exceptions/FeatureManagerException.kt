/*
 * Base exception for the feature manager errors, with a fixed generic message.
 */
package hu.altelor.featureflag.exceptions

open class FeatureManagerException: Exception() {

    override val message: String = "Something went wrong in FeatureManager"
}

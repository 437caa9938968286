package hu.altelor.analytics

/**
 * SDK identity of a dispatcher; event filtering uses the provider, not this.
 */
interface RaptorAnalyticsKit {
    /**
     * Identifier of the analytics SDK
     */
    val name : String
}

package hu.altelor.analytics

/**
 * Identifier of an Analytics Provider (Such as Google Analytics, Flurry, Adobe etc.)
 * to simplify filtering events in Analytics
 */
interface RaptorAnalyticsProvider {

    /**
     * Get the identifier of the analytics provider
     */
    val name : String
}

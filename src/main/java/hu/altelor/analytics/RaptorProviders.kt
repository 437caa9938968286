/*
 * Enum constants serve as provider identifiers, their built-in enum names fulfilling the
 * interface's name property.
 */
package hu.altelor.analytics

enum class RaptorProviders :
    RaptorAnalyticsProvider {
    Firebase,
    MixPanel,
    Logger
}

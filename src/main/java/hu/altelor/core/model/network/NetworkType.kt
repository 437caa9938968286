package hu.altelor.core.model.network

/**
 * Network connectivity type.
 */
enum class NetworkType {
    /**
     * Offline is an explicit state here rather than null or an exception.
     */
    Offline,
    Wifi,
    Mobile
}

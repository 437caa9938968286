package hu.altelor.analytics

open class RaptorAnalyticsSettings {
    var isAnalyticsEnabled = false
    val enabledKits = Switches<RaptorAnalyticsKit>()
    val enabledDispatchers = Switches<String>()

    /** Keys switched off stay off until they are switched on again; keys never set are enabled. */
    class Switches<K> : HashMap<K, Boolean>() {
        fun isDisabled(key: K) = get(key) == false
    }
}

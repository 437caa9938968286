// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): there are no remote
// values here, so a fetch completes with nothing activated and every value is the static default.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String): FirebaseRemoteConfigValue = StaticValue

    fun getBoolean(key: String) = false

    fun getLong(key: String) = 0L

    fun getString(key: String) = ""

    private object StaticValue : FirebaseRemoteConfigValue {
        // no remote or default value: the static one
        override val source = 0
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface FirebaseRemoteConfigValue {
    val source: Int
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        var minimumFetchIntervalInSeconds = 0L
        fun build() = FirebaseRemoteConfigSettings()
    }
}

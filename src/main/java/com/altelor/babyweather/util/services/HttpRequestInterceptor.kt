/*
 * Rewrites every outgoing OkHttp request with device, app and language headers, then passes the
 * copy down the chain. The settings repository is injected lazily through Koin when intercept
 * first runs.
 */
package com.altelor.babyweather.util.services

import android.os.Build
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.getSystemLanguage
import com.altelor.babyweather.util.getDeviceName
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HttpRequestInterceptor : Interceptor, KoinComponent {

    private val repo: SettingsRepository by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest: Request =
            chain.request().newBuilder().apply {
                // header() replaces any existing value with the same name instead of adding a
                // second one.
                header("platform", "Android")
                header("os-version", Build.VERSION.RELEASE)
                header("app-version", "2.1.1")
                header("device-model", getDeviceName())
                // The language preference comes from the user's stored setting, while the locale
                // header on the next line uses the system language.
                header("accept-language", repo.getLanguageString())
                header("locale", getSystemLanguage())
                header("isDebug", "false")
            }.build()

        return chain.proceed(newRequest)
    }
}

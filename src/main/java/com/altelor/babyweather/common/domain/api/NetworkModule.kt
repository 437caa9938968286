/*
 * Koin module wiring the HTTP stack: one shared logging interceptor, a new OkHttp client with
 * 30-second timeouts on each resolution, one Retrofit instance using Moshi and
 * NetworkResponseAdapterFactory, and a singleton NetworkDatasourceImpl built on the generated
 * APIService.
 */
package com.altelor.babyweather.common.domain.api

import android.content.Context

import com.altelor.babyweather.common.domain.repository.appsettings.AppSettingsRepository
import com.altelor.babyweather.util.services.HttpRequestInterceptor

import hu.altelor.core.api.response.NetworkResponseAdapterFactory
import hu.altelor.presentation.BuildConfig

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val networkModule = module {

    single<HttpLoggingInterceptor> {
        val logging = HttpLoggingInterceptor()
        // Debug builds log full request and response bodies; release builds log nothing.
        logging.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        logging
    }

    factory<OkHttpClient> {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(get<HttpLoggingInterceptor>())
            .addInterceptor(HttpRequestInterceptor())
            .build()
    }

    single<Retrofit> {
        val builder = Retrofit.Builder()
            .client(get<OkHttpClient>())

        builder.addConverterFactory(get<MoshiConverterFactory>())
        builder.addCallAdapterFactory(NetworkResponseAdapterFactory())
        // A JVM system property overrides the fallback URL; Retrofit rejects base URLs lacking a
        // trailing slash.
        builder.baseUrl(System.getProperty("babyweather.backend") ?: "https://backend.example/api/")

        builder.build()
    }

    factory { get<Retrofit>().create(APIService::class.java) }

    single<NetworkDatasource> {
        NetworkDatasourceImpl(
            get<APIService>(),
            get<AppSettingsRepository>(),
            get<Context>()
        )
    }
}

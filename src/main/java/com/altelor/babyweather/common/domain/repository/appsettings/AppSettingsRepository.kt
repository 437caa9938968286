/*
 * Exposes the Firebase app and suspend access to the current Firebase user and a token string,
 * either of which may be null.
 */
package com.altelor.babyweather.common.domain.repository.appsettings

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser

interface AppSettingsRepository {

    val firebaseApp: FirebaseApp?
    suspend fun getUser(): FirebaseUser?

    suspend fun getFirebaseToken(): String?

}

/*
 * Initialises Firebase from the context on construction, then on the IO dispatcher resolves a user
 * by reusing the signed-in one or signing in anonymously, and fetches that user's ID token through
 * getToken, which calls getUser first. Failures are logged and returned as null.
 */
package com.altelor.babyweather.common.domain.repository.appsettings

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal class AppSettingsRepositoryImpl(
    context: Context
) : AppSettingsRepository {

    /**
     * A null app makes getUser, and so getToken, return null.
     */
    override val firebaseApp: FirebaseApp? = FirebaseApp.initializeApp(context)

    override suspend fun getFirebaseToken(): String? = withContext(Dispatchers.IO) {
        getToken()
    }

    override suspend fun getUser(): FirebaseUser? = withContext(Dispatchers.IO) {
        val appOnInit = firebaseApp ?: return@withContext null
        val firebaseAuth = FirebaseAuth.getInstance(appOnInit)
        // Anonymous sign-in runs only when no user is signed in.
        firebaseAuth.currentUser ?: try {
            val authResult = firebaseAuth.signInAnonymously().await()
            authResult.user
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private suspend fun getToken(): String? = withContext(Dispatchers.IO) {
        val user = getUser() ?: return@withContext null
        try {
            // Forces a newly fetched token rather than a cached one.
            val forceRefresh = true
            user.getIdToken(forceRefresh).await().token
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

}

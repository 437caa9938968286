// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): anonymous sign-in only. The user's
// uid is kept in the app's SharedPreferences; getIdToken issues an unsigned
// JWT whose user_id/sub claim is the uid, which the app sends as Bearer and the backend stand-in keys users by.
package com.google.firebase.auth

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.Base64
import java.util.UUID

class FirebaseAuth private constructor(private val app: FirebaseApp) {

    private val store = app.applicationContext.getSharedPreferences("auth-stand-in.${app.name}", Context.MODE_PRIVATE)

    val currentUser: FirebaseUser?
        get() = store.getString(UID, null)?.let { FirebaseUser(it) }

    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28))
            .also { store.edit().putString(UID, it.uid).apply() }
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private const val UID = "uid"
        private var last: FirebaseAuth? = null

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAuth =
            last?.takeIf { it.app === app } ?: FirebaseAuth(app).also { last = it }

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())
    }
}

class FirebaseUser internal constructor(val uid: String) {

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val now = System.currentTimeMillis() / 1000
        val claims = """{"iss":"baby-weather-auth-stand-in","aud":"baby-weather-stand-in",""" +
            """"sub":"$uid","user_id":"$uid","provider_id":"anonymous","iat":$now,"exp":${now + 3600},"jti":"${UUID.randomUUID()}"}"""
        val token = listOf("""{"alg":"none","typ":"JWT"}""", claims)
            .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        return Tasks.forResult(GetTokenResult(token))
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

// Stand-in for com.google.firebase:firebase-auth, which the registry does not serve. Only the
// members the app calls. Accounts live on the backend stand-in (stubs/server), behind its /auth
// endpoints, which sign the ID tokens; the base address is the system property novamoba.backend.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.Executors

class FirebaseAuth private constructor() {

    /**
     * Starts null whenever this class is loaded in this stub, whereas Firebase restores a
     * previously signed-in user after the app restarts.
     */
    var currentUser: FirebaseUser? = null
        private set

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        signIn("signUp", JSONObject().put("email", email).put("password", password))

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        signIn("signIn", JSONObject().put("email", email).put("password", password))

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        signIn("signInWithIdp", JSONObject().put("providerId", credential.provider).put("token", credential.token))

    fun sendPasswordResetEmail(email: String): Task<Void?> =
        call("sendPasswordReset", JSONObject().put("email", email)) { null }

    fun signOut() {
        // Only drops the user in this stub; Firebase also notifies its auth state and ID token
        // listeners, which this stub does not have.
        currentUser = null
    }

    private fun signIn(endpoint: String, body: JSONObject): Task<AuthResult> = call(endpoint, body) { json ->
        val user = FirebaseUser(this, json)
        currentUser = user
        AuthResult(user, AdditionalUserInfo(json.optBoolean("isNewUser")))
    }

    internal fun <T> call(endpoint: String, body: JSONObject, result: (JSONObject) -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                val request = Request.Builder().url("${System.getProperty("novamoba.backend")}/auth/$endpoint")
                    .post(body.toString().toRequestBody("application/json".toMediaType())).build()
                http.newCall(request).execute().use { response ->
                    val json = JSONObject(response.body!!.string().ifEmpty { "{}" })
                    if (response.isSuccessful) source.setResult(result(json))
                    else source.setException(FirebaseAuthException.of(json.optString("error"), json.optString("message")))
                }
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    companion object {
        private val instance = FirebaseAuth()
        private val http = OkHttpClient()
        private val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, json: JSONObject) : UserInfo(
    json.optString("providerId", "password"), json.getString("localId")
) {
    val email: String? = json.optString("email").ifEmpty { null }
    var isEmailVerified: Boolean = json.optBoolean("emailVerified")
        private set
    private val refreshToken = json.getString("refreshToken")
    val providerData: List<UserInfo> =
        listOf(UserInfo("firebase", uid), UserInfo(providerId, json.optString("providerUid", uid)))

    /** A fresh token carries the custom claims set since the last one, and the verified flag. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        auth.call("token", JSONObject().put("refreshToken", refreshToken)) { json ->
            isEmailVerified = json.optBoolean("emailVerified")
            // forceRefresh is ignored in this stub, so every call asks the backend for a new
            // token. Firebase instead returns its cached token unless that token has expired or
            // forceRefresh is true.
            GetTokenResult(json.getString("idToken"))
        }
}

open class UserInfo(val providerId: String, val uid: String)

class GetTokenResult(val token: String?)

class AuthResult(val user: FirebaseUser?, val additionalUserInfo: AdditionalUserInfo?)

class AdditionalUserInfo(val isNewUser: Boolean)

class AuthCredential internal constructor(val provider: String, internal val token: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(PROVIDER_ID, idToken ?: accessToken)
}

object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"

    @JvmStatic
    fun getCredential(accessToken: String) = AuthCredential(PROVIDER_ID, accessToken)
}

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message) {
    companion object {
        fun of(code: String, message: String): FirebaseAuthException = when (code) {
            "EMAIL_EXISTS" -> FirebaseAuthUserCollisionException(code, message)
            "WEAK_PASSWORD" -> FirebaseAuthWeakPasswordException(code, message)
            "USER_NOT_FOUND", "USER_DISABLED" -> FirebaseAuthInvalidUserException(code, message)
            else -> FirebaseAuthInvalidCredentialsException(code, message)
        }
    }
}

open class FirebaseAuthInvalidCredentialsException(code: String, message: String) : FirebaseAuthException(code, message)
class FirebaseAuthWeakPasswordException(code: String, message: String) : FirebaseAuthInvalidCredentialsException(code, message)
class FirebaseAuthInvalidUserException(code: String, message: String) : FirebaseAuthException(code, message)
class FirebaseAuthUserCollisionException(code: String, message: String) : FirebaseAuthException(code, message)

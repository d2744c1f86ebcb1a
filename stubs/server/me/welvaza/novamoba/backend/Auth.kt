// Part of the backend stand-in (see BackendServer): the sign-in service's accounts, behind the
// /auth endpoints that stubs/app's FirebaseAuth calls, and the ID tokens it signs.
package me.welvaza.novamoba.backend

import com.google.gson.Gson
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Account(val sub: String, val email: String?, var password: String?, val provider: String, val providerUid: String) {
    var emailVerified = provider != "password"
    val refreshToken: String = UUID.randomUUID().toString()
    /** The app's user id, set once createMyContributor or createMyCollector has run. */
    var userId: Int? = null
}

class AuthError(val code: String) : Exception(code)

class Auth(private val server: BackendServer) {
    private val accounts = mutableListOf<Account>()
    private val codes = mutableMapOf<String, Pair<String, Account>>()
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val gson = Gson()

    @Synchronized
    fun handle(endpoint: String, body: Map<String, Any?>): Map<String, Any?> {
        val email = (body["email"] as String?)?.trim()?.lowercase()
        return when (endpoint) {
            "signUp" -> {
                if (accounts.any { it.email == email }) throw AuthError("EMAIL_EXISTS")
                val password = body["password"] as String? ?: ""
                if (password.length < 6) throw AuthError("WEAK_PASSWORD")
                val account = Account(UUID.randomUUID().toString(), email, password, "password", email ?: "")
                accounts.add(account)
                // Sign-up itself mails the verification link here, whereas Firebase Authentication
                // sends one only when the client asks for it with a separate verification request.
                server.send(email, "verify your email address", link("verify", account))
                session(account, true)
            }
            "signIn" -> {
                val account = accounts.find { it.email == email && it.provider == "password" } ?: throw AuthError("USER_NOT_FOUND")
                if (!server.store.isEnabled(account.userId)) throw AuthError("USER_DISABLED")
                if (account.password != body["password"]) throw AuthError("INVALID_PASSWORD")
                session(account, false)
            }
            "signInWithIdp" -> {
                val provider = body["providerId"] as String
                val token = body["token"] as String? ?: throw AuthError("INVALID_IDP_RESPONSE")
                // The token is taken as the provider's user id as it stands and is never checked
                // with the provider, unlike Firebase Authentication, which verifies the identity
                // provider's credential before it signs anyone in.
                val known = accounts.find { it.provider == provider && it.providerUid == token }
                val account = known ?: Account(UUID.randomUUID().toString(), null, null, provider, token).also { accounts.add(it) }
                if (!server.store.isEnabled(account.userId)) throw AuthError("USER_DISABLED")
                session(account, known == null)
            }
            "sendPasswordReset" -> {
                val account = accounts.find { it.email == email && it.provider == "password" } ?: throw AuthError("USER_NOT_FOUND")
                server.send(email, "set a new password", link("reset", account))
                emptyMap()
            }
            "token" -> {
                val account = accounts.find { it.refreshToken == body["refreshToken"] } ?: throw AuthError("INVALID_REFRESH_TOKEN")
                mapOf("idToken" to idToken(account), "emailVerified" to account.emailVerified)
            }
            else -> throw AuthError("UNKNOWN_ENDPOINT")
        }
    }

    /** Opening a verify link verifies the address; a reset link sets newPassword, or asks for it. */
    @Synchronized
    fun openLink(kind: String, code: String?, newPassword: String?): String {
        val (linkKind, account) = codes[code]?.takeIf { it.first == kind } ?: return "This link is not valid."
        if (kind == "verify") {
            account.emailVerified = true
            codes.remove(code)
            return "Your email address is verified."
        }
        if (newPassword.isNullOrEmpty()) {
            return "<form method=\"get\"><input type=\"hidden\" name=\"code\" value=\"$code\">" +
                "<input type=\"password\" name=\"newPassword\"><button>Set password</button></form>"
        }
        account.password = newPassword
        codes.remove(code)
        return "Your password is changed."
    }

    private fun link(kind: String, account: Account): String {
        val code = UUID.randomUUID().toString()
        codes[code] = kind to account
        return server.url("/auth/$kind?code=$code")
    }

    private fun session(account: Account, isNewUser: Boolean) = mapOf(
        "localId" to account.sub, "email" to account.email, "emailVerified" to account.emailVerified,
        "idToken" to idToken(account), "refreshToken" to account.refreshToken,
        "providerId" to account.provider, "providerUid" to account.providerUid, "isNewUser" to isNewUser
    )

    /** The claims the app reads: sub, email, email_verified, and uid and is_validated once set. */
    private fun idToken(account: Account): String {
        val claims = mutableMapOf<String, Any?>(
            "sub" to account.sub, "email" to account.email, "email_verified" to account.emailVerified,
            "iat" to System.currentTimeMillis() / 1000, "exp" to System.currentTimeMillis() / 1000 + 3600
        )
        account.userId?.let { id ->
            claims["uid"] = id
            server.store.collectors[id]?.let { claims["is_validated"] = it.isActivated }
        }
        // Tokens are signed HS256 with a key made when this service starts, so they are good only
        // while it runs; Firebase signs its ID tokens RS256 with Google's published keys.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val head = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = encoder.encodeToString(gson.toJson(claims).toByteArray())
        return "$head.$body.${sign("$head.$body")}"
    }

    /** The account whose token this is, when this service signed it. */
    @Synchronized
    fun caller(token: String?): Account? {
        val parts = token?.removePrefix("Bearer ")?.trim()?.split(".") ?: return null
        // Only the signature is checked and exp is never read, so a token past its hour still
        // names its account, unlike the Firebase Admin SDK's verifyIdToken, which rejects expired
        // tokens.
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1])), Map::class.java)
        return accounts.find { it.sub == claims["sub"] }
    }

    @Synchronized
    fun accountOf(email: String) = accounts.find { it.email == email.lowercase() }

    private fun sign(data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.toByteArray()))
    }
}

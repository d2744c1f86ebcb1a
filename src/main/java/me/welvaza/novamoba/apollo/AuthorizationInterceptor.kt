/*
 * OkHttp interceptor that copies each outgoing request, adds an Authorization header carrying the
 * current token in Bearer form, and passes the copy on down the chain.
 */
package me.welvaza.novamoba.apollo

import java.io.IOException
import me.welvaza.novamoba.utils.token
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reads token on every request, since the client is built once and refreshToken replaces it.
 */
class AuthorizationInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}

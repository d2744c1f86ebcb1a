package me.welvaza.novamoba.apollo

import java.io.IOException

/**
 * An IOException, so an OkHttp interceptor may throw it; the message is always the same.
 */
class NoConnectivityException : IOException() {
    override val message: String
        get() = "No Internet Connection"
}

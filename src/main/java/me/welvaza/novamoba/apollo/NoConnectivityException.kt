/*
 * An IOException whose message is always the shared NO_INTERNET text.
 */
package me.welvaza.novamoba.apollo

import java.io.IOException
import me.welvaza.novamoba.utils.NO_INTERNET

class NoConnectivityException : IOException() {
    override val message: String
        get() = NO_INTERNET
}

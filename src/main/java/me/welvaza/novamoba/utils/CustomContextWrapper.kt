/*
 * Produces a context whose configuration carries a chosen locale. It also makes that locale the
 * process default, so both resource lookups and default-locale formatting follow it.
 */
package me.welvaza.novamoba.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

class CustomContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        /**
         * Returns the context with newLocale applied, so its resources resolve in that language.
         */
        fun wrap(context: Context, newLocale: Locale): ContextWrapper {
            Locale.setDefault(newLocale)
            // Copies the current configuration, so only the locale differs.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(newLocale)
            return CustomContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}

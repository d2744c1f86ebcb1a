/*
 * Static accessors over one private SharedPreferences file named Setup.prefsName. The file is
 * looked up through AndroidApp.instance on every call. Writes use apply, so they show in memory at
 * once and reach disk in the background. Defaults are not neighbor, LANG_ME and push enabled;
 * clearPreferences removes every key, so those defaults return.
 */
package me.welvaza.novamoba.utils

import android.content.Context
import android.content.SharedPreferences

import me.welvaza.novamoba.AndroidApp

class Preferences {
    companion object {
        private fun getPreferences(): SharedPreferences =
            AndroidApp.instance.getSharedPreferences(
                Setup.prefsName,
                Context.MODE_PRIVATE
            )

        private const val IS_USER_NEIGHBOR = "IS_USER_NEIGHBOR"
        fun isUserNeighbor() = getPreferences().getBoolean(IS_USER_NEIGHBOR, false)
        fun setUserNeighbor(neighbor: Boolean = true) =
            getPreferences().edit().putBoolean(IS_USER_NEIGHBOR, neighbor).apply()

        private const val SELECTED_LANGUAGE = "LANGUAGE"
        /**
         * Writing null through setSelectedLanguage removes the key, so reads fall back to LANG_ME.
         */
        fun getSelectedLanguage(): String = getPreferences().getString(SELECTED_LANGUAGE, LANG_ME)!!
        fun setSelectedLanguage(language: String?) =
            getPreferences().edit().putString(SELECTED_LANGUAGE, language).apply()

        private const val KEY_PUSH_ENABLED = "KEY_PUSH_ENABLED"
        fun isPushEnabled() = getPreferences().getBoolean(KEY_PUSH_ENABLED, true)
        fun setPushEnabled(enabled: Boolean) =
            getPreferences().edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply()

        fun clearPreferences() = getPreferences().edit().clear().apply()
    }
}

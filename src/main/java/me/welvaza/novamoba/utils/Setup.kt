package me.welvaza.novamoba.utils

import me.welvaza.novamoba.BuildConfig

class Setup {

    companion object {
        /**
         * Reading any of these before setEnvironment() has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var endpointHTTPS: String
        lateinit var endpointWSS: String
        lateinit var currentEnvironment: String
        lateinit var prefsName: String
        lateinit var googleLoginToken: String

        // Picks endpoints, prefs file and sign-in client id for the build flavor
         fun setEnvironment(){
            // BuildConfig.FLAVOR is "store" in this build, so the PRODUCTION values are set.
            when {
                BuildConfig.FLAVOR == "alpha" -> {
                    currentEnvironment = "STAGING"
                    endpointHTTPS = "https://staging.api.example"
                    endpointWSS = "wss://staging.api.example"
                    prefsName = "NOVA_MOBA_ALPHA_PREFS"
                    googleLoginToken = "YOUR_ALPHA_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"

                }
                BuildConfig.FLAVOR == "beta" -> {
                    currentEnvironment = "TEST"
                    endpointHTTPS = "https://test.api.example"
                    endpointWSS = "wss://test.api.example"
                    prefsName = "NOVA_MOBA_BETA_PREFS"
                    googleLoginToken = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"
                }
                BuildConfig.FLAVOR == "store" -> {
                    currentEnvironment = "PRODUCTION"
                    endpointHTTPS = "https://live.api.example"
                    endpointWSS = "wss://live.api.example"
                    prefsName = "NOVA_MOBA_PREFS"
                    googleLoginToken = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"
                }
            }
            // A backend on this machine, such as the stand-in in stubs/server, when one is named.
            System.getProperty("novamoba.backend")?.let {
                endpointHTTPS = "$it/graphql"
                endpointWSS = it.replaceFirst("http", "ws") + "/graphql"
            }
        }
    }
}

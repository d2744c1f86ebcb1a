package me.welvaza.novamoba.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.firebase.auth.FirebaseAuth

import me.welvaza.novamoba.R
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.Preferences

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // delay for Splash screen
        Handler(Looper.getMainLooper()).postDelayed({
            // check if user is logged if yes go to main other to OnBoarding
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            // Logged-in neighbors also need a verified email; other logged-in users go straight to
            // the main screen without that check.
            if (firebaseUser == null) {
                goTo.onBoarding()
            } else if (Preferences.isUserNeighbor()) {
                // if user is logged and he is neighbor, we need to check verified
                if (firebaseUser.isEmailVerified) goTo.mainScreen()
                else goTo.onBoarding()
            } else {
                goTo.mainScreen()
            }

        }, 1000)
    }
}

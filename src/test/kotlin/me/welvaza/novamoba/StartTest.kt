/*
 * Checks where the splash screen leads. With nobody signed in it goes to on-boarding; for a
 * signed-in neighbour or organisation it goes to the main screen, holding that role's feed and
 * menu fragments. afterSplash launches the splash, advances the main looper by one second of fake
 * time and returns the activity the splash started next.
 */
package me.welvaza.novamoba

import android.app.Activity
import android.os.Looper
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.menu.OrgMenuFragment
import me.welvaza.novamoba.ui.menu.UserMenuFragment
import me.welvaza.novamoba.ui.needs.org.OrgFeedFragment
import me.welvaza.novamoba.ui.needs.user.UserFeedFragment
import me.welvaza.novamoba.ui.onBoarding.OnBoardingActivity
import me.welvaza.novamoba.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StartTest : AppTest() {

    private fun afterSplash(): Activity {
        val splash = launch(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return next(splash)
    }

    /**
     * The fragments are compared as a set of classes, so their order in the fragment manager does
     * not matter.
     */
    private fun fragmentsOf(main: MainActivity) = main.supportFragmentManager.fragments.map { it.javaClass }.toSet()

    @Test
    fun splashWithNoSignedInUserOpensOnBoarding() {
        assertEquals(OnBoardingActivity::class.java, afterSplash().javaClass)
    }

    @Test
    fun signedInNeighbourAndOrganisationEachReachTheirOwnMainScreen() {
        signedIn("start@example.me", neighbour = true)
        assertEquals(setOf(UserFeedFragment::class.java, UserMenuFragment::class.java), fragmentsOf(afterSplash() as MainActivity))

        signedIn("start-org@example.me", neighbour = false)
        assertEquals(setOf(OrgFeedFragment::class.java, OrgMenuFragment::class.java), fragmentsOf(afterSplash() as MainActivity))
    }
}

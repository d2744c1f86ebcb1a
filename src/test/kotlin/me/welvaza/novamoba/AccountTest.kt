/*
 * Runs the account flows through the real screens against the in-process backend. The tests cover
 * the sign-in screen each party reaches, and a neighbour's sign-up, verification and first feed.
 * They also cover the hand-offs to Google and Facebook, an organisation that stays blocked until
 * validated, and a password reset by mailed link. Each test drives views by id and waits on
 * toasts, snackbars or finishing activities. Mailed links are followed with open.
 */
package me.welvaza.novamoba

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import me.welvaza.novamoba.ui.humanitarians.createAccount.CreateAccountActivity
import me.welvaza.novamoba.ui.humanitarians.signIn.HumanitariansSignInActivity
import me.welvaza.novamoba.ui.humanitarians.submitApplication.HumanitariansSubmitApplicationActivity
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.needs.org.OrgFeedFragment
import me.welvaza.novamoba.ui.needs.user.UserFeedFragment
import me.welvaza.novamoba.ui.neighbors.signIn.NeighborsSignInActivity
import me.welvaza.novamoba.ui.onBoarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {

    @Test
    fun onBoardingOpensTheSignInOfEachParty() {
        // nextStartedActivity takes from the shadow's queue, so each assertion sees only the
        // activity started by its own click.
        val onBoarding = launch(OnBoardingActivity::class.java)
        onBoarding.findViewById<View>(R.id.individual_btn).performClick()
        assertEquals(NeighborsSignInActivity::class.java.name, shadowOf(onBoarding).nextStartedActivity.component!!.className)
        onBoarding.findViewById<View>(R.id.organization_btn).performClick()
        assertEquals(HumanitariansSignInActivity::class.java.name, shadowOf(onBoarding).nextStartedActivity.component!!.className)
    }

    @Test
    fun neighbourSignsUpVerifiesSignsInAndSeesTheFeed() {
        val email = "ana@example.me"
        // The key is spelled out here and must stay equal to INTENT_IS_NEIGHBOR.
        val signUp = launch(CreateAccountActivity::class.java, Intent().putExtra("INTENT_IS_NEIGHBOR", true))
        type(signUp.findViewById(R.id.email_input), email)
        type(signUp.findViewById(R.id.password_input), "secret1")
        type(signUp.findViewById(R.id.confirm_password_input), "secret1")
        signUp.findViewById<View>(R.id.sign_in_btn).performClick()
        // Sign-up finishes the screen and leaves no user signed in, so the account is usable only
        // after verification and a fresh sign-in.
        waitUntil("the account") { signUp.isFinishing }
        assertEquals(signUp.str(R.string.account_created_successfully_please_verify), toast())
        assertNull(FirebaseAuth.getInstance().currentUser)

        val signIn = launch(NeighborsSignInActivity::class.java)
        signIn.findViewById<View>(R.id.email_btn).performClick()
        type(signIn.findViewById(R.id.email_input), email)
        type(signIn.findViewById(R.id.password_input), "secret1")
        signIn.findViewById<View>(R.id.sign_in_btn).performClick()
        // An unverified address is refused with a toast and the screen stays open. The same button
        // is pressed again once the link is followed.
        waitUntil("the unverified address") { toast() == signIn.str(R.string.account_not_verified) }

        // Following the mailed link verifies the address, and the backend answers with exactly
        // this text.
        assertEquals("Your email address is verified.", open(mailTo(email)))
        signIn.findViewById<View>(R.id.sign_in_btn).performClick()
        waitUntil("the main screen") { signIn.isFinishing }
        val main = next(signIn) as MainActivity
        val feed = main.supportFragmentManager.fragments.filterIsInstance<UserFeedFragment>().single()
        // Either outcome ends the wait: an empty feed shows noData, and a filled one has needs.
        waitUntil("the feed") { feed.binding.noData.visibility == View.VISIBLE || feed.needs.isNotEmpty() }
    }

    @Test
    fun neighbourSignInHandsGoogleItsSignInIntent() {
        val signIn = launch(NeighborsSignInActivity::class.java)
        signIn.findViewById<View>(R.id.google_btn).performClick()
        // Read through the for-result queue because the provider's screen is started for a result,
        // not as a plain start.
        val handedOver = shadowOf(signIn).nextStartedActivityForResult
        assertEquals(1, handedOver.requestCode)
        // Google's own screen (GOOGLE_SIGN_IN, or NO_IMPL where Play services is absent, as here).
        assertTrue(handedOver.intent.action!!.startsWith("com.google.android.gms.auth."))
    }

    @Test
    fun neighbourSignInHandsFacebookItsLogin() {
        val signIn = launch(NeighborsSignInActivity::class.java)
        signIn.findViewById<View>(R.id.facebook_btn).performClick()
        val handedOver = shadowOf(signIn).nextStartedActivityForResult
        // Only the package of the started component is checked, so any Facebook screen passes.
        assertTrue(handedOver.intent.component!!.className.startsWith("com.facebook."))
    }

    @Test
    fun organisationAppliesAndEntersOnlyOnceValidated() {
        val email = "help@example.me"
        val signUp = launch(CreateAccountActivity::class.java, Intent().putExtra("INTENT_IS_NEIGHBOR", false))
        assertEquals(View.GONE, signUp.findViewById<View>(R.id.as_business).visibility)
        type(signUp.findViewById(R.id.email_input), email)
        type(signUp.findViewById(R.id.password_input), "secret1")
        type(signUp.findViewById(R.id.confirm_password_input), "secret1")
        signUp.findViewById<View>(R.id.sign_in_btn).performClick()
        // For an organisation, a finished sign-up opens the application form instead of going to
        // sign-in.
        waitUntil("the application form") { signUp.isFinishing }
        val apply = next(signUp) as HumanitariansSubmitApplicationActivity
        for ((id, text) in listOf(R.id.org_input to "Caritas", R.id.address_input to "Njegoševa 1",
                R.id.contact_phone_input to "+382 20 111 222", R.id.pib_input to "02001234", R.id.contact_email_input to email)) {
            type(apply.findViewById(id), text)
        }
        apply.findViewById<View>(R.id.submit).performClick()
        waitUntil("the application") { apply.isFinishing }
        assertEquals(apply.str(R.string.org_account_created), toast())
        // Reads the backend's store directly to check what the form sent: the name, the id number
        // and a collector not yet activated.
        val collector = server.store.collectors.values.single { it.contactEmail == email }
        assertEquals("Caritas" to "02001234", collector.user.name to collector.idNumber)
        assertFalse(collector.isActivated)

        // The address is verified here, so the sign-in below can fail only for the missing
        // validation.
        open(mailTo(email))
        FirebaseAuth.getInstance().signOut()
        val signIn = launch(HumanitariansSignInActivity::class.java)
        type(signIn.findViewById(R.id.email_input), email)
        type(signIn.findViewById(R.id.password_input), "secret1")
        signIn.findViewById<View>(R.id.sign_in_btn).performClick()
        // A verified but unvalidated organisation gets the pending-application toast and stays on
        // sign-in.
        waitUntil("the pending application") { toast() == signIn.str(R.string.org_account_created) }
        assertFalse(signIn.isFinishing)

        // Activates the collector on the backend, so the same click now reaches the main screen.
        validateOrganisation(email)
        signIn.findViewById<View>(R.id.sign_in_btn).performClick()
        waitUntil("the main screen") { signIn.isFinishing }
        val main = next(signIn) as MainActivity
        main.supportFragmentManager.fragments.filterIsInstance<OrgFeedFragment>().single()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.add_need_btn).visibility)
    }

    @Test
    fun forgottenPasswordIsResetThroughTheMailedLink() {
        val email = "reset@example.me"
        // The account is made as a neighbour's but reset from the organisations' sign-in screen.
        signedIn(email, neighbour = true)
        FirebaseAuth.getInstance().signOut()
        val signIn = launch(HumanitariansSignInActivity::class.java)
        signIn.findViewById<View>(R.id.forgot_password).performClick()
        val sheet = waitForSheet(signIn)
        val input = sheet.dialog!!.findViewById<EditText>(R.id.email_input)
        type(input, "nobody@example.me")
        sheet.dialog!!.findViewById<View>(R.id.submit).performClick()
        // An unknown address leaves the sheet open with a toast, so the same input is filled
        // again.
        waitUntil("the unknown address") { toast() == signIn.str(R.string.no_account_with_this_email) }
        type(input, email)
        sheet.dialog!!.findViewById<View>(R.id.submit).performClick()
        // Swiped away before the reply arrives.
        sheet.dismiss()
        waitUntil("the mailed link") { signIn.str(R.string.password_reset_sent) in snackbars(signIn) }

        // The newPassword parameter lets the link set the password. Signing in with that password
        // proves the reset.
        open(mailTo(email) + "&newPassword=secret2")
        assertEquals(email, await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret2")).user!!.email)
    }

    private fun waitForSheet(activity: FragmentActivity): BottomSheetDialogFragment {
        // The sheet is added asynchronously, so the wait comes before taking the single instance.
        waitUntil("the bottom sheet") { activity.supportFragmentManager.fragments.any { it is BottomSheetDialogFragment } }
        return activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().single()
    }
}

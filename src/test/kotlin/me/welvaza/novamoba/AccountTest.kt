package me.welvaza.novamoba

import me.welvaza.novamoba.ui.humanitarians.createAccount.CreateAccountActivity
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.neighbors.signIn.NeighborsSignInActivity
import me.welvaza.novamoba.ui.onBoarding.OnBoardingActivity
import me.welvaza.novamoba.ui.needs.user.UserFeedFragment
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountTest : AppTest() {

    @Test
    fun neighbourSignsUpVerifiesSignsInAndSeesTheFeed() {
        val email = "ana@example.me"
        val signUp = launch(CreateAccountActivity::class.java, Intent().putExtra("INTENT_IS_NEIGHBOR", true))
        type(signUp.findViewById(R.id.email_input), email)
        type(signUp.findViewById(R.id.password_input), "secret1")
        type(signUp.findViewById(R.id.confirm_password_input), "secret1")
        signUp.findViewById<View>(R.id.sign_in_btn).performClick()
        waitUntil("the account") { signUp.isFinishing }
        assertEquals(signUp.str(R.string.account_created_successfully_please_verify), toast())
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        assertEquals("Your email address is verified.", open(mailTo(email)))

        val signIn = launch(NeighborsSignInActivity::class.java)
        signIn.findViewById<View>(R.id.email_btn).performClick()
        type(signIn.findViewById(R.id.email_input), email)
        type(signIn.findViewById(R.id.password_input), "secret1")
        signIn.findViewById<View>(R.id.sign_in_btn).performClick()
        waitUntil("the main screen") { signIn.isFinishing }
        val main = next(signIn) as MainActivity
        val feed = main.supportFragmentManager.fragments.filterIsInstance<UserFeedFragment>().single()
        waitUntil("the feed") { feed.binding.noData.visibility == View.VISIBLE || feed.needs.isNotEmpty() }
    }
}

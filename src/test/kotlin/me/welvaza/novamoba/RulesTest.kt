/*
 * Checks form rules and helper functions. The screen tests cover sign-in and sign-up validation,
 * feed paging, and how the donate and organisations screens react to refusals and backend
 * failures. The helper tests cover FormState, unit labels, the progress line, category lookup and
 * the decimal input filter. Helpers are called directly with the Robolectric application context,
 * while screen tests seed data through AppTest. Failures are produced with backendDown, and the
 * same screen is then expected to work normally.
 */
package me.welvaza.novamoba

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.ui.donate.DecimalDigitsInputFilter
import me.welvaza.novamoba.ui.donate.DonateActivity
import me.welvaza.novamoba.ui.humanitarians.createAccount.CreateAccountActivity
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.needs.user.UserFeedFragment
import me.welvaza.novamoba.ui.neighbors.signIn.NeighborsSignInActivity
import me.welvaza.novamoba.ui.organizations.main.OrganizationsActivity
import me.welvaza.novamoba.ui.organizations.main.OrganizationsAdapter
import me.welvaza.novamoba.ui.organizations.main.organizations
import me.welvaza.novamoba.utils.FormState
import me.welvaza.novamoba.utils.findCategory
import me.welvaza.novamoba.utils.getUnit
import me.welvaza.novamoba.utils.setProgressLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class RulesTest : AppTest() {

    /**
     * Sign-in errors are set on the edit text itself, but the password mismatch is set on its
     * TextInputLayout.
     */
    @Test
    fun signInAndSignUpFormsFlagTheFirstBadField() {
        val signIn = launch(NeighborsSignInActivity::class.java)
        val email = signIn.findViewById<EditText>(R.id.email_input)
        signIn.findViewById<View>(R.id.sign_in_btn).performClick()
        assertEquals(signIn.str(R.string.mandatory_field), email.error)
        type(email, "not-an-address")
        signIn.findViewById<View>(R.id.sign_in_btn).performClick()
        // An address with the wrong format is caught only once the field is no longer empty.
        assertEquals(signIn.str(R.string.email_not_valid), email.error)

        val signUp = launch(CreateAccountActivity::class.java, Intent().putExtra("INTENT_IS_NEIGHBOR", true))
        type(signUp.findViewById(R.id.email_input), "mismatch@example.me")
        type(signUp.findViewById(R.id.password_input), "secret1")
        type(signUp.findViewById(R.id.confirm_password_input), "secret2")
        signUp.findViewById<View>(R.id.sign_in_btn).performClick()
        assertEquals(signUp.str(R.string.passwords_do_not_match), signUp.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.confirm_password_lyt).error)
        type(signUp.findViewById(R.id.confirm_password_input), "abc")
        type(signUp.findViewById(R.id.password_input), "abc")
        signUp.findViewById<View>(R.id.sign_in_btn).performClick()
        // Matching but short passwords pass the form checks. The rejection comes later and shows
        // as a snackbar, not as a field error.
        waitUntil("the weak password") { signUp.str(R.string.sign_up_failed_password_error) in snackbars(signUp) }
    }

    @Test
    fun formStateIsValidOnlyWithoutErrors() {
        // FormState keeps one error resource id per field, with 0 meaning no error, and is valid
        // only when every entry is 0.
        assertTrue(FormState(arrayOf(0, 0)).isDataValid)
        val state = FormState(arrayOf(0, R.string.mandatory_field))
        assertFalse(state.isDataValid)
        // getError returns the resource id stored at the given field index.
        assertEquals(R.string.mandatory_field, state.getError(1))
    }

    @Test
    fun unitsFollowTheCategoryAndItsMeasure() {
        val context = RuntimeEnvironment.getApplication()
        // The food unit comes from the foodUnit key of the JSON and maps to a string resource.
        assertEquals(context.getString(R.string.kg), getUnit(context, NeedCategory.FOOD, """{"foodUnit":"KILO"}"""))
        assertEquals(context.getString(R.string.l), getUnit(context, NeedCategory.FOOD, """{"foodUnit":"LETER"}"""))
        assertEquals(context.getString(R.string.sets), getUnit(context, NeedCategory.CLOTHING, """{"clothingUnit":"SET"}"""))
        assertEquals(context.getString(R.string.pieces), getUnit(context, NeedCategory.SCHOOL_BOOKS, """{"schoolBooksUnit":"PIECE"}"""))
        // Firewood and finances have fixed units whatever the JSON contains.
        assertEquals("m3", getUnit(context, NeedCategory.FIREWOOD, "{}"))
        assertEquals("€", getUnit(context, NeedCategory.FINANCES, "{}"))
        // A category's own getUnit returns a literal string, not a resource lookup.
        assertEquals("knjiga", findCategory("SCHOOL_BOOKS").getUnit("PIECE"))
    }

    @Test
    fun progressLineShowsTheCollectedShare() {
        val context = RuntimeEnvironment.getApplication()
        val line = ConstraintLayout(context)
        // setProgressLine looks up child views with these ids in the ConstraintLayout, so they
        // must be added first.
        listOf(R.id.need_completed, R.id.need_remaining).forEach { line.addView(View(context).apply { id = it }) }
        val label = AppCompatTextView(context)
        // 30 collected out of 120 gives 30 / 120 = 0.25, shown as 25%.
        setProgressLine(30.0, 120.0, R.id.need_completed, R.id.need_remaining, line, label)
        assertEquals("25%", label.text.toString())
        // Nothing collected gives 0%, not an empty label.
        setProgressLine(0.0, 120.0, R.id.need_completed, R.id.need_remaining, line, label)
        assertEquals("0%", label.text.toString())
    }

    @Test
    fun categoriesAreFoundByTypeWithFoodAsFallback() {
        assertEquals(NeedCategory.CLOTHING, findCategory("CLOTHING").type)
        // An unknown type falls back to FOOD instead of failing.
        assertEquals(NeedCategory.FOOD, findCategory("UNKNOWN").type)
    }

    @Test
    fun decimalAmountsKeepEightDigitsAndTwoDecimals() {
        val field = EditText(RuntimeEnvironment.getApplication())
        // Allows at most 8 digits before the point and 2 after it.
        field.filters = arrayOf(DecimalDigitsInputFilter(8, 2))
        field.setText("12345678.9")
        // 12345678.9 followed by 1 gives two decimals. The next 2 would make a third decimal, so
        // it is dropped.
        field.append("1")
        field.append("2")
        assertEquals("12345678.91", field.text.toString())
        // Nine integer digits exceed the limit of 8, so the whole text is refused and the field
        // stays empty.
        field.setText("123456789")
        assertEquals("", field.text.toString())
        // A point typed into an empty field is refused as well.
        field.append(".")
        assertEquals("", field.text.toString())
    }

    @Test
    fun feedPagesToTheEndOfTheList() {
        val org = signedIn("many-org@example.me", neighbour = false)
        // Posting PAGE + 2 needs makes the feed span more than one page.
        val posted = (1..Backend.PAGE + 2).map { postNeed(org, "Need $it") }
        signedIn("pager@example.me", neighbour = true)
        val feed = launch(MainActivity::class.java).supportFragmentManager.fragments.filterIsInstance<UserFeedFragment>().single()
        waitUntil("every page") {
            // Each poll scrolls to the last loaded row, which asks the feed for the next page,
            // until every posted id has arrived.
            feed.binding.needs.scrollToPosition(feed.needs.size - 1)
            feed.needs.map { it.id }.containsAll(posted)
        }
    }

    @Test
    fun donationToACompletedNeedIsDenied() {
        val org = signedIn("closed-org@example.me", neighbour = false)
        val need = postNeed(org, "Closed need")
        signedIn("late@example.me", neighbour = true)
        val donate = launch(DonateActivity::class.java, Intent().putExtra("INTENT_ID", need))
        waitUntil("the need") { donate.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        // The need is completed after the form has loaded, so the app learns about it only when
        // the donation is sent.
        graphql(org, "mutation { completeMyCollectorNeed(needId: $need) { id } }")
        type(donate.findViewById(R.id.quantity), "1")
        footer(donate)
        waitUntil("the refusal") { donate.str(R.string.donation_denied) in snackbars(donate) }
        // After a refused donation the form stays open.
        assertFalse(donate.isFinishing)
    }

    @Test
    fun graphqlErrorEndsInTheSystemErrorSnackbar() {
        // Only an organisation is signed in here, and the donation attempt ends in the generic
        // system error snackbar.
        val org = signedIn("not-a-donor@example.me", neighbour = false)
        val need = postNeed(org, "Own need")
        val donate = launch(DonateActivity::class.java, Intent().putExtra("INTENT_ID", need))
        waitUntil("the need") { donate.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        type(donate.findViewById(R.id.quantity), "1")
        footer(donate)
        waitUntil("the error") { donate.str(R.string.system_error) in snackbars(donate) }
    }

    @Test
    fun failedNeedLoadLeavesTheDonationFormUsable() {
        val org = signedIn("down-org@example.me", neighbour = false)
        val need = postNeed(org, "Blankets")
        signedIn("patient@example.me", neighbour = true)
        // Loading the need fails inside backendDown. Afterwards the form must still validate and
        // submit.
        val donate = backendDown {
            launch(DonateActivity::class.java, Intent().putExtra("INTENT_ID", need))
                .also { waitUntil("the error") { it.str(R.string.system_error) in snackbars(it) } }
        }
        // A lone dot counts as an empty quantity.
        type(donate.findViewById(R.id.quantity), ".")
        footer(donate)
        assertEquals(donate.str(R.string.mandatory_field), donate.findViewById<TextView>(R.id.quantity).error)
        type(donate.findViewById(R.id.quantity), "2")
        footer(donate)
        waitUntil("the success screen") { donate.isFinishing }
    }

    @Test
    fun failedPageIsFetchedAgainOnTheNextSignal() {
        signedIn("paged-org@example.me", neighbour = false)
        signedIn("browser@example.me", neighbour = true)
        val list = backendDown {
            launch(OrganizationsActivity::class.java).also { waitUntil("the error") { it.str(R.string.system_error) in snackbars(it) } }
        }
        (list.findViewById<RecyclerView>(R.id.list).adapter as OrganizationsAdapter).onEndOfListReached!!()
        waitUntil("the organisations") { organizations.isNotEmpty() }
    }

    /**
     * Gives the API page size a short name for the paging test.
     */
    private object Backend {
        const val PAGE = me.welvaza.novamoba.backend.Api.PAGE_SIZE
    }
}

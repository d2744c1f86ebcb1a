/*
 * Drives the neighbour side of the app end to end under Robolectric, against the test server whose
 * records AppTest exposes as server.store. Each test seeds data through AppTest helpers: it signs
 * in an organisation to post needs, then signs in a neighbour to act on them. Where one screen
 * starts another, the test reads the recorded intent from the Robolectric shadow and launches the
 * target itself. It hands results back with receiveResult. Assertions then check both what the
 * screens show and what the store recorded.
 */
package me.welvaza.novamoba

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.ui.approved_donations.MyDonationsActivity
import me.welvaza.novamoba.ui.donate.DonateActivity
import me.welvaza.novamoba.ui.donate.DonateSuccessActivity
import me.welvaza.novamoba.ui.filter.FilterActivity
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.needs.user.UserFeedFragment
import me.welvaza.novamoba.ui.needs.user.categoriesFilter
import me.welvaza.novamoba.ui.needs.user.orgsFilter
import me.welvaza.novamoba.ui.organizations.details.OrganizationDetailsActivity
import me.welvaza.novamoba.ui.organizations.main.OrganizationsActivity
import me.welvaza.novamoba.ui.organizations.map.MapsActivity
import me.welvaza.novamoba.ui.organizations.main.organizations
import me.welvaza.novamoba.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NeighbourTest : AppTest() {

    /**
     * Finds the one UserFeedFragment that MainActivity hosts; single() fails the test if there is
     * none or more than one, so a neighbour session must show exactly the user feed.
     */
    private fun feedOf(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<UserFeedFragment>().single()

    @Test
    fun feedShowsNeedsNewestFirstAndFilterNarrowsIt() {
        val org = signedIn("feed-org@example.me", neighbour = false)
        val food = postNeed(org, "Flour for families", "FOOD")
        val clothes = postNeed(org, "Winter coats", "CLOTHING")
        signedIn("feed@example.me", neighbour = true)
        val main = launch(MainActivity::class.java)
        val feed = feedOf(main)
        // Waits for at least two rows rather than exactly two, because other needs may also be
        // listed; the next assertion keeps only this test's two ids.
        waitUntil("the feed") { feed.needs.size >= 2 }
        // Newest first: the coats were posted after the flour, so the clothing id comes before the
        // food id.
        assertEquals(listOf(clothes, food), feed.needs.map { it.id }.filter { it == food || it == clothes })

        tapRow(feed.binding.needs, 0)
        val donate = shadowOf(main).nextStartedActivity
        // Class name and INTENT_ID are compared as one pair, so a wrong screen or a wrong need
        // fails the same assertion.
        assertEquals(DonateActivity::class.java.name to feed.needs[0].id, donate.component!!.className to donate.getIntExtra("INTENT_ID", 0))

        main.findViewById<View>(R.id.filter_btn).performClick()
        // Robolectric records the started filter screen instead of running it, so the recorded
        // intent is launched into a real FilterActivity; the same intent is needed again by
        // receiveResult below.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val filter = launch(FilterActivity::class.java, request)
        val categories = filter.findViewById<RecyclerView>(R.id.categories_recycler)
        // The second category row is expected to be CLOTHING, as the assertion after the filter
        // closes checks.
        tapRow(categories, 1)
        // Organisations are named Org plus their email in this test data, so this query should
        // match only the organisation posted above.
        filter.binding.searchView.setQuery("Org feed-org", true)
        waitUntil("the organisation") { filter.allOrganizations.size == 1 }
        val orgId = filter.allOrganizations[0].id
        tapRow(filter.binding.allOrganizations, 0)
        // Confirming through the footer makes the filter finish, which is what the next wait
        // detects.
        footer(filter)
        waitUntil("the filter") { filter.isFinishing }
        // categoriesFilter and orgsFilter are top-level state in the user feed package that
        // FilterActivity writes, so the chosen filter is read straight from them.
        assertEquals(listOf(NeedCategory.CLOTHING) to listOf(orgId), categoriesFilter.toList() to orgsFilter.toList())
        // Robolectric does not route the finished filter's result back, so RESULT_OK is delivered
        // to MainActivity by hand; that is what makes the feed reload with the filter.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        // Requiring a non-empty list stops the check passing on an empty feed, where all() would
        // be true.
        waitUntil("the filtered feed") { feed.needs.isNotEmpty() && feed.needs.all { it.category == NeedCategory.CLOTHING } }

        // Opened again, the filter keeps the organisation chosen before.
        main.findViewById<View>(R.id.filter_btn).performClick()
        val again = launch(FilterActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
        // Confirms only once the earlier organisation choice has been loaded into the new filter
        // screen.
        waitUntil("the earlier filter") { again.subscribedOrganisationIds.isNotEmpty() }
        footer(again)
        waitUntil("the filter applied again") { again.isFinishing }
        assertEquals(listOf(orgId), orgsFilter)
    }

    /**
     * Covers the donate form's required quantity, the stored donation and the category passed on
     * to the success screen.
     */
    @Test
    fun donationIsSentAndTheSuccessScreenShowsItsCategory() {
        val org = signedIn("donate-org@example.me", neighbour = false)
        val need = postNeed(org, "Coats", "CLOTHING")
        signedIn("donor@example.me", neighbour = true)
        val donate = launch(DonateActivity::class.java, Intent().putExtra("INTENT_ID", need))
        // The need's title arrives asynchronously, so the form is used only once the title shows.
        waitUntil("the need") { donate.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        // Submitting with no quantity must put the mandatory error on that field.
        footer(donate)
        assertEquals(donate.str(R.string.mandatory_field), donate.findViewById<TextView>(R.id.quantity).error)
        type(donate.findViewById(R.id.quantity), "3")
        type(donate.findViewById(R.id.note_input), "Size M")
        footer(donate)
        waitUntil("the donation") { donate.isFinishing }
        val success = shadowOf(donate).nextStartedActivity
        assertEquals(DonateSuccessActivity::class.java.name, success.component!!.className)
        // The success screen receives the need's category by name in INTENT_CATEGORY.
        assertEquals("CLOTHING", success.getStringExtra("INTENT_CATEGORY"))
        launch(DonateSuccessActivity::class.java, success)
        // The newest donation in the store starts as PENDING, with the typed quantity parsed to
        // 3.0 and the note kept as typed.
        val donation = server.store.donations.last()
        assertEquals(listOf("PENDING", 3.0, "Size M"), listOf(donation.status, donation.amount, donation.notes))
    }

    /**
     * Only the donation the organisation accepted may be listed; the second one stays pending.
     */
    @Test
    fun approvedDonationsListOnlyAcceptedOnes() {
        val org = signedIn("approve-org@example.me", neighbour = false)
        val need = postNeed(org, "Firewood")
        val neighbour = signedIn("approved@example.me", neighbour = true)
        // donate returns the donation id, which the accept mutation below needs.
        val accepted = donate(neighbour, need, 5.0)
        donate(neighbour, need, 7.0)
        // Accepts with amount 4, below the 5 offered; the accepted donation must still be listed.
        graphql(org, "mutation { acceptMyCollectorDonation(input: {donationId: $accepted, amount: 4}) { id } }")
        val mine = launch(MyDonationsActivity::class.java)
        val list = mine.findViewById<RecyclerView>(R.id.list)
        waitUntil("the donations") { list.adapter?.itemCount == 1 }
        // The adapter count can settle before the row is laid out, so the view holder is awaited
        // separately.
        waitUntil("the row") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Firewood", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun organisationsAreSearchedOpenedAndHandedToTheMap() {
        val org = signedIn("search-org@example.me", neighbour = false)
        postNeed(org, "Books for school", "SCHOOL_BOOKS")
        // An organisation created with validated = false must never appear in the list.
        signedIn("pending-org@example.me", neighbour = false, validated = false)
        signedIn("browse@example.me", neighbour = true)
        val list = launch(OrganizationsActivity::class.java)
        // organizations is top-level list state that the screen fills as pages load.
        waitUntil("the organisations") { organizations.any { it.user.name == "Org search-org@example.me" } }
        assertTrue(organizations.none { it.user.name == "Org pending-org@example.me" })

        // The footer action opens the map. Launched with no extras, MapsActivity shows its preview
        // title.
        footer(list)
        assertEquals(MapsActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        val map = launch(MapsActivity::class.java)
        assertEquals(map.str(R.string.map_preview), map.supportActionBar!!.title)

        val id = organizations.single { it.user.name == "Org search-org@example.me" }.id
        val details = launch(OrganizationDetailsActivity::class.java, Intent().putExtra("INTENT_ID", id))
        waitUntil("the organisation") { details.findViewById<TextView>(R.id.title).text.toString() == "Org search-org@example.me" }
        // The details screen lists the organisation's needs; tapping the first one opens
        // DonateActivity.
        tapRow(details.findViewById(R.id.list), 0)
        assertEquals(DonateActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
    }

    @Test
    fun subscriptionsAreSavedOnTheBackend() {
        signedIn("subscribe-org@example.me", neighbour = false)
        signedIn("subscriber@example.me", neighbour = true)
        // With INTENT_IS_FILTER false, FilterActivity saves subscriptions to the backend, as the
        // toast and the stored contributor below show.
        val subscriptions = launch(FilterActivity::class.java, Intent().putExtra("INTENT_IS_FILTER", false))
        val categories = subscriptions.findViewById<RecyclerView>(R.id.categories_recycler)
        // The third category row is expected to be stored as FIREWOOD, and the first municipality
        // row as the city asserted below.
        tapRow(categories, 2)
        tapRow(subscriptions.findViewById(R.id.municipalities), 0)
        footer(subscriptions)
        waitUntil("the subscriptions") { subscriptions.isFinishing }
        assertEquals(subscriptions.str(R.string.subscriptions_saved_successfully), toast())
        // The contributor record is found by email; single() also fails if the account was
        // duplicated.
        val me = server.store.contributors.values.single { it.user.email == "subscriber@example.me" }
        assertEquals(listOf("FIREWOOD"), me.subscribedCategories)
        assertEquals(listOf("Andrijevica"), me.subscribedCities)
    }

    @Test
    fun profileChangesAreSaved() {
        signedIn("profile@example.me", neighbour = true)
        val profile = launch(ProfileActivity::class.java)
        // Edits start only after the loaded name shows in the field.
        waitUntil("the profile") { profile.findViewById<TextView>(R.id.name_input).text.toString() == "profile" }
        type(profile.findViewById(R.id.name_input), "Marko")
        // One click turns anonymous donating on, as the stored true confirms.
        profile.findViewById<View>(R.id.donate_anonymously).performClick()
        profile.findViewById<View>(R.id.save_btn).performClick()
        waitUntil("the saved profile") { profile.isFinishing }
        assertEquals(profile.str(R.string.account_updated_successfully), toast())
        val me = server.store.contributors.values.single { it.user.email == "profile@example.me" }
        assertEquals("Marko" to true, me.user.name to me.isAnonymous)
        // The new name is also returned to the caller in the result intent under INTENT_USER_NAME.
        assertEquals("Marko", shadowOf(profile).resultIntent.getStringExtra("INTENT_USER_NAME"))
    }
}

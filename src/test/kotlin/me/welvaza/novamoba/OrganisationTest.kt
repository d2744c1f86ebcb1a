/*
 * Covers the organisation side of the app: its own feed of needs, posting a need through the add
 * and review screens, handling pending donations, exporting the donations report, and saving the
 * profile, map location and bank account. Tests seed data through AppTest, often signing a
 * neighbour in to donate and then using signInAs to return to the organisation before its screens
 * are launched. Two private helpers wait for UI that appears asynchronously. tapButton waits for a
 * RecyclerView row before pressing a button inside it, and sheet waits for a bottom sheet's dialog
 * before returning the sheet. Started activities and results are passed between screens by hand
 * through Robolectric shadows.
 */
package me.welvaza.novamoba

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.add_need.dataFragments.FoodDataFragment
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.needs.details.NeedDetailsActivity
import me.welvaza.novamoba.ui.needs.org.OrgFeedFragment
import me.welvaza.novamoba.ui.needs.user.UserFeedFragment
import me.welvaza.novamoba.ui.organizations.map.MapsActivity
import me.welvaza.novamoba.ui.profile.BankAccountActivity
import me.welvaza.novamoba.ui.profile.ProfileActivity
import me.welvaza.novamoba.ui.report.DonationsReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class OrganisationTest : AppTest() {

    /**
     * Finds the single OrgFeedFragment that MainActivity hosts in an organisation session.
     */
    private fun orgFeed(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<OrgFeedFragment>().single()

    @Test
    fun feedShowsOwnNeedsByCategoryAndOpensTheirDetails() {
        // A need from another organisation is posted first, so the feed must prove it lists only
        // its own.
        signedIn("other-org@example.me", neighbour = false).let { postNeed(it, "Not ours") }
        val org = signedIn("feed-owner@example.me", neighbour = false)
        val food = postNeed(org, "Milk", "FOOD")
        val books = postNeed(org, "Books", "SCHOOL_BOOKS")
        val main = launch(MainActivity::class.java)
        val feed = orgFeed(main)
        waitUntil("the feed") { feed.needs.size == 2 }
        // Newest first: books were posted after milk.
        assertEquals(listOf(books, food), feed.needs.map { it.id })

        // The first category chip is expected to be food; tapping it removes food needs, which
        // leaves only books.
        tapRow(feed.binding.categoriesScroller, 0)
        waitUntil("the feed without food") { feed.needs.map { it.id } == listOf(books) }

        tapRow(feed.binding.needs, 0)
        // Details are opened for a result, which later lets the feed reload after the need
        // changes.
        val details = shadowOf(main).nextStartedActivityForResult
        assertEquals(NeedDetailsActivity::class.java.name to books, details.intent.component!!.className to details.intent.getIntExtra("INTENT_ID", 0))
    }

    @Test
    fun postedNeedReachesTheNeighbourFeed() {
        signedIn("poster@example.me", neighbour = false)
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.add_need_btn).performClick()
        // next returns the activity that main started, here the add need screen.
        val add = next(main) as AddNeedActivity
        type(add.findViewById(R.id.need_title), "Baby food")
        type(add.findViewById(R.id.need_link), "https://example.me/baby")
        val city = add.findViewById<Spinner>(R.id.select_city)
        // The city spinner fills asynchronously; its selected view exists only once it has
        // entries.
        waitUntil("the city list") { city.selectedView != null }
        city.setSelection(18)
        // As after a recreation, before the spinner has laid out its selected view.
        city.onItemSelectedListener!!.onItemSelected(city, null, 18, 18L)
        // The food data fragment is the one shown for this form and holds the description, amount
        // and food type fields.
        val food = add.supportFragmentManager.fragments.filterIsInstance<FoodDataFragment>().single().requireView()
        food.findViewById<View>(R.id.next).performClick()
        // The description is required, and its error comes before any amount check.
        assertEquals(add.str(R.string.mandatory_field), food.findViewById<TextView>(R.id.desc).error)
        type(food.findViewById(R.id.desc), "Formula for ten babies")
        // An amount of 0 is rejected with amount_error.
        type(food.findViewById(R.id.amount), "0")
        food.findViewById<View>(R.id.next).performClick()
        assertEquals(add.str(R.string.amount_error), food.findViewById<TextView>(R.id.amount).error)
        // A lone dot is rejected as well. The old error is cleared first, so the next assertion
        // proves the click set the error again.
        type(food.findViewById(R.id.amount), ".")
        food.findViewById<TextView>(R.id.amount).error = null
        food.findViewById<View>(R.id.next).performClick()
        assertEquals(add.str(R.string.amount_error), food.findViewById<TextView>(R.id.amount).error)
        type(food.findViewById(R.id.amount), "12.5")
        type(food.findViewById(R.id.type_of_food), "Formula")
        food.findViewById<View>(R.id.next).performClick()

        val review = next(add) as ReviewActivity
        review.findViewById<View>(R.id.finish).performClick()
        waitUntil("the need") { review.isFinishing }
        assertEquals(review.str(R.string.need_created_successfully), toast())
        val need = server.store.needs.last()
        // Besides the typed values, the stored need gets URGENT as level, KILO as food unit and no
        // photo. Spinner position 18 is stored as the city asserted here.
        assertEquals(listOf("Baby food", "Podgorica", "FOOD", "URGENT", 12.5, "Formula", "KILO", null),
            listOf(need.title, need.city, need.category, need.level, need.amount, need.foodType, need.foodUnit, need.photoUrl))

        signedIn("reader@example.me", neighbour = true)
        val feed = launch(MainActivity::class.java).supportFragmentManager.fragments.filterIsInstance<UserFeedFragment>().single()
        waitUntil("the neighbour feed") { feed.needs.any { it.id == need.id } }
    }

    /**
     * Handles both pending donations of one need: one is accepted with a smaller amount, the other
     * denied with a reason, and then the need is completed.
     */
    @Test
    fun pendingDonationsAreAcceptedOrDeniedAndTheNeedCompleted() {
        val org = signedIn("details-org@example.me", neighbour = false)
        val need = postNeed(org, "Wood for winter", "FIREWOOD")
        val neighbour = signedIn("giver@example.me", neighbour = true)
        donate(neighbour, need, 2.0)
        donate(neighbour, need, 3.0)
        // Switches back to the organisation's existing account after the neighbour has donated.
        signInAs("details-org@example.me", neighbour = false)
        val main = launch(MainActivity::class.java)
        val feed = orgFeed(main)
        waitUntil("the feed") { feed.needs.map { it.id } == listOf(need) }
        tapRow(feed.binding.needs, 0)
        val opened = shadowOf(main).nextStartedActivityForResult
        // The recorded intent is launched, so the details screen opens on the tapped need.
        val details = launch(NeedDetailsActivity::class.java, opened.intent)
        val pending = details.findViewById<RecyclerView>(R.id.pending_donors)
        // The pending tab must be chosen before the pending donors list fills.
        details.findViewById<View>(R.id.pending).performClick()
        waitUntil("the pending donors") { pending.adapter!!.itemCount == 2 }

        tapButton(pending, 0, R.id.approve_btn)
        val accept = sheet(details)
        // Submitting the accept sheet empty marks its message field as mandatory.
        accept.dialog!!.findViewById<View>(R.id.submit).performClick()
        assertEquals(details.str(R.string.mandatory_field), accept.dialog!!.findViewById<TextView>(R.id.message_input).error)
        // The accepted amount goes in the message field; 2.5 is below the 3.0 offered and becomes
        // the need's collected total.
        type(accept.dialog!!.findViewById(R.id.message_input), "2.5")
        accept.dialog!!.findViewById<View>(R.id.submit).performClick()
        waitUntil("the accepted donation") { details.str(R.string.donations_accepted_successfully) in snackbars(details) }
        val stored = server.store.need(need)!!
        // stored is the store's own need object, and the later checks on it see the changes made
        // afterwards.
        assertEquals(2.5 to 1, stored.collected to stored.donationsCount)

        // Material holds a snackbar queued behind a showing one only weakly; let this one time out first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitUntil("the first snackbar gone") { snackbars(details).isEmpty() }
        // The accepted donor drops out of the pending list, leaving one row.
        waitUntil("one pending donor") { pending.adapter!!.itemCount == 1 }
        tapButton(pending, 0, R.id.deny_btn)
        val deny = sheet(details)
        type(deny.dialog!!.findViewById(R.id.message_input), "Too far away")
        deny.dialog!!.findViewById<View>(R.id.submit).performClick()
        waitUntil("the denied donation") { details.str(R.string.donations_denied_successfully) in snackbars(details) }
        // The two donations are destructured in store order: first is the 2.0 donation and second
        // the 3.0 one.
        val (first, second) = server.store.donations.filter { it.needId == need }
        // Pending donors are listed newest first, so the second donation was accepted.
        assertEquals(listOf("DENIED", "Too far away", "ACCEPTED", 2.5), listOf(first.status, first.notes, second.status, second.amount))
        // Denying a donation changes neither the collected amount nor the donation count.
        assertEquals(2.5 to 1, stored.collected to stored.donationsCount)

        details.findViewById<View>(R.id.complete_btn).performClick()
        waitUntil("the completed need") { details.isFinishing }
        assertEquals(details.str(R.string.need_completed_successfully), toast())
        assertTrue(stored.isCompleted)
        // Completing sets a result on the details screen. Passing its code and intent to
        // MainActivity makes the feed reload.
        shadowOf(main).receiveResult(opened.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        // A completed need leaves the organisation feed, so the feed ends empty with the no-data
        // view shown.
        waitUntil("the feed reloaded") { feed.binding.noData.visibility == View.VISIBLE }
        assertEquals(emptyList<Int>(), feed.needs.map { it.id })
    }

    /**
     * Checks that a lone dot is refused as the accepted amount, and that the open sheet comes back
     * after the activity is recreated.
     */
    @Test
    fun acceptSheetRefusesANonNumberAndSurvivesRecreation() {
        val org = signedIn("sheet-org@example.me", neighbour = false)
        val need = postNeed(org, "Coats", "CLOTHING")
        donate(signedIn("sheet-giver@example.me", neighbour = true), need, 4.0)
        signInAs("sheet-org@example.me", neighbour = false)
        // A Robolectric controller is built here instead of using launch, because recreate is only
        // available on the controller.
        val details = Robolectric.buildActivity(NeedDetailsActivity::class.java, Intent().putExtra("INTENT_ID", need)).setup()
        details.get().findViewById<View>(R.id.pending).performClick()
        tapButton(details.get().findViewById(R.id.pending_donors), 0, R.id.approve_btn)
        val accept = sheet(details.get())
        // A dot with no digits counts as an empty amount and gets the mandatory error, not a
        // number error.
        type(accept.dialog!!.findViewById(R.id.message_input), ".")
        accept.dialog!!.findViewById<View>(R.id.submit).performClick()
        assertEquals(details.get().str(R.string.mandatory_field), accept.dialog!!.findViewById<TextView>(R.id.message_input).error)
        // recreate destroys and rebuilds the activity. The fragment manager restores the sheet, so
        // sheet() finds it in the new instance.
        details.recreate()
        val restored = sheet(details.get())
        assertEquals(details.get().str(R.string.accept_donation), restored.dialog!!.findViewById<TextView>(R.id.title).text.toString())
    }

    /**
     * Presses a button inside one RecyclerView row. It first waits for the row's view holder,
     * because rows are laid out some time after the adapter gets its data.
     */
    private fun tapButton(list: RecyclerView, position: Int, button: Int) {
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(button).performClick()
    }

    /**
     * Returns a bottom sheet once one has its dialog; when several are attached, last() takes the
     * most recently added.
     */
    private fun sheet(activity: FragmentActivity): BottomSheetDialogFragment {
        waitUntil("the bottom sheet") { activity.supportFragmentManager.fragments.any { it is BottomSheetDialogFragment && it.dialog != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().last()
    }

    /**
     * Only the accepted donation is listed. The report's footer then asks DownloadManager to fetch
     * an xlsx file.
     */
    @Test
    fun donationsReportListsAcceptedDonationsAndExportsAnXlsx() {
        val org = signedIn("report-org@example.me", neighbour = false)
        val need = postNeed(org, "Blankets", "CLOTHING")
        val neighbour = signedIn("reporter@example.me", neighbour = true)
        val donation = donate(neighbour, need, 4.0)
        donate(neighbour, need, 9.0)
        graphql(org, "mutation { acceptMyCollectorDonation(input: {donationId: $donation, amount: 4}) { id } }")
        signInAs("report-org@example.me", neighbour = false)
        val report = launch(DonationsReportActivity::class.java)
        waitUntil("the donations") { report.findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 1 }
        footer(report)
        // Robolectric's shadow DownloadManager records enqueued requests instead of downloading
        // them.
        val downloads = shadowOf(report.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitUntil("the download") { downloads.requestCount == 1 }
        // The request id is not exposed to the test, so ids 0 to 9 are probed, and exactly one of
        // them must hold a request.
        val request = shadowOf((0L..9L).mapNotNull { downloads.getRequest(it) }.single())
        val url = request.uri.toString()
        // The download title is the report's name with the .xlsx extension.
        assertEquals(report.str(R.string.donations_report) + ".xlsx", request.title)
        val xlsx = open(url)
        // An xlsx file is a ZIP archive, so it starts with the characters PK. Its entry names,
        // such as xl/worksheets, are stored as readable text.
        assertTrue(xlsx.startsWith("PK"))
        assertTrue(xlsx.contains("xl/worksheets"))
    }

    /**
     * Saves an organisation profile with a map location, then creates a local bank account and
     * updates it.
     */
    @Test
    fun profileLocationAndBankAccountAreSaved() {
        signedIn("profile-org@example.me", neighbour = false)
        // Marks the session as an organisation, so the profile shows the organisation form.
        me.welvaza.novamoba.utils.Preferences.setUserNeighbor(false)
        val profile = launch(ProfileActivity::class.java)
        waitUntil("the profile") { profile.findViewById<TextView>(R.id.org_name_input).text.isNotEmpty() }
        profile.findViewById<View>(R.id.map_btn).performClick()
        val map = shadowOf(profile).nextStartedActivityForResult
        // The map is opened for a result with request code 4.
        assertEquals(MapsActivity::class.java.name to 4, map.intent.component!!.className to map.requestCode)
        val picker = launch(MapsActivity::class.java, map.intent)
        // Opened from the profile, MapsActivity acts as a location picker and shows a different
        // title from the neighbours' preview.
        assertEquals(picker.str(R.string.choose_location_on_map), picker.supportActionBar!!.title)
        // The picker's answer is delivered by hand as INTENT_LAT and INTENT_LNG.
        shadowOf(profile).receiveResult(map.intent, Activity.RESULT_OK, Intent().putExtra("INTENT_LAT", 42.78).putExtra("INTENT_LNG", 18.95))
        type(profile.findViewById(R.id.org_name_input), "Crveni krst")
        type(profile.findViewById(R.id.desc_input), "Red Cross of Montenegro")
        profile.findViewById<View>(R.id.save_btn).performClick()
        waitUntil("the saved profile") { profile.isFinishing }
        assertEquals(profile.str(R.string.account_updated_successfully), toast())
        val collector = server.store.collectors.values.single { it.contactEmail == "profile-org@example.me" }
        assertEquals(listOf("Crveni krst", "Red Cross of Montenegro", 18.95, 42.78),
            listOf(collector.user.name, collector.description, collector.location.longitude, collector.location.latitude))

        // With INTENT_IBAN false, the screen shows the local bank account fields.
        val bank = launch(BankAccountActivity::class.java, Intent().putExtra("INTENT_IBAN", false))
        type(bank.findViewById(R.id.local_bank_name_input), "CKB")
        type(bank.findViewById(R.id.local_bank_number_input), "510-0000000000123-45")
        bank.findViewById<View>(R.id.save_btn).performClick()
        waitUntil("the bank account") { bank.isFinishing }
        assertEquals(bank.str(R.string.bank_account_created_successfully), toast())
        // collector is the store's own object, so the newly created account shows on it directly.
        val account = collector.bankAccounts.single()
        assertEquals(listOf("LOCAL", "CKB", "510-0000000000123-45"), listOf(account.type, account.bankName, account.number))

        // A second launch loads the stored account. Saving then edits that account instead of
        // adding one, so exactly one account remains.
        val update = launch(BankAccountActivity::class.java, Intent().putExtra("INTENT_IBAN", false))
        waitUntil("the stored account") { update.findViewById<TextView>(R.id.local_bank_name_input).text.toString() == "CKB" }
        type(update.findViewById(R.id.local_bank_name_input), "NLB")
        update.findViewById<View>(R.id.save_btn).performClick()
        waitUntil("the updated account") { update.isFinishing }
        assertEquals("NLB" to 1, collector.bankAccounts.single().bankName to collector.bankAccounts.size)
    }
}

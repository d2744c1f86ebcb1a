/*
 * Base for Robolectric tests that drive the app's real screens against one in-process backend
 * shared by every test. Before each test, it points Setup at that backend, signs out of Firebase,
 * starts the Firebase and Facebook SDKs, and clears Material's snackbar queue. After each test, it
 * empties the app's global lists and token. Its helpers launch activities, pump the main looper
 * until a condition holds, read toasts and snackbars, and follow mailed links. They also create
 * parties, needs and donations straight through GraphQL.
 */
package me.welvaza.novamoba

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import me.welvaza.novamoba.backend.BackendServer
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.Setup
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import com.facebook.FacebookSdk
import me.welvaza.novamoba.type.NeedOption
import me.welvaza.novamoba.ui.needs.user.categoriesFilter
import me.welvaza.novamoba.ui.needs.user.citiesFilter
import me.welvaza.novamoba.ui.needs.user.levelsFilter
import me.welvaza.novamoba.ui.needs.user.orgsFilter
import me.welvaza.novamoba.ui.organizations.main.organizations
import me.welvaza.novamoba.utils.allCategories
import me.welvaza.novamoba.utils.token
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the app under Robolectric against one backend stand-in, started in-process on a free port.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Instance access to the companion's lazy backend, which starts on first use and then serves
     * every test in the process.
     */
    val server get() = backend

    @Before
    fun pointAppAtBackend() {
        // The first access here starts the backend on a free port.
        System.setProperty("novamoba.backend", backend.url("").trimEnd('/'))
        Setup.setEnvironment()
        FirebaseAuth.getInstance().signOut()
        // What the providers of the libraries' manifests do on a device; Robolectric starts none.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // And what the Facebook SDK's provider does.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        // Material queues snackbars process-wide and holds a queued one only weakly: behind one a
        // finished test left showing, this test's first snackbar could be collected unseen.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** The app's globals live as long as its process; each test is a new start. */
    @After
    fun forgetProcessState() {
        // These globals outlive every activity, so clearing them keeps one test's categories,
        // organisations and filters out of the next.
        allCategories.clear()
        organizations.clear()
        categoriesFilter.clear()
        citiesFilter.clear()
        orgsFilter.clear()
        levelsFilter.clear()
        // levelsFilter is set back to both levels rather than emptied.
        levelsFilter.addAll(listOf(NeedOption.URGENT, NeedOption.MONTHLY))
        token = ""
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Opens the activity that [from] started last, as the system would. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        // The class is resolved from the intent's component, and the same intent is passed on, so
        // its extras reach the new activity.
        return launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /** Lets the main looper and the network run until [done] holds. */
    fun waitUntil(what: String = "the condition", done: () -> Boolean) {
        // Wall time bounds the wait at 15 seconds, because network replies arrive on other threads
        // while the looper is idled in 20 ms steps.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what (last toast: ${toast()})")
            Thread.sleep(10)
        }
        // A final idle runs whatever the satisfying event posted, such as a follow-up navigation.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T> await(task: Task<T>): T {
        waitUntil("the sign-in service") { task.isComplete }
        // task.result throws if the task failed, which fails the calling test.
        return task.result
    }

    fun type(view: View, text: String) = (view as EditText).setText(text)

    /** The texts of the snackbars showing in [activity]. */
    fun snackbars(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun visit(view: View) {
            // Walks the whole window tree depth-first and collects every snackbar text, without
            // checking visibility.
            if (view.id == com.google.android.material.R.id.snackbar_text) found.add((view as android.widget.TextView).text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        visit(activity.window.decorView)
        return found
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun Activity.str(id: Int): String = getString(id)

    /** The link of the last mail sent to [email]. */
    fun mailTo(email: String): String = synchronized(backend.mailbox) { backend.mailbox.last { it.startsWith("$email:") } }.substringAfterLast(": ")

    /**
     * Blocks on the request and returns the body text, which callers compare with the backend's
     * expected reply.
     */
    fun open(link: String): String = http.newCall(Request.Builder().url(link).build()).execute().use { it.body!!.string() }

    fun validateOrganisation(email: String) {
        // The admin key header is what lets the backend accept the call, and any unsuccessful
        // reply fails the test.
        val request = Request.Builder().url(backend.url("/admin/validate")).header("X-Admin-Key", backend.adminKey)
            .post(Gson().toJson(mapOf("email" to email)).toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /** A signed-in party with its profile on the backend, as after its own sign-up. */
    fun signedIn(email: String, neighbour: Boolean, validated: Boolean = true): String {
        val auth = FirebaseAuth.getInstance()
        // Creates the Firebase account, verifies it through the mailed link, then forces a fresh
        // token for the profile request.
        await(auth.createUserWithEmailAndPassword(email, "secret1"))
        open(mailTo(email))
        val token = await(auth.currentUser!!.getIdToken(true)).token!!
        val input = if (neighbour) mapOf("isBusiness" to false, "language" to "SERBIAN") else mapOf(
            "name" to "Org $email", "language" to "SERBIAN", "description" to "Helps", "address" to "Main 1", "city" to "Podgorica",
            "phones" to listOf("+382 20 000 000"), "contactName" to "Ana", "contactEmail" to email, "idNumber" to "02000000"
        )
        // The mutation and its input type depend on the party, and only organisations send the
        // full profile above.
        graphql(token, "mutation(\$i: ${if (neighbour) "CreateContributorInput" else "CreateCollectorInput"}!) { " +
            "${if (neighbour) "createMyContributor" else "createMyCollector"}(input: \$i) { id } }", mapOf("i" to input))
        if (!neighbour && validated) validateOrganisation(email)
        Preferences.setUserNeighbor(neighbour)
        // A second forced refresh returns a token issued after the profile and any validation
        // exist.
        return await(auth.currentUser!!.getIdToken(true)).token!!
    }

    /** A need the organisation posts, as the add-need screens would; its id. */
    fun postNeed(orgToken: String, title: String, category: String = "FOOD", level: String = "URGENT", amount: Double = 100.0): Int {
        // The defaults describe a food need in kilos, and the food fields are sent whatever the
        // category.
        val input = mapOf("title" to title, "city" to "Podgorica", "level" to level, "category" to category, "description" to "About $title",
            "links" to listOf("https://example.me"), "amount" to amount, "foodType" to "Flour", "foodUnit" to "KILO")
        val need = graphql(orgToken, "mutation(\$i: CreateNeedInput!) { createMyCollectorNeed(input: \$i) { id } }", mapOf("i" to input))
        // Gson reads JSON numbers in a Map as Double, hence the cast through Number before toInt.
        return ((need["createMyCollectorNeed"] as Map<*, *>)["id"] as Number).toInt()
    }

    /** A pending donation the neighbour makes to a need; its id. */
    fun donate(token: String, needId: Int, amount: Double): Int {
        val donation = graphql(token, "mutation(\$i: CreateDonationInput!) { createMyContributorDonation(input: \$i) { id } }",
            mapOf("i" to mapOf("needId" to needId, "amount" to amount)))
        return ((donation["createMyContributorDonation"] as Map<*, *>)["id"] as Number).toInt()
    }

    /** Opens the row at [position] of a list, once the list shows it. */
    fun tapRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        // Rows exist only after the list lays out, so the holder may be missing until the looper
        // runs.
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    fun footer(activity: Activity) = activity.findViewById<View>(R.id.footer_btn).performClick()

    /** Runs [block] while the backend answers every GraphQL request with a server error. */
    fun <T> backendDown(block: () -> T): T {
        // Reaches the backend's private MockWebServer by reflection to swap its dispatcher while
        // block runs.
        val web = BackendServer::class.java.getDeclaredField("web").apply { isAccessible = true }.get(backend) as MockWebServer
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.requestUrl!!.encodedPath == "/graphql") MockResponse().setResponseCode(503) else backend.dispatch(request)
        }
        // finally puts the backend back as dispatcher even when block throws.
        return try { block() } finally { web.dispatcher = backend }
    }

    /** Signs a party made by [signedIn] in again, as the one using the app now. */
    fun signInAs(email: String, neighbour: Boolean) {
        FirebaseAuth.getInstance().signOut()
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1"))
        Preferences.setUserNeighbor(neighbour)
    }

    /** A request to the backend as the app sends it; the data, failing on any error. */
    @Suppress("UNCHECKED_CAST")
    fun graphql(token: String, query: String, variables: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val body = Gson().toJson(mapOf("query" to query, "variables" to variables)).toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.url("/graphql")).header("Authorization", "Bearer $token").post(body).build()
        val json = http.newCall(request).execute().use { Gson().fromJson(it.body!!.string(), Map::class.java) as Map<String, Any?> }
        // Any GraphQL error fails the test, even when partial data came back.
        if (json["errors"] != null) throw AssertionError("GraphQL errors: ${json["errors"]}")
        return json["data"] as Map<String, Any?>
    }

    companion object {
        /**
         * Started once per process and never stopped in this code, so its store grows across
         * tests, and each test uses its own email addresses.
         */
        val backend: BackendServer by lazy { BackendServer().start() }
        private val http = OkHttpClient()
    }
}

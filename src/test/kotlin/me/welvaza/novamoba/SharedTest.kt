/*
 * Drives the chats list, conversation, language, menu, profile and push screens through their real
 * views, and checks each effect both on screen and in server.store. Most tests sign in as a
 * neighbour or an organisation, launch an activity, act on its views and then poll with waitUntil,
 * because the app's work finishes asynchronously. Started activities, dialogs, downloads and
 * notifications are read from Robolectric's shadows instead of switching screens.
 */
package me.welvaza.novamoba

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.content.Context
import android.os.Bundle
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.messaging.RemoteMessage
import me.welvaza.novamoba.services.MyFirebaseMessagingService
import me.welvaza.novamoba.ui.about.AboutActivity
import me.welvaza.novamoba.ui.language.LanguageActivity
import me.welvaza.novamoba.ui.main.MainActivity
import me.welvaza.novamoba.ui.messages.chats.ChatsActivity
import me.welvaza.novamoba.ui.messages.conversation.ConversationActivity
import me.welvaza.novamoba.ui.profile.ProfileActivity
import me.welvaza.novamoba.ui.splash.SplashActivity
import me.welvaza.novamoba.utils.Preferences
import me.welvaza.novamoba.utils.token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SharedTest : AppTest() {

    /** A neighbour's donation to an organisation's need, which opens their chat; the chat's id. */
    private fun chatBetween(org: String, neighbour: String): Int {
        val orgToken = signedIn(org, neighbour = false)
        val need = postNeed(orgToken, "Shoes")
        donate(signedIn(neighbour, neighbour = true), need, 2.0)
        // The newest chat in the store is taken as the one this donation opened, so nothing else
        // may create a chat between the donation and this line.
        return server.store.chats.last().chatId
    }

    @Test
    fun chatsListOpensTheConversationAndASwipeDeletesIt() {
        val chat = chatBetween("chat-org@example.me", "chatter@example.me")
        signInAs("chat-org@example.me", neighbour = false)
        val chats = launch(ChatsActivity::class.java)
        val list = chats.findViewById<RecyclerView>(R.id.list)
        tapRow(list, 0)
        val open = shadowOf(chats).nextStartedActivity
        // The first row must start the conversation for exactly this chat, passing its id and
        // title in the INTENT_ID and INTENT_CHAT_TITLE extras, which the conversation test below
        // supplies by hand.
        assertEquals(listOf(ConversationActivity::class.java.name, chat, "chatter"),
            listOf(open.component!!.className, open.getIntExtra("INTENT_ID", 0), open.getStringExtra("INTENT_CHAT_TITLE")))

        swipeLeft(list.findViewHolderForAdapterPosition(0)!!.itemView, list)
        // Waiting for the success snackbar means the delete has come back from the backend before
        // the list and the store are checked.
        waitUntil("the deleted chat") { chats.str(R.string.chat_deleted_successfully) in snackbars(chats) }
        assertEquals(0, list.adapter!!.itemCount)
        val collector = server.store.collectors.values.single { it.contactEmail == "chat-org@example.me" }
        // Deleting only adds the organisation's user id to hiddenFor, so the chat stays in the
        // store. The backend's chat lists leave out a chat only for the users in hiddenFor, so the
        // neighbour still sees it.
        assertTrue(collector.id in server.store.chat(chat)!!.hiddenFor)
    }

    /**
     * Fakes a right-to-left finger swipe at the row's vertical middle. It presses 10 px inside the
     * right edge, moves in ten steps of a tenth of the list width, 10 ms apart, and lifts at x 0.
     * On a 1000 px list the finger passes 990, 890 and so on down to -10, covering the full width.
     */
    private fun swipeLeft(row: View, list: RecyclerView) {
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, list.width - 10f, y, 0))
        for (step in 1..10) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, MotionEvent.ACTION_MOVE, list.width - 10f - step * list.width / 10f, y, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, 0f, y, 0))
    }

    @Test
    fun conversationSendsAMessageThatComesBackLive() {
        val chat = chatBetween("talk-org@example.me", "talker@example.me")
        signInAs("talker@example.me", neighbour = true)
        val conversation = launch(ConversationActivity::class.java, Intent().putExtra("INTENT_ID", chat).putExtra("INTENT_CHAT_TITLE", "Org"))
        val messages = conversation.findViewById<RecyclerView>(R.id.messages)
        // Api.messageSent hands a message only to subscriptions that exist when it is sent, so
        // sending before the app subscribes would lose the live echo this test waits for.
        waitUntil("the subscription") { subscribed(chat) }
        type(conversation.findViewById(R.id.new_message), "When can I bring them?")
        conversation.findViewById<View>(R.id.send_btn).performClick()
        waitUntil("the message, live") { messages.adapter!!.itemCount == 2 }
        val sent = server.store.messages.single { it.chatId == chat }
        assertEquals("When can I bring them?", sent.content)
        assertEquals("", conversation.findViewById<TextView>(R.id.new_message).text.toString())
        assertEquals(1, messages.adapter!!.getItemViewType(1))

        conversation.findViewById<View>(R.id.attach_btn).performClick()
        // The attach button must start a picker for a result; its intent is handed back below
        // through receiveResult.
        val picker = shadowOf(conversation).nextStartedActivityForResult
        assertEquals(11, picker.requestCode)
        val picked = Uri.parse("content://picked.files/list.txt")
        // The provider answers the name and size query for the picked uri, and the shadow content
        // resolver serves its bytes, so both the metadata and the content are there for the
        // upload.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        shadowOf(conversation.contentResolver).registerInputStream(picked, "Shoes: 12 pairs".byteInputStream())
        shadowOf(conversation).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitUntil("the attachment, live") { messages.adapter!!.itemCount == 3 }
        val attachment = server.store.messages.last().attachment!!
        assertEquals("Shoes: 12 pairs", open(attachment.url))
        waitUntil("its row") { messages.findViewHolderForAdapterPosition(2) != null }
        messages.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val downloads = shadowOf(conversation.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The test does not know which id the download manager handed out, so it looks through ids
        // 0 to 9, and single() demands exactly one enqueued request.
        val request = shadowOf((0L..9L).mapNotNull { downloads.getRequest(it) }.single())
        // Tapping the attachment downloads it with the app's current token appended as the
        // access_token query parameter.
        assertEquals(attachment.url + "?access_token=" + token, request.uri.toString())

        // An attachment whose send failed is not sent again in place of the next text.
        conversation.findViewById<View>(R.id.attach_btn).performClick()
        val again = shadowOf(conversation).nextStartedActivityForResult
        shadowOf(conversation.contentResolver).registerInputStream(picked, "Coats: 3".byteInputStream())
        // The error snackbar is awaited inside the block, so the failure is seen while the backend
        // is still unreachable.
        backendDown {
            shadowOf(conversation).receiveResult(again.intent, Activity.RESULT_OK, Intent().setData(picked))
            waitUntil("the failed send") { conversation.str(R.string.system_error) in snackbars(conversation) }
        }
        type(conversation.findViewById(R.id.new_message), "Thanks")
        conversation.findViewById<View>(R.id.send_btn).performClick()
        waitUntil("the text") { server.store.messages.last().content == "Thanks" }
        assertNull(server.store.messages.last().attachment)
    }

    /** The picker app's side: the name and size of the file it hands over. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns one row, whatever the projection or selection. The name is the uri's
         * last path segment, and the size is 15, the length of "Shoes: 12 pairs".
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, 15L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** Whether the app listens for new messages; the backend shows it only as a subscriber. */
    private fun subscribed(chat: Int) = (server.api.javaClass.getDeclaredField("subscribers").also { it.isAccessible = true }
        .get(server.api) as List<*>).any { (it as Pair<*, *>).first == chat }

    @Test
    fun languageSwitchesToEnglish() {
        signedIn("lingua@example.me", neighbour = true)
        val about = launch(AboutActivity::class.java)
        // Before the switch, the About title is in the app's starting language.
        assertEquals("O projektu", about.supportActionBar!!.title)
        val main = launch(MainActivity::class.java)
        // The language is also stored on the backend, as checked below, so the test waits for the
        // token before acting.
        waitUntil("the token") { token.isNotEmpty() }
        main.findViewById<View>(R.id.menu_btn).performClick()
        main.findViewById<View>(R.id.languages).performClick()
        val language = next(main) as LanguageActivity
        language.findViewById<View>(R.id.card).performClick()
        language.findViewById<View>(R.id.eng).performClick()
        waitUntil("the new language") { Preferences.getSelectedLanguage() == "en" }
        // The backend keeps the language as ENGLISH, while the preference holds "en".
        assertEquals("ENGLISH", server.store.contributors.values.single { it.user.email == "lingua@example.me" }.language)
        assertEquals("About this project", launch(AboutActivity::class.java).supportActionBar!!.title)
        // The recreated main activity must come back with only the feed and menu fragments, not a
        // second pair added beside the restored ones.
        val recreated = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        assertEquals(2, recreated.supportFragmentManager.fragments.size)
    }

    @Test
    fun menuOpensTheAdditionalInfoPage() {
        signedIn("info@example.me", neighbour = true)
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.menu_btn).performClick()
        main.findViewById<View>(R.id.additional_info).performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://charity-app.example/", page.action to page.dataString)
    }

    @Test
    fun logOutSignsOutAndRestartsTheApp() {
        signedIn("leaving@example.me", neighbour = true)
        val profile = launch(ProfileActivity::class.java)
        shadowOf(profile).clickMenuItem(R.id.logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the confirmation posted to the main thread before the sign-out, the
        // cleared neighbour flag and the restart are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(false, Preferences.isUserNeighbor())
        assertEquals(SplashActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletedAccountCanNoLongerSignIn() {
        signedIn("gone@example.me", neighbour = true)
        val profile = launch(ProfileActivity::class.java)
        profile.findViewById<View>(R.id.delete_account).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waiting for the success toast lets the deletion round trip finish before the user and
        // the new sign-in are checked.
        waitUntil("the deleted account") { toast() == profile.str(R.string.account_deleted_successfully) }
        assertNull(FirebaseAuth.getInstance().currentUser)
        // A new sign-in with the same email must fail as an invalid user. The auth stub raises
        // that type only for the USER_NOT_FOUND and USER_DISABLED codes.
        val retry = FirebaseAuth.getInstance().signInWithEmailAndPassword("gone@example.me", "secret1")
        // The stub completes its task on a background thread, so the test polls for completion
        // before reading the exception.
        waitUntil("the refused sign-in") { retry.isComplete }
        assertTrue(retry.exception is FirebaseAuthInvalidUserException)
    }

    @Test
    fun pushMessageOpensItsConversation() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(
            mapOf("title" to "Caritas", "subtitle" to "New message", "type" to "MESSAGE", "action" to "42")).build())
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is looked up by the id the service posts under; the next push is read
        // from the same id.
        val notification = shadowOf(manager).getNotification(22)
        assertEquals("Caritas", notification.extras.getString("android.title"))
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        // The data's action value, 42, becomes the chat id of the conversation that the
        // notification opens.
        assertEquals(ConversationActivity::class.java.name to 42, opened.component!!.className to opened.getIntExtra("INTENT_ID", 0))

        // A push with only a notification payload takes its title from there.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Red Cross"); putString("gcm.n.body", "Hello")
        }))
        assertEquals("Red Cross", shadowOf(manager).getNotification(22).extras.getString("android.title"))

        Preferences.setPushEnabled(false)
        // Clearing first makes the count below cover only the push sent while notifications are
        // off.
        manager.cancelAll()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(mapOf("title" to "x", "subtitle" to "y")).build())
        assertEquals(0, shadowOf(manager).size())
    }
}

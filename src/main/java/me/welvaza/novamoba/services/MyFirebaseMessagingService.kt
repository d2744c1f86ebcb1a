/*
 * Receives push messages and, when push is enabled in preferences, turns each one into a system
 * notification. onMessageReceived reads title, subtitle, type and action from the data payload,
 * falling back to the notification payload, and passes them to openNotification. That method picks
 * a destination activity from the type and wraps it with its parent stack in a pending intent. It
 * then builds the notification and makes sure the channel exists before posting it. The channel id
 * string resource is what ties the builder and the channel together.
 */
package me.welvaza.novamoba.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import me.welvaza.novamoba.R
import me.welvaza.novamoba.ui.approved_donations.MyDonationsActivity
import me.welvaza.novamoba.ui.donate.DonateActivity
import me.welvaza.novamoba.ui.messages.conversation.ConversationActivity
import me.welvaza.novamoba.ui.needs.details.NeedDetailsActivity
import me.welvaza.novamoba.ui.splash.SplashActivity
import me.welvaza.novamoba.utils.INTENT_ID
import me.welvaza.novamoba.utils.Preferences

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val tag = "--------FirebaseMessageService--------"

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(tag, "From: ${remoteMessage.from}")
        // When push is disabled, the message is dropped before any notification is built, though
        // the sender is still logged.
        if (!Preferences.isPushEnabled()) return
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(tag, "Message data payload: " + remoteMessage.data)
        }
        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(tag, "Message Notification Body: ${it.body}")
        }
        // A notification-only push, or data without title and subtitle, takes them from the
        // notification payload.
        val title = remoteMessage.data["title"] ?: remoteMessage.notification?.title ?: ""
        // If the value is missing from both payloads, the result is an empty string rather than
        // null.
        val subtitle = remoteMessage.data["subtitle"] ?: remoteMessage.notification?.body ?: ""
        // type selects the activity to open, and action becomes its id extra; either one may be
        // absent.
        val type = remoteMessage.data["type"]
        val action = remoteMessage.data["action"]

        // A non-numeric action throws NumberFormatException.
        openNotification(title, subtitle, type, action?.toInt())
    }

    private fun openNotification(title: String, subtitle: String, type: String?, id: Int?) {
        // Unknown or missing types open the splash screen; for example, a null type resolves to
        // SplashActivity.
        val activityClass = when (type) {
            "DONATION_REQUEST" -> NeedDetailsActivity::class.java
            "DONATION_APPROVED" -> MyDonationsActivity::class.java
            "NEED_NEW" -> DonateActivity::class.java
            "MESSAGE" -> ConversationActivity::class.java
            else -> SplashActivity::class.java
        }
        val intent = Intent(this, activityClass)
        // The parsed action value reaches the target activity under INTENT_ID.
        intent.putExtra(INTENT_ID, id)
        val stackBuilder = TaskStackBuilder.create(this)
        // Adds the activity's declared parent chain, so Back goes up through those screens instead
        // of leaving the app.
        stackBuilder.addNextIntentWithParentStack(intent)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new push
        // overwrites the extras of the previous one.
        val resultPendingIntent = stackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, this.getString(R.string.channel_id))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentTitle(title)
                .setContentText(subtitle)
                .setSmallIcon(R.drawable.ic_push)
                .setColor(ContextCompat.getColor(applicationContext, R.color.orange))
                .setContentIntent(resultPendingIntent)

        // Called on every push, so the channel exists before notify runs on API 26 and above.
        createNotificationChannel()

        // notificationId is a unique int for each notification that you must define
        val notificationId = 22
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "NOVAMOBA"
            val descriptionText = "NOVAMOBA"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.channel_id), name, importance).apply {
                description = descriptionText
            }

            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }
}

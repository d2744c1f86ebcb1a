/*
 * Downloads a file through the system DownloadManager into the public Downloads folder, then
 * reports its outcome to the user. A subclass sets fileName, calls hasStoragePermission, and calls
 * downloadFile once permission is granted. On Android versions before Q, a missing permission
 * starts a request, and onRequestPermissionsResult continues the flow. The receiver registered in
 * onCreate reacts to the completion broadcast by querying the stored download id. It shows a
 * snackbar for each status and, on success, posts a notification that opens the system downloads
 * list.
 */
package me.welvaza.novamoba.ui.report

import android.Manifest
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import me.welvaza.novamoba.R
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.extensions.toSnackBar

open class DownloadActivity : BaseActivity() {

    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's storage
     * request.
     */
    private val MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 19
    /**
     * Assigned only in downloadFile, just before downloadID becomes non-zero, so
     * checkDownloadStatus never reads it uninitialised.
     */
    private lateinit var downloadManager: DownloadManager
    /**
     * Used as the download title, the file name in Downloads and the notification title, so it
     * must be set before downloadFile.
     */
    protected var fileName = ""
    /**
     * Zero means nothing has been enqueued yet; each downloadFile call overwrites it, so only the
     * latest download is checked.
     */
    private var downloadID: Long = 0

    private val NOTIFICATION_ID = 100
    private val NOTIFICATION_CHANNEL = "NovaMoba Download"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the activity's whole life and paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(onDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        unregisterReceiver(onDownloadComplete)
        super.onDestroy()
    }

    /**
     * Returns true at once on Q and later, or when the permission is already held; false means a
     * request dialog was started and the caller must wait for onRequestPermissionsResult.
     */
    protected fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_REQUEST_WRITE_STORAGE
                )
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WRITE_STORAGE -> {
                // An empty result array counts as a denial.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Only DonationsReportActivity resumes its work automatically after the grant;
                    // other subclasses just get a snackbar.
                    if (this is DonationsReportActivity) {
                        getExportedFile()
                    } else "preuzmi attachment".toSnackBar(this)
                } else {
                    Toast.makeText(
                        this,
                        R.string.storage_permission_denied,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Any completion broadcast triggers the check; checkDownloadStatus then filters by downloadID.
     */
    private val onDownloadComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkDownloadStatus()
        }
    }

    private fun checkDownloadStatus() {
        if (downloadID == 0L) { // nothing to check here
            return
        }

        val query = DownloadManager.Query()
        query.setFilterById(downloadID)
        val cursor = downloadManager.query(query)
        // An empty cursor, for example when the download was removed, shows nothing; the cursor is
        // closed in both cases.
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
            when (status) {
                DownloadManager.STATUS_PAUSED -> {
                    getString(R.string.download_paused).toSnackBar(this)
                }
                DownloadManager.STATUS_PENDING -> {
                    R.string.download_pending.toSnackBar(this)
                }
                DownloadManager.STATUS_RUNNING -> {
                    R.string.download_running.toSnackBar(this)
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    R.string.download_successful.toSnackBar(this)
                    // Success is the only status that also posts a notification.
                    createDownloadCompletedNotification()
                }
                DownloadManager.STATUS_FAILED -> {
                    getString(R.string.download_failed).toSnackBar(this)
                }
            }
        }
        cursor.close()
    }

    /** send download complete notification */
    private fun createDownloadCompletedNotification() {
        // Tapping opens the system downloads view; the fixed NOTIFICATION_ID means a later
        // notification replaces the earlier one.
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
            .setSmallIcon(R.drawable.download_button)
            .setContentTitle(fileName)
            .setContentText(getString(R.string.report_downloaded))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, NOTIFICATION_ID, Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setAutoCancel(true)

        // From Android O a channel must exist before notifying; the channel id doubles as its
        // visible name, and it vibrates without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(NOTIFICATION_CHANNEL, NOTIFICATION_CHANNEL, importance).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                enableLights(false)
                enableVibration(true)
                setSound(null, null)
            }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        with(NotificationManagerCompat.from(this)) {
            notify(NOTIFICATION_ID, builder.build())
        }
    }

    /**
     * Enqueues the file at [url] for download into the public Downloads directory
     * under [fileName].
     */
    protected fun downloadFile(url: String) {
        // Wi-Fi and mobile data are both allowed, including metered and roaming, and the system
        // shows its own progress notification.
        val request = DownloadManager.Request(Uri.parse(url))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setTitle(fileName)
            .setDescription(getString(R.string.downloading))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )
        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned id is what the completion receiver later matches against.
        downloadID = downloadManager.enqueue(request)
    }
}

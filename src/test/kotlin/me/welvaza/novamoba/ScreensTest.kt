/*
 * Starts every activity that the manifest declares under the app's own package, except the two
 * screens named below, with a neighbour signed in. Each screen that fails to open adds a "name:
 * exception" line instead of stopping the run.
 */
package me.welvaza.novamoba

import android.app.Activity
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.ui.donate.DonateSuccessActivity

class ScreensTest : AppTest() {

    @Test
    fun everyActivityInTheManifestOpens() {
        signedIn("screens@example.me", neighbour = true)
        val app = RuntimeEnvironment.getApplication()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
        // The review and success screens show what the screens before them hand over; their jobs open them.
        val opened = activities.filter {
            it.name.startsWith(app.packageName) && it.name !in listOf(ReviewActivity::class.java.name, DonateSuccessActivity::class.java.name)
        }
        val failed = opened.mapNotNull { info ->
            try {
                launch(Class.forName(info.name).asSubclass(Activity::class.java))
                null
            } catch (e: Throwable) {
                "${info.name}: $e"
            }
        }
        // Comparing the joined lines with an empty string makes one failing run print every broken
        // screen with its exception.
        assertEquals("", failed.joinToString("\n"))
    }
}

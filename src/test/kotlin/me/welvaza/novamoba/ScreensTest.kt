package me.welvaza.novamoba

import android.app.Activity
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ScreensTest : AppTest() {

    @Test
    fun everyActivityInTheManifestOpens() {
        signedIn("screens@example.me", neighbour = true)
        val app = RuntimeEnvironment.getApplication()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
        val failed = activities.mapNotNull { info ->
            try {
                launch(Class.forName(info.name).asSubclass(Activity::class.java))
                null
            } catch (e: Throwable) {
                e.printStackTrace(); "${info.name}: $e"
            }
        }
        assertEquals("", failed.joinToString("\n"))
    }
}

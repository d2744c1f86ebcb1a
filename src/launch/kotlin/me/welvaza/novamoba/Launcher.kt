/*
 * Runs the app's start-up path inside Robolectric as a single JUnit test, which the companion's
 * main can also run as a plain program. The test follows one chain of started activities and stops
 * on the first activity that starts no further one.
 */
package me.welvaza.novamoba

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.firebase.FirebaseApp
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import me.welvaza.novamoba.backend.BackendServer
import me.welvaza.novamoba.utils.Setup

/**
 * The host's part of starting the app under Robolectric: it starts the backend stand-in and points
 * the app at it, launches the launcher activity from the manifest, lets the main looper run, opens
 * each activity the app starts, then prints which activity is showing and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        val backend = BackendServer().start()
        // Trailing slashes are stripped, so a base URL ending in '/' is stored without it.
        System.setProperty("novamoba.backend", backend.url("").trimEnd('/'))
        Setup.setEnvironment()
        val context = RuntimeEnvironment.getApplication()
        // What the manifest's FirebaseInitProvider does on a device; Robolectric starts no provider.
        FirebaseApp.initializeApp(context)
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        // Each pass builds the activity that an intent names, then asks which activity it started
        // next. If the manifest has no launcher activity, the loop never runs and activity stays
        // null.
        while (intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Advances the paused main looper by three seconds, so work the activity posts with a
            // delay of up to that long runs before its started activities are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // Takes the oldest start not yet consumed from the shadow's queue; null ends the
            // chain.
            intent = shadowOf(activity).nextStartedActivity
        }
        val view = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Resolved against the working directory; the target folder must already exist, or
        // outputStream throws.
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Showing: ${activity.javaClass.name} (screenshot: ${file.absolutePath})")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Failures are printed as stack traces, and the process exit code is 0 only when the
            // test passed.
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/*
 * Runs the whole app under Robolectric with no baby set and waits until navigation leaves the
 * loading screen. It prints the backend URL and the destination reached, then saves a PNG
 * screenshot of the window under target. main runs this single test through JUnitCore, prints any
 * failure traces and exits with 0 on success or 1 otherwise, so it can be launched as a plain
 * program.
 */
package com.altelor.babyweather

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.altelor.babyweather.page_dashboard.AppSession
import java.io.File
import kotlin.system.exitProcess

/** The start (README "Start"): the real app under Robolectric against the backend stand-in, up to its start destination. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartSession {
    @Test
    fun start() {
        val session = AppSession(withBaby = false)
        println("Backend stand-in: ${System.getProperty("babyweather.backend")}")
        // A null destination and loadingFragment both mean not there yet; any other destination
        // ends the wait.
        session.open().waitFor("a screen past loading") { session.navController.currentDestination?.id !in setOf(null, R.id.loadingFragment) }
        val activity = session.activity
        println("Destination reached: ${activity.resources.getResourceEntryName(session.navController.currentDestination!!.id)}")
        val window = activity.window
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        // PixelCopy's request is delivered through the main looper, so the looper is idled before
        // the bitmap is compressed to the file.
        shadowOf(Looper.getMainLooper()).idle()
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
        session.close()
    }
}

fun main() {
    val result = JUnitCore.runClasses(StartSession::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

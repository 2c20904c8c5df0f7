/*
 * Prints what each screen shows and saves a picture of it. show() prints the texts of every
 * Compose root, one window at a time, and then draws the activity's decor view, plus any dialog
 * that is showing, into one bitmap. Unlike the tests, this starts its own QuakeApiServer, points
 * TimeUtils.client at it and stops it at the end. The welcome and main activities are kept in
 * fields because ActivityScenario hands them out only inside onActivity.
 */
package com.alritor.earthquake

import android.content.Intent
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import quakeapi.QuakeApiServer
import util.TimeUtils
import java.io.File

/**
 * Starts the app as a user would: the launcher, WelcomeActivity, in Robolectric, with the quake web API stand-in
 * serving. Prints what each window shows and writes it to target/screens/ as a PNG. With -Dstart.agree=true it
 * then taps "同意" and shows the main screen the same way. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var welcome: Activity? = null
    private var main: Activity? = null

    @Test
    fun start() {
        val api = QuakeApiServer()
        TimeUtils.client = api.client
        val app = ApplicationProvider.getApplicationContext<GlobalApplication>()
        // The launch intent from the manifest, so this starts whichever activity is the launcher
        // entry, as the home screen would.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<WelcomeActivity>(launcher).onActivity { welcome = it }
        show("welcome", welcome!!)
        if (System.getProperty("start.agree") == "true") {
            compose.onNodeWithText("同意").performClick()
            compose.waitForIdle()
            // Under Robolectric the agree tap only records the intent, so the main screen is
            // launched from it by hand.
            val next: Intent = shadowOf(app).nextStartedActivity
            ActivityScenario.launch<MainActivity>(next).onActivity { main = it }
            // The main screen fills in from the API, so this waits up to five seconds for a root
            // holding more than three texts.
            compose.waitUntil(5000) { compose.onAllNodes(isRoot()).fetchSemanticsNodes().any { texts(it).size > 3 } }
            show("main", main!!)
        }
        api.stop()
    }

    /** The texts of every window, and a picture of the activity's window with its dialog, if any, drawn over it. */
    private fun show(name: String, activity: Activity) {
        compose.waitForIdle()
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEachIndexed { i, root ->
            println("== $name, window ${i + 1}")
            texts(root).forEach { println("  " + it.replace("\n", "\n  ")) }
        }
        try {
            val screen = activity.window.decorView
            val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(picture)
            screen.draw(canvas)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
                canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
                dialog.draw(canvas)
            }
            val file = File("target/screens").apply { mkdirs() }.resolve("$name.png")
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (picture: $file)")
        } catch (e: Throwable) {
            println("  (no picture here: $e)")
        }
    }

    /**
     * Depth-first: a node's own texts come first, then its children's texts in order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}

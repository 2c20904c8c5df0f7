/*
 * Drives the welcome, settings and web screens under Robolectric and checks what they show, what
 * they save in the CONFIG preferences and which activities they start. Each test gets a fresh
 * QuakeApi server, which its rule makes reachable through TimeUtils.client before anything is
 * launched. Started activities are read from Robolectric's shadow application. started() polls for
 * them because an intent can follow a network answer that arrives on another thread. The web tests
 * build WebActivity directly and hand its WebView clients made-up requests, errors and progress
 * rather than loading real pages.
 */
package com.alritor.earthquake

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui.WebJsBridge
import com.amap.api.maps.MapsInitializer
import com.mob.MobSDK
import com.mob.pushsdk.MobPush
import config.ChannelConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Order 0 makes this the outer rule, so the server is running and TimeUtils.client is set
     * before any activity is launched under the Compose rule.
     */
    @get:Rule(order = 0)
    val api = QuakeApi()

    /**
     * An empty Compose rule launches nothing itself; each test starts its own activity with
     * ActivityScenario or Robolectric, and the rule finds that activity's Compose content.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GlobalApplication>()
    /**
     * The same preferences file the screens keep their flags in; tests seed it before launching
     * and read it afterwards.
     */
    private val config = app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE)

    /**
     * Polls for up to waitFor's five seconds and then pops the intent, so each call takes one
     * started activity and a second call sees the next one.
     */
    private fun started(): Intent {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * setup() takes the activity through create, start and resume, so its WebView and clients
     * exist on return; a null type is still put as an extra.
     */
    private fun web(url: String, type: String? = null) =
        Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", url).putExtra("type", type)).setup().get()

    /**
     * Only the URL and the main-frame flag vary, which is what lets the client tell a failed page
     * from a failed sub-resource.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * On a first run no isFirst flag is stored, so the privacy dialog appears at once and
     * MapsInitializer is told that the privacy notice was shown.
     */
    @Test
    fun theFirstRunShowsTheLogoAndThePrivacyDialogAndTheChannel() {
        ActivityScenario.launch(WelcomeActivity::class.java)
        compose.onNodeWithContentDescription("Logo").assertExists()
        compose.onNodeWithText("隐私政策").assertExists()
        compose.onNodeWithText("同意").assertExists()
        assertEquals("official", ChannelConfig.channel)
        assertTrue(MapsInitializer.privacyShown)
    }

    @Test
    fun agreeingRecordsConsentAndOpensTheMainScreenWithTheLaunchingExtras() {
        // Cleared so that the check at the end shows this tap granted consent.
        MobSDK.policyGranted = null
        // The title extra checks that extras from the launching intent are passed on to the main
        // screen.
        val scenario = ActivityScenario.launch<WelcomeActivity>(Intent(app, WelcomeActivity::class.java).putExtra("title", "t"))
        compose.onNodeWithText("同意").performClick()
        val main = started()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("t", main.getStringExtra("title"))
        assertFalse(config.getBoolean("isFirst", true))
        assertEquals(true, MobSDK.policyGranted)
        assertTrue(MapsInitializer.privacyAgreed)
        // The welcome screen finishes itself once it has handed over.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun decliningClosesTheDialogAndSavesNothing() {
        ActivityScenario.launch(WelcomeActivity::class.java)
        // Declining only dismisses the dialog: no isFirst key is written and nothing is started,
        // so a later launch still counts as a first run.
        compose.onNodeWithText("不同意").performClick()
        compose.onNodeWithText("同意").assertDoesNotExist()
        assertFalse(config.contains("isFirst"))
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun laterRunsGoOnToTheMainScreenAfter800Ms() {
        // A stored false isFirst marks a later run: no dialog, only a delayed hand-over.
        config.edit().putBoolean("isFirst", false).commit()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // idle() runs only tasks due at the current looper time, so the delayed start must not
        // have happened yet.
        shadowOf(welcome.get().mainLooper).idle()
        assertNull(shadowOf(app).peekNextStartedActivity())
        // Moving the paused looper clock forward by 800 ms releases the posted start.
        shadowOf(welcome.get().mainLooper).idleFor(Duration.ofMillis(800))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsShowTheSwitchesTheNoticesAndTheFooterAndGoBack() {
        // One switch is on and one off, so both starting states are checked.
        config.edit().putBoolean("dzsb1", true).putBoolean("dzsb2", false).commit()
        val scenario = ActivityScenario.launch(SettingActivity::class.java)
        val switches = compose.onAllNodes(isToggleable())
        switches[0].assertIsOn()
        switches[1].assertIsOff()
        // Turning the second switch on adds the dzsb tag next to dzkx and saves dzsb2. Turning the
        // first off then leaves only dzsb, so the first switch owns dzkx.
        switches[1].performClick()
        assertEquals(listOf("dzkx", "dzsb"), MobPush.tags)
        assertTrue(config.getBoolean("dzsb2", false))
        switches[0].performClick()
        assertEquals(listOf("dzsb"), MobPush.tags)
        assertFalse(config.getBoolean("dzsb1", true))
        // The notices come from the API on background threads, so the test waits until a numbered
        // entry is in the tree before checking the texts.
        compose.waitUntil { compose.onAllNodes(androidx.compose.ui.test.hasText("1、", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1、四川甘孜州泸定县发生4.6级地震，震源深度12千米").assertExists()
        compose.onNodeWithText("2、云南大理州漾濞县发生3.0级地震，以正式测定为准").assertExists()
        compose.onNodeWithText("地震速报信息服务  V1.0  粤ICP备00000000号-1A").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun theDynamicsDialogOpensThePageTheApiNamesOrDials() {
        ActivityScenario.launch(SettingActivity::class.java)
        // The row shows more text around the title, hence the substring match.
        compose.onNodeWithText("震情动态", substring = true).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("震情动态", shadowOf(dialog).title)
        // The positive button opens the page that the API names, with its jb script for the page
        // to run once loaded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val page = started()
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals("https://service.example/earthquake/zqdt/latest.html", page.getStringExtra("url"))
        assertEquals("showLatest()", page.getStringExtra("jb"))
        // The first choice dismissed the dialog, so it is opened again for the negative button,
        // which dials instead.
        compose.onNodeWithText("震情动态", substring = true).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val dial = started()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:12322"), dial.data)
    }

    @Test
    fun withoutTheApiTheDynamicsPageOpensAtItsUsualAddress() {
        ActivityScenario.launch(SettingActivity::class.java)
        // Stopping the server after launch makes the dynamics request fail, so the screen falls
        // back to the page's base address.
        api.server.stop()
        compose.onNodeWithText("震情动态", substring = true).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("https://service.example/earthquake/zqdt/", started().getStringExtra("url"))
    }

    @Test
    fun unreadableNoticesAndDynamicsEndLoadingAndFallBackWithoutACrash() {
        // A body of "x" is not JSON, so both parses fail.
        api.data["notices.json"] = "x"
        api.data["dynamic.json"] = "x"
        val crashes = mutableListOf<Throwable>()
        // Uncaught exceptions on any thread, including HTTP callback threads, are collected here
        // instead of ending the run; finally puts the old handler back.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val scenario = ActivityScenario.launch(SettingActivity::class.java)
            lateinit var activity: SettingActivity
            scenario.onActivity { activity = it }
            // flagState turning false shows the notice load ended even though the body was
            // unreadable.
            waitFor { !activity.noficeViewModel.flagState.value }
            compose.onNodeWithText("震情动态", substring = true).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertEquals("https://service.example/earthquake/zqdt/", started().getStringExtra("url"))
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun privacyAndFeedbackOpenTheirPages() {
        ActivityScenario.launch(SettingActivity::class.java)
        compose.onNodeWithText("隐私政策", substring = true).performClick()
        assertEquals("https://service.example/earthquake/privacy/", started().getStringExtra("url"))
        compose.onNodeWithText("软件反馈", substring = true).performClick()
        val feedback = started()
        assertEquals("feedback", feedback.getStringExtra("type"))
        // Only the fixed part of the feedback URL is checked: the version and the start of the
        // device parameter.
        assertTrue(feedback.getStringExtra("url")!!.contains("version=1.0&device="))
    }

    @Test
    fun thePageLoadsWithItsBridgeAndRunsItsScriptOnceLoaded() {
        val activity = Robolectric.buildActivity(
            WebActivity::class.java,
            Intent(app, WebActivity::class.java).putExtra("url", "https://example.org/a").putExtra("jb", "go()"),
        ).setup().get()
        val page = shadowOf(activity.webView)
        assertEquals("https://example.org/a", page.lastLoadedUrl)
        // Nothing loads here, so progress 100 is reported by hand; the script then runs within the
        // second the clock is moved forward.
        activity.webChromeClient.onProgressChanged(activity.webView, 100)
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        assertEquals("go()", page.lastEvaluatedJavascript)
        // The page bridge is registered under jmtq. Its calls take effect on the main looper,
        // hence the idle() after each one.
        val bridge = page.getJavascriptInterface("jmtq") as WebJsBridge
        bridge.showToast("hi")
        shadowOf(activity.mainLooper).idle()
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
        bridge.openUrl("https://example.org/b")
        shadowOf(activity.mainLooper).idle()
        assertEquals(Uri.parse("https://example.org/b"), shadowOf(app).nextStartedActivity.data)
        // goback() on the bridge finishes the activity.
        bridge.goback()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedPageShowsTheErrorViewThatReloadsOnATap() {
        val activity = web("https://example.org/a")
        val client = activity.webViewClient
        // Failures of sub-resources (not the main frame), whether an HTTP 404 or a network error,
        // must leave the error view hidden.
        client.onReceivedHttpError(activity.webView, request("https://example.org/favicon.ico", false), WebResourceResponse("text/html", "utf-8", 404, "x", null, null))
        client.onReceivedError(activity.webView, request("https://example.org/img.png", false), object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "x"
        })
        assertEquals(View.GONE, activity.errorLayout.visibility)
        // A 500 on the main frame shows the error view and loads about:blank into the WebView.
        client.onReceivedHttpError(activity.webView, request("https://example.org/a"), WebResourceResponse("text/html", "utf-8", 500, "x", null, null))
        assertEquals(View.VISIBLE, activity.errorLayout.visibility)
        assertEquals("about:blank", shadowOf(activity.webView).lastLoadedUrl)
        // Tapping the error view hides it again and reloads the original URL, not about:blank.
        activity.errorLayout.performClick()
        assertEquals(View.GONE, activity.errorLayout.visibility)
        assertEquals("https://example.org/a", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun theButtonsReloadOrOpenOutsideAndHideForFeedback() {
        val activity = web("https://example.org/a")
        // logImageView hands the page URL to an outside app as a view intent.
        activity.findViewById<View>(R.id.logImageView)!!.performClick()
        assertEquals(Uri.parse("https://example.org/a"), shadowOf(app).nextStartedActivity.data)
        // After the WebView has moved on to b, writeTextView reloads the starting URL a, not the
        // current page.
        activity.webView.loadUrl("https://example.org/b")
        activity.findViewById<View>(R.id.writeTextView)!!.performClick()
        assertEquals("https://example.org/a", shadowOf(activity.webView).lastLoadedUrl)
        // For the feedback type, both buttons are hidden.
        val feedback = web("https://example.org/f", "feedback")
        assertEquals(View.GONE, feedback.findViewById<View>(R.id.writeTextView)!!.visibility)
        assertEquals(View.GONE, feedback.findViewById<View>(R.id.logImageView)!!.visibility)
    }

    @Test
    fun linksNightModeAndBackGoWhereThePageMeans() {
        val activity = web("https://example.org/a")
        val client = activity.webViewClient
        // A web link stays in the WebView (false lets it load). A tel: link becomes a dial intent
        // and another scheme becomes an outside view intent; both count as handled (true).
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://example.org/b")))
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:12322")))
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("weixin://dl/x")))
        assertEquals(Uri.parse("weixin://dl/x"), shadowOf(app).nextStartedActivity.data)
        // A switch to night mode is passed to the page as setNight(true).
        activity.onConfigurationChanged(Configuration(activity.resources.configuration).apply { uiMode = Configuration.UI_MODE_NIGHT_YES })
        assertEquals("setNight(true)", shadowOf(activity.webView).lastEvaluatedJavascript)
        // Back walks the WebView history while it can go back, and finishes the activity only when
        // it cannot.
        shadowOf(activity.webView).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(activity.webView).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

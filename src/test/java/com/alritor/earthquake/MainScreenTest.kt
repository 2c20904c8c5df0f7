/*
 * Drives the main screen under Robolectric against a stub quake server, checking the quake cards,
 * pull-to-refresh, the header icons, the emergency-report bar, the update dialog and the routing
 * of launch extras. Each test edits api.data before calling launch, because launch blocks until
 * the first loads have finished. Screens that get opened are read back from Robolectric's queue of
 * started activities, and nextStartedActivity takes one intent at a time.
 */
package com.alritor.earthquake

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import model.QuakeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Order 0 makes the server rule wrap the compose rule, so the stub is up before any activity
     * starts and stays up until the compose rule has torn down.
     */
    @get:Rule(order = 0)
    val api = QuakeApi()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GlobalApplication>()

    /** The location tip is taken as shown, so that no dialog covers the list. */
    @Before
    fun tipShown() {
        // commit writes synchronously, so the flag is stored before any activity reads it.
        app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit().putBoolean("isLocationTip", true).commit()
    }

    /**
     * Returns only after at least two requests have reached the stub and the view model no longer
     * reports loading, then lets Compose settle so the first frame shows the loaded data.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        lateinit var model: DzViewModel
        scenario.onActivity { model = it.dzViewModel }
        waitFor { api.requests >= 2 && !model.loading.value }
        compose.waitForIdle()
        return scenario
    }

    /**
     * Formats the current time minus minutesAgo, so 5 gives a stamp five minutes old, which the
     * card is expected to show as "5分钟前".
     */
    private fun now(pattern: String, minutesAgo: Long = 0) =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(System.currentTimeMillis() - minutesAgo * 60000))

    @Test
    fun theListShowsOneCardPerQuakeRefreshesAndOpensADetail() {
        // These static fields hold the user position that distances are measured from, so they
        // must be set before launch.
        MainActivity.latitude = 30.0
        MainActivity.longitude = 104.0
        // The entry is magnitude, time, place, latitude, longitude; no depth is passed, yet a
        // depth of 10 is expected below.
        api.data["list.json"] = quakeList(listOf("3", now("yyyy-MM-dd HH:mm:ss", 5), "四川芦山", 30.5, -104.0))
        launch()
        compose.onNodeWithText("今天").assertExists()
        compose.onNodeWithText("四川芦山").assertExists()
        // The negative longitude is expected without its sign, behind the western label instead of
        // the eastern one that MapsTest sees for positive values.
        compose.onNodeWithText("西经:104.0  北纬:30.5").assertExists()
        compose.onNodeWithText("深度:10公里").assertExists()
        compose.onNodeWithText("3.0").assertExists()
        compose.onNodeWithText("5分钟前", substring = true).assertExists()
        // Recording the count first lets the wait below tell the refresh request apart from the
        // ones made at launch.
        val requests = api.requests
        compose.onNodeWithText("四川芦山").performTouchInput { swipeDown() }
        waitFor { api.requests > requests }
        compose.onNodeWithText("四川芦山").performClick()
        // Tapping a card starts the detail screen with the tapped QuakeInfo as its serialized
        // "data" extra.
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("四川芦山", (detail.getSerializableExtra("data") as QuakeInfo).location)
    }

    @Test
    fun theLeftIconOpensSettingsAndTheRightOneTheMapWithTheList() {
        launch()
        compose.onNodeWithContentDescription("Bell").performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        compose.onNodeWithContentDescription("Map").performClick()
        val map = shadowOf(app).nextStartedActivity
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        // No list is set, so the stub's default answer is used; it holds four quakes, the same
        // count QuakeDataTest asserts.
        assertEquals(4, (map.getSerializableExtra("data") as List<*>).size)
    }

    @Test
    fun aNewerEmergencyReportShowsARedBarThatOpensItsDetail() {
        // Stamping the report with the current minute makes it newer than the list's only quake,
        // which is an hour old, so the bar is shown.
        val report = "中国地震台网自动测定：${now("MM月dd日HH时mm分")}在四川芦山县（北纬30.28度，东经102.95度）发生5.2级地震，震源深度13千米。"
        api.data["list.json"] = quakeList(listOf("3", now("yyyy-MM-dd HH:mm:ss", 60), "a", 30, 104), weibo = report)
        launch()
        compose.onNodeWithText("【插播最新消息】", substring = true).performClick()
        val quake = shadowOf(app).nextStartedActivity.getSerializableExtra("data") as QuakeInfo
        // The report text is parsed into a QuakeInfo, with place, magnitude and depth as strings
        // and the coordinates as doubles.
        assertEquals(listOf("四川芦山县", "5.2", "13"), listOf(quake.location, quake.magnitude, quake.depth))
        assertEquals(30.28, quake.latitude, 0.0)
        assertEquals(102.95, quake.longitude, 0.0)
    }

    @Test
    fun anOlderOrUntimedEmergencyReportShowsNoBar() {
        // This fixed date is older than the one-minute-old quake, so no bar may appear.
        val report = "中国地震台网正式测定：01月01日00时01分在某地（北纬30.0度，东经104.0度）发生3.0级地震，震源深度10千米。"
        api.data["list.json"] = quakeList(listOf("3", now("yyyy-MM-dd HH:mm:ss", 1), "a", 30, 104), weibo = report)
        val scenario = launch()
        compose.onNodeWithText("【插播最新消息】", substring = true).assertDoesNotExist()
        // A message with no time in it must not show the bar either, even when set on the view
        // model after loading.
        scenario.onActivity { it.dzViewModel.emergencyMessage.value = "中国地震台网正式测定某地发生3.0级地震" }
        compose.onNodeWithText("【插播最新消息】", substring = true).assertDoesNotExist()
    }

    @Test
    fun aNewerVersionIsOfferedAndOpenedOutsideTheApp() {
        // With this version body a dialog is expected, and its confirm button opens the given link
        // with ACTION_VIEW.
        api.data["version.json"] = """{"aV": 2, "aU": "https://example.org/new.apk"}"""
        launch()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("内测邀请", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse("https://example.org/new.apk"), open.data)
    }

    @Test
    fun theInstalledVersionIsNotOfferedAgain() {
        launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun aReportTitleInTheIntentOpensItsDetail() {
        val title = "中国地震台网正式测定：12月06日17时32分在云南大理州漾濞县（北纬25.67度，东经99.87度）发生3.0级地震，震源深度8千米。"
        // Type "0" with a report title makes the screen parse the title and open its detail; the
        // time stays in the report's own wording.
        launch(Intent(app, MainActivity::class.java).putExtra("type", "0").putExtra("title", title))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val quake = shadowOf(app).nextStartedActivity.getSerializableExtra("data") as QuakeInfo
        assertEquals(listOf("云南大理州漾濞县", "3.0", "12月06日17时32分"), listOf(quake.location, quake.magnitude, quake.time))
    }

    @Test
    fun intentParseActivityHandsItsExtrasToTheLauncher() {
        // The parsing activity is expected to forward its type and title extras to WelcomeActivity
        // and then finish itself.
        val scenario = ActivityScenario.launch<IntentParseActivity>(
            Intent(app, IntentParseActivity::class.java).putExtra("type", "0").putExtra("title", "t")
        )
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("0", "t"), listOf(next.getStringExtra("type"), next.getStringExtra("title")))
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}

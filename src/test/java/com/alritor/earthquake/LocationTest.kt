/*
 * Robolectric tests of MainActivity's location flow and of PermissionHelper's denial handling.
 * launch, dialogTitled, click, answer and tipText drive the tip dialog, the permission fragment
 * and the top tip popup; fix feeds GPS fixes to the shadow LocationManager, and QuakeApi counts
 * the web requests. The tests check when the list loads, what a grant starts, and which toast or
 * dialog each kind of denial shows.
 */
package com.alritor.earthquake

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import permission.PermissionCallback
import permission.PermissionFragment
import app.response.PermissionHelper
import androidx.activity.ComponentActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    @get:Rule
    val api = QuakeApi()

    private val app = ApplicationProvider.getApplicationContext<GlobalApplication>()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    private val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun launch(): Pair<ActivityScenario<MainActivity>, MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        waitFor { !activity.dzViewModel.loading.value }
        return scenario to activity
    }

    /**
     * last picks the newest dialog with that title and throws when none has it.
     */
    private fun dialogTitled(title: String): AlertDialog =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { shadowOf(it).title == title }

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        waitFor { true }
    }

    /** The system's answer to the request that the permission fragment made. */
    private fun answer(activity: MainActivity, result: Int) {
        // The request has to have been made before it can be answered.
        waitFor { activity.fragmentManager.fragments.any { it is PermissionFragment } }
        val fragment = activity.fragmentManager.fragments.filterIsInstance<PermissionFragment>().single()
        // Granting on the shadow app first means that checks made while the result is handled see
        // the permission.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*location)
        // Every permission gets the same result, under request code 1024.
        fragment.onRequestPermissionsResult(1024, location, IntArray(location.size) { result })
        waitFor { true }
    }

    /** The text of the tip popup at the top of the window, if one shows. */
    private fun tipText() = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        .firstNotNullOfOrNull { it.findViewById<TextView>(R.id.permissionTipText) }?.text?.toString()

    /**
     * Each call delivers one GPS fix, stamped with the current time, to the listeners the shadow
     * LocationManager holds.
     */
    private fun fix(latitude: Double, longitude: Double) = shadowOf(locationManager).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
    )

    @Test
    fun withoutThePermissionTheListLoadsAndTheTipAsksForItAtTheTop() {
        val (_, activity) = launch()
        // Without the permission there is no fix, so the first quake's distance stays at -1.
        assertEquals(-1.0, activity.dzViewModel.quakeList.value[0].distance, 0.0)
        assertTrue(app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean("isLocationTip", false))
        // The positive button starts the system request for both location permissions.
        click(dialogTitled("权限申请"), DialogInterface.BUTTON_POSITIVE)
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(location.toList(), request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        // While the request is pending, the tip popup explains why location is needed.
        waitFor { tipText() != null }
        assertEquals("定位权限：用于获取您的位置在地图显示以供辅助参考地震信息", tipText())
        answer(activity, PackageManager.PERMISSION_GRANTED)
        // The grant starts GPS updates every 2000 ms.
        assertEquals(2000L, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).single().intervalMillis)
    }

    @Test
    fun aPermanentDenialOffersTheAppsSettingsPage() {
        val (_, activity) = launch()
        click(dialogTitled("权限申请"), DialogInterface.BUTTON_POSITIVE)
        // This denial leads to the 温馨提示 dialog, whose positive button opens the app's details page
        // with request code 1025.
        answer(activity, PackageManager.PERMISSION_DENIED)
        click(dialogTitled("温馨提示"), DialogInterface.BUTTON_POSITIVE)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals(1025, settings.requestCode)
        // No location updates start after a denial.
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun ignoringTheTipOnlyClosesIt() {
        val (_, activity) = launch()
        val tip = dialogTitled("权限申请")
        // The negative button only dismisses the dialog: no permission fragment is added.
        click(tip, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(tip.isShowing)
        assertTrue(activity.fragmentManager.fragments.none { it is PermissionFragment })
    }

    @Test
    fun withThePermissionTheFirstFixLoadsTheListWithDistances() {
        shadowOf(app).grantPermissions(*location)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        // With the permission already held, GPS updates start at launch, before any tap.
        val request = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).single()
        assertEquals(2000L, request.intervalMillis)
        waitFor { api.requests >= 1 }
        // Exactly one web request is made before any fix arrives.
        assertEquals(1, api.requests)
        fix(29.6, 102.0)
        // The first fix stores its position and triggers the list load, so distances are computed
        // from it.
        waitFor { activity.dzViewModel.quakeList.value.isNotEmpty() }
        assertEquals(29.6, MainActivity.latitude, 0.0)
        assertEquals(7.81, activity.dzViewModel.quakeList.value[0].distance, 0.0)
        // Three seconds of main-looper time pass, more than the 2000 ms interval, before the
        // second fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        fix(30.0, 103.0)
        waitFor { MainActivity.latitude == 30.0 }
        // The second fix only moves the position: LocationListener loads once, so the count stays
        // at 2.
        assertEquals(2, api.requests)
        scenario.close()
        // Closing the activity removes its GPS request.
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    /**
     * Records each onDenied call with its permissions and flag; grants are ignored.
     */
    private class Told : PermissionCallback {
        val denied = mutableListOf<Pair<List<String>, Boolean>>()
        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) { denied += permissions to doNotAskAgain }
        override fun onGranted(permissions: List<String>, allGranted: Boolean) = Unit
    }

    private fun deny(vararg denied: String, forever: Boolean): ComponentActivity {
        // A bare ComponentActivity is enough, because onPermissionDenied is called directly, with
        // no real request behind it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val told = Told()
        PermissionHelper().onPermissionDenied(activity, arrayListOf(*location), arrayListOf(*denied), forever, told)
        // The callback must hear exactly one denial, with the same list and flag.
        assertEquals(listOf(denied.toList() to forever), told.denied)
        return activity
    }

    @Test
    fun aDenialIsToastedWithTheNamesOrTheBackgroundOption() {
        // Background location alone gets its own toast about the always-allow option.
        deny(Manifest.permission.ACCESS_BACKGROUND_LOCATION, forever = false)
        assertEquals("没有获得后台定位权限，请在设置中选择“始终允许”", ShadowToast.getTextOfLatestToast())
        deny(*location, forever = false)
        assertEquals("授权失败，请授予定位权限", ShadowToast.getTextOfLatestToast())
        // A permission outside location gets the generic toast.
        deny(Manifest.permission.READ_CONTACTS, forever = false)
        assertEquals("授权失败，请授予所需权限", ShadowToast.getTextOfLatestToast())
        // Denials not marked as forever only toast and open no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun aDenialForEverOffersToAskAgainFromADialog() {
        // Media location denied forever still only toasts.
        deny(Manifest.permission.ACCESS_MEDIA_LOCATION, forever = true)
        assertEquals("媒体位置权限已被拒绝，请在设置中手动授予", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        // Background location denied forever shows a dialog with the settings advice instead of a
        // toast.
        deny(Manifest.permission.ACCESS_BACKGROUND_LOCATION, forever = true)
        assertEquals("后台定位权限已被拒绝，请在设置中选择“始终允许”", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        val activity = deny(*location, forever = true)
        val dialog = dialogTitled("授权提醒")
        assertEquals("定位权限已被永久拒绝，请在设置中手动授予", shadowOf(dialog).message)
        // The latest toast is still the media one, so the two dialog cases showed no toast.
        assertEquals("媒体位置权限已被拒绝，请在设置中手动授予", ShadowToast.getTextOfLatestToast())
        // The dialog's positive button asks again: a new PermissionFragment on that activity
        // carries the location list.
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        val again = activity.fragmentManager.fragments.filterIsInstance<PermissionFragment>().single()
        assertEquals(location.toList(), again.arguments!!.getStringArrayList("request_permissions"))
    }
}

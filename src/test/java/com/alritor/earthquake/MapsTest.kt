/*
 * Opens the detail and map screens with QuakeInfo extras and inspects the AMap inside each
 * MapView: camera target and zoom, markers and their icons, the info window, and the my-location
 * layer with the GPS requests behind it. mapOf pulls the map out of the activity's view tree,
 * while the Compose rule checks the texts drawn around it.
 */
package com.alritor.earthquake

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import model.QuakeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.ArrayList

@RunWith(RobolectricTestRunner::class)
class MapsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GlobalApplication>()

    /**
     * Every quake gets the same fixed time string, which the map test later finds as tappable text
     * in the info window.
     */
    private fun quake(place: String, magnitude: String, latitude: Double, longitude: Double) = QuakeInfo().apply {
        location = place
        this.magnitude = magnitude
        this.latitude = latitude
        this.longitude = longitude
        time = "2026-12-14 21:05:12"
    }

    private fun mapOf(scenario: ActivityScenario<*>): AMap {
        lateinit var map: AMap
        // onActivity runs the block on the main thread before returning, so the lateinit is set by
        // the time it is returned.
        scenario.onActivity { map = it.window.decorView.find(MapView::class.java)!!.map }
        return map
    }

    @Test
    fun aDetailShowsTheCardAndAMapCentredOnTheQuakeWithItsMarker() {
        val quake = quake("四川芦山", "5.2", 30.28, 102.95)
        val scenario = ActivityScenario.launch<DetailActivity>(Intent(app, DetailActivity::class.java).putExtra("data", quake))
        compose.onNodeWithText("地震详情").assertExists()
        compose.onNodeWithText("四川芦山").assertExists()
        compose.onNodeWithText("东经:102.95  北纬:30.28").assertExists()
        compose.onNodeWithText("5.2").assertExists()
        val map = mapOf(scenario)
        assertEquals(LatLng(30.28, 102.95), map.cameraPosition.target)
        // single() also fails unless there is exactly one marker, and its icon must already be
        // drawn into a bitmap.
        val marker = map.mapScreenMarkers.single()
        assertEquals(LatLng(30.28, 102.95), marker.position)
        assertNotNull(marker.icon.bitmap)
        // On the detail screen the Map icon closes the screen instead of opening another one.
        compose.onNodeWithContentDescription("Map").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun theMapHasOneMarkerPerQuakeAndTheFirstInfoWindowOpensItsDetail() {
        val quakes = arrayListOf(quake("四川芦山", "5.2", 30.28, 102.95), quake("云南漾濞", "3", 25.67, 99.87))
        val scenario = ActivityScenario.launch<MapActivity>(
            Intent(app, MapActivity::class.java).putExtras(Bundle().apply { putSerializable("data", quakes) })
        )
        compose.onNodeWithText("地震分布").assertExists()
        val map = mapOf(scenario)
        // With quakes present the camera starts on the first one in the list, at zoom 5.
        assertEquals(CameraPosition.fromLatLngZoom(LatLng(30.28, 102.95), 5f), map.cameraPosition)
        // Titles are the magnitude, its unit and the place in square brackets, in list order.
        assertEquals(listOf("5.2级 [四川芦山]", "3级 [云南漾濞]"), map.mapScreenMarkers.map { it.title })
        assertTrue(map.mapScreenMarkers.all { it.icon.bitmap != null })
        // The first marker's info window may open only after launch returns, so the test polls for
        // it before reading its title.
        waitFor { map.infoWindowMarker != null }
        assertEquals("5.2级 [四川芦山]", map.infoWindowMarker.title)
        // The info window shows the quake time, and tapping it starts the detail screen for that
        // quake.
        compose.onNodeWithText("2026-12-14 21:05:12").performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("四川芦山", (detail.getSerializableExtra("data") as QuakeInfo).location)
        compose.onNodeWithContentDescription("Map").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun withoutQuakesTheMapStartsOverChina() {
        val scenario = ActivityScenario.launch<MapActivity>(
            Intent(app, MapActivity::class.java).putExtra("data", ArrayList<QuakeInfo>())
        )
        compose.waitForIdle()
        // An empty list falls back to a fixed view centred on 30.0, 103.0 at zoom 3.5.
        assertEquals(CameraPosition.fromLatLngZoom(LatLng(30.0, 103.0), 3.5f), mapOf(scenario).cameraPosition)
    }

    @Test
    fun theMapsMyLocationLayerFollowsTheUsersFixes() {
        // The permission has to be granted before launch for the my-location layer to be enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val scenario = ActivityScenario.launch<MapActivity>(
            Intent(app, MapActivity::class.java).putExtra("data", ArrayList<QuakeInfo>())
        )
        compose.waitForIdle()
        val map = mapOf(scenario)
        assertTrue(map.isMyLocationEnabled)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5; time = 1; elapsedRealtimeNanos = 1 }
        // The fix is fed through the shadowed LocationManager, and the map's myLocation picks it
        // up once it is delivered.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        waitFor { map.myLocation != null }
        assertEquals(31.2, map.myLocation.latitude, 0.0)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        // After recreate exactly one GPS request remains, so the old instance's request is gone
        // once the new one registers; closing removes the last.
        scenario.recreate()
        compose.waitForIdle()
        assertEquals(1, locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).size)
        scenario.close()
        assertTrue(locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun withoutAListTheMapSaysTheDataIsWrongAndCloses() {
        // Both a missing extra and a string in its place must show the error toast and destroy the
        // activity at once.
        for (intent in listOf(Intent(app, MapActivity::class.java), Intent(app, MapActivity::class.java).putExtra("data", "x"))) {
            val scenario = ActivityScenario.launch<MapActivity>(intent)
            assertEquals("数据错误", ShadowToast.getTextOfLatestToast())
            assertEquals(Lifecycle.State.DESTROYED, scenario.state)
        }
    }
}

/*
 * Support shared by the app's Robolectric tests. QuakeApi is a JUnit rule that runs one
 * QuakeApiServer per test, answers with the test's own overrides and points TimeUtils.client at
 * it. waitFor pumps the main looper while background HTTP answers arrive. find searches a view
 * tree depth-first. quakeList builds a list file in the API's JSON shape.
 */
package com.alritor.earthquake

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import quakeapi.QuakeApiServer
import util.TimeUtils
import java.time.Duration

/** The quake web API stand-in for one test; files put in [data] replace its data files of that name. */
class QuakeApi : ExternalResource() {
    val data = mutableMapOf<String, String>()
    lateinit var server: QuakeApiServer
    val requests get() = server.server.requestCount

    override fun before() {
        // Overrides are looked up on each request, so entries put in data in a test body still
        // apply to requests made later.
        server = QuakeApiServer { name -> data[name] ?: QuakeApiServer.file(name) }
        TimeUtils.client = server.client
        // Resets MainActivity's static position so that a location set in one test does not carry
        // into the next.
        MainActivity.latitude = 0.0
        MainActivity.longitude = 0.0
    }

    /**
     * Stops this test's server; a test may already have stopped it to simulate an outage.
     */
    override fun after() = server.stop()
}

/** Runs the main looper, its clock going with real time, until the condition holds: answers come on OkHttp's threads. */
fun waitFor(condition: () -> Boolean) {
    // Gives up with "timed out" after five seconds of real time. Each round moves the looper clock
    // forward 10 ms and sleeps 10 ms, so background threads get time to post their results.
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    // A last idle runs whatever the change that met the condition posted.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first view of the class in the tree. */
fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this) else
    (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

/** A list file with the given entries: magnitude, time, place, latitude, longitude. */
fun quakeList(vararg quakes: List<Any>, weibo: String = ""): String =
    """{"shuju":[${quakes.joinToString(",") { (m, t, p, lat, lng) ->
        """{"M":"$m","O_TIME":"$t","LOCATION_C":"$p","EPI_DEPTH":"10","EPI_LON":"$lng","EPI_LAT":"$lat"}"""
    }}],"sb":{"weibo":[{"text":"$weibo"}]}}"""

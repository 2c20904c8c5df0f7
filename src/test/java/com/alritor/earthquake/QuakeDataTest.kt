/*
 * Tests DzViewModel and NoficeViewModel against the stub server: how list entries become QuakeInfo
 * fields, distance and colour bands, relative-time suffixes, how emergency and notice texts are
 * cut, and that failed loads keep the old list. loaded starts a load and blocks until loading
 * turns false.
 */
package com.alritor.earthquake

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class QuakeDataTest {
    @get:Rule
    val api = QuakeApi()

    private fun loaded() = DzViewModel().apply {
        loadData()
        waitFor { !loading.value }
    }

    private fun ago(minutes: Long) =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(System.currentTimeMillis() - minutes * 60000))

    @Test
    fun loadDataFillsTheQuakesAndTheEmergencyText() {
        val model = loaded()
        val quakes = model.quakeList.value
        assertEquals(4, quakes.size)
        with(quakes[1]) {
            assertEquals("云南大理州漾濞县", location)
            assertEquals("2026-12-13 08:41:30", time)
            assertEquals("8", depth)
            assertEquals("3", magnitude)
            assertEquals(TimeUtils.levelOf(3f), colorArgb)
            // The test expects distance -1.0 and a transparent colour here, and this test sets no
            // user position.
            assertEquals(-1.0, distance, 0.0)
            assertEquals(Color.TRANSPARENT, color)
            assertTrue(timeSuffix, timeSuffix.matches(Regex(" \\d+(天|小时|分钟)前")))
        }
        // The stub's text is expected to lose its trailing full stop, because it is cut right
        // after the last "千米".
        assertEquals(
            "中国地震台网正式测定：12月15日09时30分在四川雅安市芦山县（北纬30.28度，东经102.95度）发生5.2级地震，震源深度13千米",
            model.emergencyMessage.value
        )
    }

    @Test
    fun distancesAreRoundedKilometresColouredByRange() {
        MainActivity.latitude = 30.0
        MainActivity.longitude = 104.0
        // Starting from 30.0, 104.0, points 0.5°, 0.9°, 2.6° and 2.8° further north give 55.6,
        // 100.08, 289.11 and 311.35 km; the colours put band edges between 55.6 and 100.08 and
        // between 289.11 and 311.35.
        api.data["list.json"] = quakeList(
            listOf("4", ago(5), "a", 30.5, 104.0), listOf("4", ago(5), "b", 30.9, 104.0),
            listOf("4", ago(5), "c", 32.6, 104.0), listOf("4", ago(5), "d", 32.8, 104.0),
        )
        val quakes = loaded().quakeList.value
        assertEquals(listOf(55.6, 100.08, 289.11, 311.35), quakes.map { it.distance })
        assertEquals(listOf(Color.RED, Color.BLUE, Color.BLUE, Color.GRAY), quakes.map { it.color })
    }

    @Test
    fun theSuffixNamesTheLargestWholeUnit() {
        // 3 days and 5 minutes rounds down to " 3天前" and 125 minutes to " 2小时前"; a time not in
        // yyyy-MM-dd HH:mm:ss form gets an empty suffix.
        api.data["list.json"] = quakeList(
            listOf("4", ago(3 * 24 * 60 + 5), "a", 30, 104), listOf("4", ago(125), "b", 30, 104),
            listOf("4", ago(7), "c", 30, 104), listOf("4", "12月06日17时32分", "d", 30, 104),
        )
        assertEquals(listOf(" 3天前", " 2小时前", " 7分钟前", ""), loaded().quakeList.value.map { it.timeSuffix })
    }

    @Test
    fun theEmergencyTextIsCutAtTheLastMetresOrElseAtTheLastAsOfficial() {
        // The text is cut after the last "千米" if there is one, otherwise after the last "以正式为准",
        // and text with neither stays whole.
        for ((text, cut) in listOf(
            "深度10千米，以正式为准。距离5千米。更多" to "深度10千米，以正式为准。距离5千米",
            "自动测定，以正式为准，以正式为准。更多" to "自动测定，以正式为准，以正式为准",
            "无标记" to "无标记",
        )) {
            api.data["list.json"] = quakeList(weibo = text)
            assertEquals(cut, loaded().emergencyMessage.value)
        }
    }

    @Test
    fun anUnreadableMagnitudeOrAFailedRequestLeavesTheListAsItWas() {
        val model = loaded()
        val before = model.quakeList.value
        // After an unreadable magnitude, assertSame shows the old list object is kept, not
        // replaced.
        api.data["list.json"] = quakeList(listOf("", ago(5), "a", 30, 104))
        model.loadData()
        waitFor { !model.loading.value }
        assertSame(before, model.quakeList.value)
        // Stopping the server makes the next request fail, which must leave the list untouched as
        // well.
        api.server.stop()
        model.loadData()
        waitFor { !model.loading.value }
        assertSame(before, model.quakeList.value)
    }

    @Test
    fun noticesAreNumberedAndCutAtTheirFirstMarker() {
        // Each notice is cut after its first marker, so "甲地5千米，10公里为准" stops at "5千米", and notices
        // are numbered from 1 in order.
        api.data["notices.json"] = """["甲地5千米，10公里为准","乙地以正式为准，3公里","丙地10公里外。后文","丁地无标记"]"""
        val model = NoficeViewModel()
        waitFor { !model.flagState.value }
        assertEquals(
            listOf("1、甲地5千米", "2、乙地以正式为准", "3、丙地10公里", "4、丁地无标记"),
            model.state.value.map { it.index + "、" + it.text }
        )
    }
}

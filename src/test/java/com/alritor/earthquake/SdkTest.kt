/*
 * Checks how the app starts and configures the SDKs it bundles: the ad SDK after consent and its
 * privacy controller, native ads rendered into a container, analytics start and page tracking, and
 * the device id kept by CuidManager. The SDK classes' static fields record what the app passed to
 * them. Tests reset the fields they check so that the values seen come from their own run.
 */
package com.alritor.earthquake

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui.CustomAdController
import app.ui.NativeAdLoadListener
import com.baidu.mobstat.StatService
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import cuid.CuidManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SdkTest {
    @get:Rule(order = 0)
    val api = QuakeApi()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GlobalApplication>()

    @Test
    fun adsStartOnTheWayToTheMainScreenWithoutTheAndroidIdOrOnHonorTheLocation() {
        // Cleared so that the config read below is the one made by this consent.
        TTAdSdk.config = null
        ActivityScenario.launch(WelcomeActivity::class.java)
        compose.onNodeWithText("同意").performClick()
        val controller = TTAdSdk.config.customController as CustomAdController
        assertEquals("地震速报", TTAdSdk.config.appName)
        assertTrue(TTAdSdk.started)
        // The controller always refuses the Android id and allows location except on HONOR
        // devices. The brand is read on each call, so changing it afterwards flips the answer on
        // the same controller.
        assertFalse(controller.isCanUseAndroidId)
        assertTrue(controller.isCanUseLocation)
        ShadowBuild.setBrand("HONOR")
        assertFalse(controller.isCanUseLocation)
    }

    @Test
    fun nativeAdsAreRenderedIntoTheirContainer() {
        val container = FrameLayout(app)
        val shown = View(app)
        val ad = object : TTNativeExpressAd {
            var listener: TTNativeExpressAd.ExpressAdInteractionListener? = null
            // render() succeeds at once, so the rendered view must be in the container as soon as
            // the load callback returns.
            override fun render() = listener!!.onRenderSuccess(shown, 300f, 250f)
            override fun setExpressInteractionListener(listener: TTNativeExpressAd.ExpressAdInteractionListener) {
                this.listener = listener
            }
        }
        NativeAdLoadListener(container).onNativeExpressAdLoad(listOf(ad))
        assertSame(shown, container.getChildAt(0))
        // A later render failure neither removes nor adds a child: the container still holds
        // exactly one view.
        ad.listener!!.onRenderFail(View(app), "no", 1)
        assertEquals(1, container.childCount)
    }

    @Test
    fun analyticsAreSetUpStartedAndFollowTheScreens() {
        // App-list collection and authorization are already off before any screen has started.
        assertFalse(StatService.appListEnabled)
        assertFalse(StatService.authorized)
        StatService.started = false
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        assertTrue(StatService.started)
        scenario.onActivity { assertSame(it, StatService.resumed) }
        // Going back to STARTED pauses the activity, which clears the page recorded as resumed.
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        assertNull(StatService.resumed)
    }

    /**
     * Shuts down CuidManager's executor and waits for pending work, then drops the instance and
     * the cached info, so the next getCuid reads storage as after a process restart.
     */
    private fun restart() {
        CuidManager.instance!!.executor.run { shutdown(); awaitTermination(5, TimeUnit.SECONDS) }
        CuidManager.instance = null
        CuidManager.cachedInfo = null
    }

    /**
     * The id survives restarts. Losing the mtj_cuid preferences alone is recovered from the
     * libcuid.so file; only when both are gone is a new id made.
     */
    @Test
    fun theDeviceIdStaysTheSameAcrossCallsAndRestarts() {
        val id = CuidManager.getCuid(app)
        assertEquals(32, id.length)
        assertEquals(id, CuidManager.getCuid(app))
        restart()
        assertEquals(id, CuidManager.getCuid(app))
        restart()
        app.getSharedPreferences("mtj_cuid", 0).edit().clear().commit()
        assertEquals(id, CuidManager.getCuid(app))
        restart()
        app.getSharedPreferences("mtj_cuid", 0).edit().clear().commit()
        File(app.filesDir, "libcuid.so").delete()
        assertNotEquals(id, CuidManager.getCuid(app))
        restart()
    }
}

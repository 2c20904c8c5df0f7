/*
 * Checks that LivePluginInitTask, when run, tells its callback it finished and starts the plugin
 * through LiveReflectFacade with the given builder. It also checks that the stop-on-background
 * extra is added only when LivePluginHelper asks for it.
 */
package com.bytedance.android.openliveplugin

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bytedance.android.live.base.api.ILiveHostContextParam
import com.bytedance.android.live.base.api.ILiveInitCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivePluginInitTaskTest {
    @Test
    fun theTaskRegistersTheCallbackAddsTheStopExtraWhenAskedAndStartsThePlugin() {
        val heard = mutableListOf<String>()
        val callback = object : ILiveInitCallback {
            override fun onLiveInitFinish() { heard += "finished" }
            override fun onLiveInitFailed(message: String) { heard += message }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val builder = ILiveHostContextParam.Builder()
        // With the flag off, the extras stay empty.
        LivePluginHelper.stopAppLogOnEnterBackground = false
        LivePluginInitTask(callback, builder, app, "42", false).run()
        assertEquals(listOf("finished"), heard)
        assertSame(builder, LiveReflectFacade.startedWith)
        assertEquals(emptyMap<String, String>(), builder.hostInitExtra)
        // With the flag on, the same builder ends up with exactly stop_applog_on_background set to
        // "1", and the callback hears a second finish.
        LivePluginHelper.stopAppLogOnEnterBackground = true
        LivePluginInitTask(callback, builder, app, "42", false).run()
        assertEquals(mapOf("stop_applog_on_background" to "1"), builder.hostInitExtra)
        assertEquals(listOf("finished", "finished"), heard)
    }
}

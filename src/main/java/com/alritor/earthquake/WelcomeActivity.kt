/*
 * Start screen that reads the channel from manifest metadata, shows the welcome content, then
 * moves on to MainActivity. While the isFirst preference reads true (its default), it marks map
 * privacy as shown and does not schedule the jump itself; the privacy dialog's agree button hands
 * control to BackgroundTask instead. Otherwise it calls jumpToMain after 800 ms. jumpToMain may
 * first initialize and start the ad SDK, then forwards this activity's extras to MainActivity and
 * finishes.
 */
package com.alritor.earthquake

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.em
import com.amap.api.maps.MapsInitializer
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import app.ui.CustomAdController
import app.ui.BackgroundTask
import app.ui.ComposeLambdaSwitch
import app.ui.EmptyAdCallback
import config.ChannelConfig

class WelcomeActivity : ComponentActivity() {
    lateinit var prefs: SharedPreferences
    /**
     * Decides whether onCreate schedules the automatic jump to MainActivity.
     */
    var firstFlag: Boolean = false

    @Composable
    fun PrivacyDialog() {
        // remember keeps the flag across recompositions; once it is false, the early return draws
        // nothing, which is all that 不同意 does.
        val showDialog = remember { mutableStateOf(true) }
        if (!showDialog.value) return

        // The alternate text given to appendInlineContent is passed to each lambda as it, so the
        // "policy" slot renders 《隐私政策》 in a box 6em wide and 1.5em tall.
        val inlineContent = mapOf(
            "protocol" to InlineTextContent(
                Placeholder(6.em, 1.5.em, PlaceholderVerticalAlign.Center)
            ) {
                Text(text = it)
            },
            "policy" to InlineTextContent(
                Placeholder(6.em, 1.5.em, PlaceholderVerticalAlign.Center)
            ) {
                Text(text = it)
            }
        )
        val privacyText = buildAnnotatedString {
            append("请充分阅读并理解后，若同意，请点击“同意”以接受我们的服务：\n\n1、在浏览使用时，我们会根据相关功能申请相应的应用权限，您可以根据实际情况同意或拒绝，若拒绝后想要再次授权可以到应用权限管理重新设置并重启软件即可。\n2、我们可能会申请设备标识码权限、存储权限、定位权限，具体权限用途会在申请时向您展示；拒绝权限只会相关功能无法使用，其它无需权限的功能不受影响。\n\n你可阅读")
            appendInlineContent("policy", "《隐私政策》")
            append("了解详细信息。")
        }

        // onDismissRequest is empty, so back presses and outside taps leave the dialog open; only
        // the two buttons change anything.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    BackgroundTask(4, showDialog, this)()
                }) {
                    Text("同意")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text("不同意")
                }
            },
            title = { Text("隐私政策") },
            text = { Text(text = privacyText, inlineContent = inlineContent) }
        )
    }

    @Composable
    fun WelcomeContent() = ComposeLambdaSwitch(4, this)()

    fun jumpToMain() {
        // Ads are only initialized after this point in time
        if (System.currentTimeMillis() > 1759248578000) {
            // The SDK is initialized with a config built from the app-name resource and a custom
            // controller, then started with an EmptyAdCallback.
            TTAdSdk.init(
                this,
                TTAdConfig.Builder().appId("YOUR_PANGLE_APP_ID").appName(getString(R.string.app_name))
                    .directDownloadNetworkType(4).customController(CustomAdController()).build()
            )
            TTAdSdk.start(EmptyAdCallback())
        }
        val mainIntent = Intent(this, MainActivity::class.java)
        // putExtras copies this intent's extras, so the type and title extras reach MainActivity's
        // parse check.
        mainIntent.putExtras(intent)
        startActivity(mainIntent)
        // finish removes the welcome screen, so pressing back in MainActivity does not return
        // here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val appInfo: ApplicationInfo = packageManager.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA
            )
            // The "" default covers a missing key; if metaData itself is null, the call throws,
            // the catch prints the error, and ChannelConfig.channel is left unassigned here.
            ChannelConfig.channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        prefs = getSharedPreferences("CONFIG", MODE_PRIVATE)
        if (prefs.getBoolean("isFirst", true)) {
            firstFlag = true
            // This runs only on the isFirst path, before the content that shows the privacy dialog
            // is set.
            MapsInitializer.updatePrivacyShow(this, true, true);
        }

        setContent {
            WelcomeContent()
        }

        if (!firstFlag) {
            // The jump is posted on the main looper, so it runs 800 ms after onCreate while the
            // welcome content is already showing.
            Handler(Looper.myLooper()!!).postDelayed(
                {
                    jumpToMain()
                }, 800
            )
        }
    }
}

/*
 * Hosts the main Compose screen and decides at startup how location is handled. If coarse location
 * is already granted, it starts high-accuracy updates every 2 seconds; otherwise it loads data
 * through the view model and may offer a one-time permission prompt. A launch extra with type "0"
 * and a non-empty title schedules a QuakeParseTask. Every onCreate also starts the statistics
 * service and sends a request whose query includes ChannelConfig.channel, which WelcomeActivity
 * fills before launching this screen.
 */
package com.alritor.earthquake

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.baidu.mobstat.StatService
import app.ui.DialogClickListener
import app.ui.FlowCollectorAdapter
import app.ui.LocationListener
import app.ui.ComposeLambdaSwitch
import app.ui.QuakeParseTask
import config.ChannelConfig
import permission.CollectionUtils
import permission.PermissionStatus
import util.TimeUtils

class MainActivity : ComponentActivity() {
    /**
     * Assigned only inside startLocation, so it stays uninitialized when permission is missing or
     * construction throws; onDestroy checks isInitialized for that reason.
     */
    private lateinit var locationClient: AMapLocationClient
    val dzViewModel: DzViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the exact string "0" triggers parsing; a missing extra or any other value skips it.
        intent.getStringExtra("type")?.let { type ->
            if (type == "0") {
                val title = intent.getStringExtra("title")
                // return@let leaves only the let block, so onCreate still goes on to set the
                // content.
                if (title.isNullOrEmpty()) return@let

                // Because the task is posted to the current looper with a 250 ms delay, it runs
                // after onCreate returns rather than inline.
                Handler(Looper.myLooper()!!).postDelayed(QuakeParseTask(this, title, 0), 250)
            }
        }

        setContent {
            MainContent()
        }

        if (PermissionStatus.isGranted(
                this, CollectionUtils.asArrayList(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))
            )
        ) {
            startLocation()
        } else {
            // Without permission, this is the only data load started here; the grant branch loads
            // nothing directly.
            dzViewModel.loadData()
            val ct = System.currentTimeMillis()
            // The location permission tip is only offered after this point in time
            if (ct > 1736501615000) {
                val config = getSharedPreferences("CONFIG", MODE_PRIVATE)
                if (!config.getBoolean("isLocationTip", false)) {
                    // The dialog is not cancelable, so the user must press one of its two buttons;
                    // DialogClickListener gets 0 for the ignore button and 1 for the request
                    // button.
                    val alertDialog = AlertDialog.Builder(this).setTitle("权限申请")
                        .setMessage("当前有计算震中距离并显示功能可用，是否授予定位权限？")
                        .setNegativeButton("忽略不再提醒", DialogClickListener(this, 0))
                        .setPositiveButton("申请授权", DialogClickListener(this, 1))
                        .setCancelable(false).create()
                    alertDialog.show()
                    // The flag is written as soon as the dialog shows, whichever button is pressed
                    // later, so the prompt appears at most once while the CONFIG prefs are kept;
                    // commit writes synchronously.
                    config.edit().putBoolean("isLocationTip", true).commit()
                }
            }
        }

        StatService.start(this)

        // This runs on every onCreate, including when the activity is recreated.
        TimeUtils.request(
            "https://api.quakeservice.example/earthquake/api/?from=dzsc_android&channel=${ChannelConfig.channel}",
            FlowCollectorAdapter(this, 1)
        )

    }

    @Composable
    fun MainContent() = ComposeLambdaSwitch(1, this)()

    /**
     * The lint warning is suppressed because this method does no permission check of its own;
     * onCreate calls it only after the grant check passes.
     */
    @SuppressLint("MissingPermission")
    fun startLocation() {
        try {
            // Any exception from creating or configuring the client is printed and swallowed, so
            // location failures never stop startup.
            locationClient = AMapLocationClient(this)
            locationClient.setLocationListener(LocationListener(this));
            val aMapLocationClientOption = AMapLocationClientOption()
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // The interval is in milliseconds: 2 * 1000 requests an update every 2000 ms.
            aMapLocationClientOption.setInterval((2 * 1000).toLong())
            locationClient.setLocationOption(aMapLocationClientOption)
            locationClient.startLocation()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        StatService.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location updates end with the activity.
        if (::locationClient.isInitialized) locationClient.onDestroy()
    }

    companion object {
        /**
         * JvmField exposes these as plain static fields to Java callers; latitude and longitude
         * start at 0.0.
         */
        @JvmField
        var latitude: Double = 0.0
        @JvmField
        var longitude: Double = 0.0
        @JvmField
        val initialState = 0
    }
}

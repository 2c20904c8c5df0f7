/*
 * Bundles several unrelated callbacks behind one Function0, picking one by kind and casting the
 * untyped payload and host fields to suit it. Kind 2 builds a map camera state and is the only
 * branch that returns a value; every other kind goes through runTask and returns Unit. Kind 0
 * parses a decoded quake text into a QuakeInfo and opens its detail screen. Kinds 1, 3 and 4 start
 * activities or finish first-run consent, and the rest forward HTTP/2 settings or new streams to a
 * connection listener. A payload or host of the wrong type for its kind throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.alritor.earthquake.DetailActivity
import com.alritor.earthquake.MainActivity
import com.alritor.earthquake.SettingActivity
import com.alritor.earthquake.WebActivity
import com.alritor.earthquake.WelcomeActivity
import com.mob.MobSDK
import model.QuakeInfo
import util.TimeUtils
import app.map.MapCameraState
import kotlin.jvm.internal.Ref
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.io.IOException

internal class BackgroundTask(
    kind: Int,
    val payload: Any?,
    val host: Any?,
) : Function0<Any> {
    private val kind: Int = kind

    /**
     * Settings-screen shortcut for kind 3: the version string becomes payload and the activity
     * becomes host.
     */
    constructor(activity: SettingActivity, version: String) : this(3, version, activity)

    override fun invoke(): Any {
        return when (kind) {
            2 -> {
                val state = MapCameraState()
                // The host float is the zoom; tilt and bearing are fixed at 0.
                val position = CameraPosition(payload as LatLng, (host as Ref.FloatRef).element, 0f, 0f)
                // Under the state's lock, the position either moves an attached map at once or,
                // when no map is attached yet, is kept in state.position.
                synchronized(state.lock) {
                    val mapInstance = state.map
                    if (mapInstance == null) {
                        state.position.value = position
                    } else {
                        mapInstance.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                    }
                }
                state
            }
            else -> {
                runTask()
                Unit
            }
        }
    }

    private fun runTask() {
        when (kind) {
            0 -> {
                val result = payload as String
                // Skips empty text and any text containing either of the two markers; indexOf
                // returning -1 means the marker is absent.
                if (!TextUtils.isEmpty(result) && result.indexOf("上周") <= -1 && result.indexOf("上月") <= -1) {
                    try {
                        // Today's date as yyyy-MM-dd, matched against the parsed time to set
                        // isToday.
                        val time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                            .format(Date(System.currentTimeMillis()))
                        val di = QuakeInfo()
                        // Each index below locates a marker in the decoded text. A missing marker
                        // gives -1, which makes a later substring or number parse throw, and the
                        // outer catch then drops the whole event without opening anything.
                        val sbText = Uri.decode(result)
                        val i = sbText.indexOf("测定：")
                        val i1 = sbText.indexOf("分在")
                        val i2 = sbText.indexOf("纬")
                        val i3 = sbText.indexOf("度，")
                        val i4 = sbText.indexOf("经")
                        val i5 = sbText.indexOf("度）")
                        val i6 = sbText.indexOf("发生")
                        val i7 = sbText.indexOf("级")
                        // The offsets skip marker lengths: i + 3 steps past the three-character
                        // marker, and i1 + 1 keeps the first character of the two-character marker
                        // that follows the time.
                        di.time = sbText.substring(i + 3, i1 + 1)
                        di.isToday = di.time.indexOf(time) != -1
                        di.location = sbText.substring(i1 + 2, i2 - 2)
                        // Latitude is negative unless its hemisphere marker appears; longitude
                        // below follows the same rule.
                        val nz = if (sbText.indexOf("北纬") > -1) "" else "-"
                        val nd = nz + sbText.substring(i2 + 1, i3)
                        di.latitude = nd.toDouble()
                        val dz = if (sbText.indexOf("东经") > -1) "" else "-"
                        val dd = dz + sbText.substring(i4 + 1, i5)
                        di.longitude = dd.toDouble()
                        di.magnitude = sbText.substring(i6 + 2, i7)
                        di.colorArgb = TimeUtils.levelOf(di.magnitude.toFloat())
                        // quakeLat starts at 0.0 and quakeLng falls back to 0.0, and either zero
                        // makes the distance unknown.
                        var quakeLat = 0.0
                        var quakeLng: Double
                        try {
                            quakeLat = di.latitude
                            quakeLng = di.longitude
                        } catch (e: Exception) {
                            e.printStackTrace()
                            quakeLng = 0.0
                        }
                        // -1 means the distance to the user is unknown
                        val distance: Double = if (MainActivity.latitude != 0.0 && MainActivity.longitude != 0.0 && quakeLat != 0.0 && quakeLng != 0.0) {
                            // calculateLineDistance returns meters, so dividing by 1000 gives
                            // kilometers, rounded half-up to two places: 123456 m becomes 123.456
                            // and then 123.46.
                            val temp = AMapUtils.calculateLineDistance(
                                LatLng(MainActivity.latitude, MainActivity.longitude),
                                LatLng(quakeLat, quakeLng)
                            ) / 1000
                            BigDecimal(temp.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                        } else {
                            -1.0
                        }
                        di.distance = distance
                        // Buckets by distance: unknown (-1) gives 0, up to 100 km is red, up to
                        // 300 km is blue and anything beyond is gray; for example, 250.5 km is
                        // blue.
                        di.color = when {
                            distance < 0 -> 0
                            distance <= 100 -> Color.RED
                            distance <= 300 -> Color.BLUE
                            else -> Color.GRAY
                        }
                        val times = TimeUtils.elapsedUnits(di.time)
                        // Only the first nonzero of elements 2, 1 and 0 is shown, so a larger unit
                        // hides the smaller ones; when all three are zero the suffix is empty.
                        di.timeSuffix = when {
                            times[2] != 0 -> "  [" + times[2] + "天前]"
                            times[1] != 0 -> "  [" + times[1] + "小时前]"
                            times[0] != 0 -> "  [" + times[0] + "分钟前]"
                            else -> ""
                        }
                        if (sbText.indexOf("深度") > -1) {
                            // Depth runs from just past its two-character marker to one character
                            // before the next marker.
                            di.depth = sbText.substring(sbText.indexOf("深度") + 2, sbText.indexOf("米") - 1)
                        } else {
                            di.depth = " - (以正式测定为准)"
                        }
                        // host must be a MainActivity here; the parsed QuakeInfo is sent under the
                        // data extra.
                        val intent = Intent(host as MainActivity, DetailActivity::class.java)
                        intent.putExtra("data", di)
                        host.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                val context = payload as Context
                val intent = Intent(context, DetailActivity::class.java)
                // payload supplies the Context to launch from, and host supplies the QuakeInfo to
                // show.
                intent.putExtra("data", host as QuakeInfo)
                context.startActivity(intent)
            }
            3 -> {
                try {
                    val intent = Intent(host as SettingActivity, WebActivity::class.java)
                    val stringBuilder = StringBuilder()
                    // The query carries the version from payload plus the device model and OS
                    // release; WebActivity receives it as url, with type set to feedback.
                    stringBuilder.append("https://app.feedback-host.example/feedback/user/?from=dzsc&platform=android&version=")
                        .append(payload as String)
                        .append("&device=${Build.MODEL}&deviceVersion=${Build.VERSION.RELEASE}")
                    intent.putExtra("url", stringBuilder.toString())
                    intent.putExtra("type", "feedback")
                    (host as SettingActivity).startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as MutableState<Boolean>).value = false
                MobSDK.submitPolicyGrantResult(true)
                MapsInitializer.updatePrivacyAgree(host as WelcomeActivity, true)
                // commit writes synchronously, so isFirst is stored as false before jumpToMain
                // runs.
                host.prefs.edit().putBoolean("isFirst", false).commit()
                host.jumpToMain()
            }
            5 -> {
                val connection = payload as Http2Connection
                // host wraps the Settings that go to the connection's listener along with the
                // connection.
                connection.listener.onSettings(connection, (host as Ref.ObjectRef<*>).element as Settings)
            }
            else -> {
                // An IOException here is logged and then closes the host stream with PROTOCOL_ERROR; a
                // second failure is ignored.
                try {
                    (payload as Http2Connection).listener.onStream(host as Http2Stream)
                } catch (e: IOException) {
                    Platform.get().log("Http2Connection.Listener failure for ${(payload as Http2Connection).connectionName}", Platform.INFO, e)
                    try {
                        (host as Http2Stream).close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ioe: IOException) {
                        // suppress
                    }
                }
            }
        }
    }
}

/*
 * Turns OkHttp replies into updates for one of four screens, chosen by the integer type on the
 * FlowCollectorAdapter passed in. onResponse reads the whole body as a string. It then parses it
 * as quake data, a version check, a list of notices or a mail page link. onFailure only resets the
 * matching loading flag or falls back to the mail screen. The adapter's target is cast to the
 * class that type names, so type and target must match or a ClassCastException is thrown.
 */
package app.response

import android.content.Intent
import android.graphics.Color
import model.QuakeInfo
import app.ui.FlowCollectorAdapter
import app.ui.QuakeParseTask
import util.TimeUtils
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.alritor.earthquake.DzViewModel
import com.alritor.earthquake.MainActivity
import com.alritor.earthquake.NoficeViewModel
import com.alritor.earthquake.SettingActivity
import com.alritor.earthquake.WebActivity
import java.io.IOException
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.internal.readBomAsCharset

/**
 * A single callback serves every request kind; the branch is picked by adapter.type (0 quake list,
 * 1 update check, 2 notices, anything else settings mail), not by the call or URL.
 */
class ResponseCallback(adapter: FlowCollectorAdapter) : Callback {
    /**
     * Stored as ResponseHandler but cast back to FlowCollectorAdapter in both callbacks, so only
     * that implementation may be passed in.
     */
    @JvmField
    val handler: ResponseHandler = adapter

    override fun onFailure(call: Call, e: IOException) {
        val adapter = handler as FlowCollectorAdapter
        val target = adapter.target
        // type 0: DzViewModel, 1: MainActivity, 2: NoficeViewModel, 其他: SettingActivity
        when (adapter.type) {
            2 -> {
                println("============onFail:29")
                (target as NoficeViewModel).flagState.value = false
            }
            0 -> {
                println("============onFail:29")
                (target as DzViewModel).loading.value = false
            }
            // A failed update check changes nothing on screen.
            1 -> {
                // 更新异常
            }
            else -> {
                val activity = target as SettingActivity
                // OkHttp invokes callbacks off the main thread, so the activity call is posted
                // with runOnUiThread.
                activity.runOnUiThread(activity::navigateToMail)
            }
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // A null body throws NullPointerException here, before any branch runs, so no loading flag
        // is reset for that request.
        val responseBody = response.body!! // Response Body
        // use closes the source even if reading throws, and the body is fully consumed into one
        // string before any parsing starts.
        val sReally = responseBody.source().use { source -> // using方法来自动关闭资源
            val contentType = responseBody.contentType() // body的类型
            val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            // A leading byte-order mark, if present, decides the charset and is skipped; otherwise
            // the content-type charset or UTF-8 applies.
            val bufferField = source.readString(source.readBomAsCharset(charset)) // 读取原始返回字符
            bufferField
        }

        val adapter = handler as FlowCollectorAdapter
        val target = adapter.target
        when (adapter.type) {
            0 -> {
                val handler = target as DzViewModel
                try {
                    val jsonObject = JSONObject(sReally)
                    val array = jsonObject.optJSONArray("shuju")
                    val wb = jsonObject.optJSONObject("sb")

                    val list = mutableListOf<QuakeInfo>()
                    val sdf =
                        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    val today = sdf.format(Date(System.currentTimeMillis()))

                    if (array != null) {
                        for (i in 0 until array.length()) {
                            val obj = array.optJSONObject(i)
                            val quakeInfo = QuakeInfo()
                            val c = obj.optString("M")
                            val time = obj.optString("O_TIME")
                            quakeInfo.magnitude = c
                            // toFloat throws on an empty or non-numeric magnitude; the catch below
                            // then drops the whole batch, so quakeList keeps its old value.
                            quakeInfo.colorArgb = TimeUtils.levelOf(c.toFloat())
                            quakeInfo.location = obj.optString("LOCATION_C")
                            // Marked as today when the time string contains today's date in
                            // yyyy-MM-dd form, for example "2024-05-01 08:12:00" contains
                            // "2024-05-01".
                            quakeInfo.isToday = time.indexOf(today) != -1
                            quakeInfo.depth = obj.optString("EPI_DEPTH")
                            quakeInfo.time = time
                            // The "0.0" default covers only a missing key; a present but
                            // non-numeric value throws and aborts the batch.
                            quakeInfo.longitude = obj.optString("EPI_LON", "0.0").toDouble()
                            quakeInfo.latitude = obj.optString("EPI_LAT", "0.0").toDouble()

                            // 计算距离
                            var distance = -1.0
                            // A zero coordinate on either side counts as unknown, so distance
                            // stays -1 and the colour below becomes transparent.
                            if (MainActivity.latitude != 0.0 && MainActivity.longitude != 0.0 &&
                                quakeInfo.latitude != 0.0 && quakeInfo.longitude != 0.0
                            ) {
                                // calculateLineDistance returns metres; dividing by 1000 gives
                                // kilometres, for example 123456.7 m gives 123.4567 km.
                                val dis = AMapUtils.calculateLineDistance(
                                    LatLng(MainActivity.latitude, MainActivity.longitude),
                                    LatLng(quakeInfo.latitude, quakeInfo.longitude)
                                ) / 1000
                                val bd = BigDecimal(dis.toDouble())
                                // Rounded half-up to two decimals, so 123.4567 becomes 123.46,
                                // which falls in the 100 to 300 band and is coloured blue.
                                distance = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                            }

                            quakeInfo.distance = distance
                            quakeInfo.color = when {
                                distance < 0 -> Color.TRANSPARENT
                                distance <= 100 -> Color.RED
                                distance <= 300 -> Color.BLUE
                                else -> Color.GRAY
                            }

                            // The largest non-zero unit wins, checking index 2, then 1, then 0;
                            // for example [5, 3, 0] yields " 3小时前", and all zeros leave no suffix.
                            val tmpTimes = TimeUtils.elapsedUnits(time)
                            quakeInfo.timeSuffix = when {
                                tmpTimes[2] != 0 -> " ${tmpTimes[2]}天前"
                                tmpTimes[1] != 0 -> " ${tmpTimes[1]}小时前"
                                tmpTimes[0] != 0 -> " ${tmpTimes[0]}分钟前"
                                else -> ""
                            }
                            list.add(quakeInfo)
                        }
                    }

                    // 处理微博信息
                    if (wb != null) {
                        val weibo = wb.optJSONArray("weibo")
                        if (weibo != null && weibo.length() > 0) {
                            // Only the first weibo entry is used. Its text is cut after the last
                            // 米, or else after the last 为准, so nothing after that marker is shown.
                            var weiboText = weibo.optJSONObject(0).optString("text")
                            weiboText = when {
                                weiboText.indexOf("米") > -1 ->
                                    weiboText.substring(0, weiboText.lastIndexOf("米") + 1)
                                weiboText.indexOf("为准") > -1 ->
                                    weiboText.substring(0, weiboText.lastIndexOf("为准") + 2)
                                else -> weiboText
                            }
                            // Set only when an entry exists; otherwise the previous emergency
                            // message stays.
                            handler.emergencyMessage.value = weiboText
                        }
                    }

                    handler.quakeList.value = list
                    // loading is cleared after the list is published, both here and in the catch
                    // below.
                    handler.loading.value = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.loading.value = false
                }
            }

            1 -> {
                val handler = target as MainActivity
                // An empty body skips the check silently.
                if (sReally.isNotEmpty()) {
                    try {
                        // 获取版本号
                        val jsonObject = JSONObject(sReally)
                        val version = jsonObject.optInt("aV")
                        val content = jsonObject.optString("aU")
                        val infoFlag = handler.packageManager.getPackageInfo(handler.packageName, 0).versionCode
                        // The prompt task is posted only when the installed versionCode is lower
                        // than the server's aV; an aV that is missing or zero never triggers it.
                        if (infoFlag < version)
                            handler.runOnUiThread(
                                QuakeParseTask(
                                    handler,
                                    content,
                                    1
                                )
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            2 -> {
                val handler = target as NoficeViewModel
                try {
                    // The body must be a JSON array; each element is read as a string.
                    val tmpArry = JSONArray(sReally)
                    val noficeInfos = mutableListOf<QuakeInfo>()
                    for (i in 0 until tmpArry.length()) {
                        var tmpData = tmpArry.optString(i)
                        if (tmpData.contains("千米")) {
                            // Unlike the weibo trimming, this cuts at the first occurrence. The +2
                            // keeps the two-character marker itself, and 千米 is tested before 为准
                            // and 公里.
                            tmpData = tmpData.substring(0, tmpData.indexOf("千米") + 2)
                        } else if (tmpData.contains("为准")) {
                            tmpData = tmpData.substring(0, tmpData.indexOf("为准") + 2)
                        } else if (tmpData.contains("公里")) {
                            tmpData = tmpData.substring(0, tmpData.indexOf("公里") + 2)
                        }
                        val quakeInfo = QuakeInfo()
                        // Index is 1-based, so the third notice gets "3".
                        quakeInfo.index = (i + 1).toString()
                        quakeInfo.text = tmpData
                        noficeInfos.add(quakeInfo)
                    }

                    handler.mutableState.value = noficeInfos
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Cleared outside the try, so the flag resets whether parsing succeeded or not.
                handler.flagState.value = false
            }

            else -> {
                val handler = target as SettingActivity
                try {
                    val jsonObject = JSONObject(sReally)
                    val mailUrl = jsonObject.optString("u")
                    val mailJb = jsonObject.optString("j")
                    // The web screen receives the parsed link as "url" and the "j" value as "jb".
                    val wb = Intent(handler, WebActivity::class.java)
                    wb.putExtra("url", mailUrl)
                    wb.putExtra("jb", mailJb)
                    handler.startActivity(wb)
                } catch (e: Exception) {
                    // An unreadable answer falls back as a failed request does.
                    e.printStackTrace()
                    handler.runOnUiThread(handler::navigateToMail)
                }
            }
        }
    }

}

/*
 * Quake display helpers that share one OkHttp client: request sends a GET whose answer goes to
 * ResponseCallback, and the rest turn report fields into elapsed times, band colours, marker icons
 * and marker-sized bitmaps. levelOf and magnitudeIcon split magnitudes at the same bounds.
 */
package util

import android.graphics.Bitmap
import android.graphics.Matrix
import app.response.ResponseCallback
import app.ui.FlowCollectorAdapter
import com.alritor.earthquake.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Requests to the quake web API, and the times, colours and icons that the quake reports are shown with.
 */
object TimeUtils {
    /** Every request goes through this client; a run may replace it. */
    @JvmField
    var client = OkHttpClient()

    /**
     * Side of a marker in pixels; zoomImageViaMatrix scales both dimensions to it.
     */
    private const val MARKER_SIZE = 60f

    /** A GET whose answer ResponseCallback hands to the handler's target, on OkHttp's thread. */
    @JvmStatic
    fun request(url: String, handler: FlowCollectorAdapter) {
        // enqueue returns at once, so the caller never waits for the answer.
        client.newCall(Request.Builder().url(url).build()).enqueue(ResponseCallback(handler))
    }

    /** Minutes, hours and days since a "yyyy-MM-dd HH:mm:ss" time, each counted whole; all 0 when it can't be read. */
    @JvmStatic
    fun elapsedUnits(time: String): Array<Int> {
        val then = try {
            // parse reads the string in the device's default time zone.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time)
        } catch (e: ParseException) {
            null
        } ?: return arrayOf(0, 0, 0)
        val minutes = (System.currentTimeMillis() - then.time) / 60000
        // Each count truncates: 1500 minutes gives 1500, 25 and 1, and a time in the future gives
        // negative counts.
        return arrayOf(minutes.toInt(), (minutes / 60).toInt(), (minutes / (60 * 24)).toInt())
    }

    /** The colour (ARGB) of a magnitude's band: below 3, below 5, below 6, and 6 or more. */
    @JvmStatic
    fun levelOf(magnitude: Float): Int = when {
        magnitude < 3f -> 0xFF388E3C.toInt()
        magnitude < 5f -> 0xFFF57C00.toInt()
        // Each bound is exclusive: 4.9 stays below 5 and 5.0 falls in the next band, while NaN
        // fails every test and takes the last band.
        magnitude < 6f -> 0xFFD32F2F.toInt()
        else -> 0xFF7B1FA2.toInt()
    }

    /** The map marker of a magnitude's band, in the colours of levelOf. */
    @JvmStatic
    fun magnitudeIcon(magnitude: Float): Int = when {
        magnitude < 3f -> R.drawable.magnitude_below_3
        magnitude < 5f -> R.drawable.magnitude_3_to_5
        magnitude < 6f -> R.drawable.magnitude_5_to_6
        else -> R.drawable.magnitude_6_up
    }

    /** The bitmap scaled with a Matrix to the size of a map marker. */
    @JvmStatic
    fun zoomImageViaMatrix(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // Width and height get separate factors: a 120×90 bitmap scales by 0.5 and about 0.67 to
        // 60×60, so the aspect ratio isn't kept.
        matrix.postScale(MARKER_SIZE / bitmap.width, MARKER_SIZE / bitmap.height)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

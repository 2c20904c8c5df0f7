/*
 * Draws one map marker per quake in markers. Each icon comes from the quake's magnitude through
 * TimeUtils.magnitudeIcon and TimeUtils.zoomImageViaMatrix, the title joins magnitude and
 * location, the snippet is the quake time, and info-window clicks go to a MapMarkerHandler for
 * that quake.
 */
package app.ui

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import app.map.Marker
import app.map.rememberMarkerState
import com.alritor.earthquake.MapActivity
import model.QuakeInfo
import util.TimeUtils

@Composable
fun MapMarkersContent(markers: List<QuakeInfo>, activity: MapActivity) {
    // first is a plain local, so on every recomposition the delayed showInfoWindow is posted again
    // for markers[0]. An empty list posts nothing.
    var first = true
    for (marker in markers) {
        val position = LatLng(marker.latitude, marker.longitude)
        val markerState = rememberMarkerState(position = position)
        Marker(
            state = markerState,
            anchor = Offset(0.5f, 0.5f),
            icon = BitmapDescriptorFactory.fromBitmap(
                TimeUtils.zoomImageViaMatrix(
                    BitmapFactory.decodeResource(
                        activity.resources,
                        TimeUtils.magnitudeIcon(marker.magnitude.toFloat())
                    )
                )
            ),
            title = "${marker.magnitude}级 [${marker.location}]",
            snippet = marker.time,
            onInfoWindowClick = MapMarkerHandler(0, activity, marker),
            infoContent = MarkerInfoContent
        )
        if (first) {
            first = false
            // Requires the composing thread to have a Looper, or the !! throws.
            Handler(Looper.myLooper()!!).postDelayed({ markerState.showInfoWindow() }, 250)
        }
    }
}

package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import app.map.Marker
import app.map.rememberMarkerState
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.alritor.earthquake.DetailActivity
import util.TimeUtils

/**
 * Detail map content: one marker at position, drawn with the quake's magnitude icon.
 */
class DetailMapContent(val position: LatLng, val activity: DetailActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Marker state remembered for the given position
        val markerState = rememberMarkerState(position = position)
        // Anchor (0.5, 0.5) centres the icon on the coordinate.
        val anchor = Offset(0.5f, 0.5f)
        val resources = activity.resources
        // activity.quakeInfo must be set before composition; if it is null this throws, and the
        // bitmap is decoded again each time composition is not skipped.
        val bitmap: Bitmap = BitmapFactory.decodeResource(
            resources,
            TimeUtils.magnitudeIcon(activity.quakeInfo!!.magnitude.toFloat())
        )
        val descriptor = BitmapDescriptorFactory.fromBitmap(TimeUtils.zoomImageViaMatrix(bitmap))
        // Centered marker drawn with the magnitude icon
        Marker(state = markerState, anchor = anchor, icon = descriptor)
    }
}

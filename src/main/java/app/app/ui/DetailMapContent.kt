package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.geometry.Offset
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.alritor.earthquake.DetailActivity
import kotlin.jvm.internal.p
import util.MarkerIcons

/**
 * Detail map content: one marker at position, drawn with the quake's magnitude icon.
 */
class DetailMapContent(val position: LatLng, val activity: DetailActivity) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: reuse the previous output
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end run only while a trace is in progress, keeping them paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -884786992, changed, -1,
                    "com.alritor.earthquake.DetailActivity.DetailView.<anonymous>.<anonymous> (DetailActivity.kt:170)"
                )
            }
            // Marker state remembered for the given position
            val markerState = p.d0(position, composer, 0x40, 0x1)
            // Anchor (0.5, 0.5) centres the icon on the coordinate.
            val anchor = Offset(0.5f, 0.5f)
            val resources = activity.resources
            // activity.quake must be set before composition; if it is null this throws, and the
            // bitmap is decoded again each time composition is not skipped.
            val bitmap: Bitmap = BitmapFactory.decodeResource(
                resources,
                MarkerIcons.magnitudeIcon(activity.quake!!.magnitude.toFloat())
            )
            val descriptor = BitmapDescriptorFactory.fromBitmap(MarkerIcons.markerBitmap(bitmap))
            // Centered marker drawn with the magnitude icon
            p.e(
                markerState, 0f, anchor, false, false, false, descriptor, 0f, null, null, null, false, 0f,
                false, null, null, null, null, composer, 2097544, 0, 262074
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

// Stand-in for a Compose wrapper of the AMap map SDK (not served): the state of one marker.
package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import app.ui.MultiLambda
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    val positionState = mutableStateOf(position)
    internal var marker: Marker? = null
    internal val infoWindowShown = mutableStateOf(false)

    fun showInfoWindow() {
        marker?.showInfoWindow()
        infoWindowShown.value = true
    }

    companion object {
        val Saver = Saver<MarkerState, Any>(MultiLambda.saveLatLng, { MarkerState(it as LatLng) })
    }
}

@Composable
fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState =
    rememberSaveable(saver = MarkerState.Saver) { MarkerState(position) }

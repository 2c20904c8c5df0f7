// Stand-in for a Compose wrapper of the AMap map SDK (not served): the camera of one map.
package app.map

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import app.ui.MultiLambda
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng

/** Until a map is attached the position is only held; once one is, it is moved there. */
class MapCameraState(initial: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 10f)) {
    val lock = Any()
    var map: AMap? = null
        set(value) {
            synchronized(lock) {
                field = value
                value?.moveCamera(CameraUpdateFactory.newCameraPosition(position.value))
            }
        }
    val position = mutableStateOf(initial)

    companion object {
        val Saver = Saver<MapCameraState, Any>(MultiLambda.saveCameraPosition, { MapCameraState(it as CameraPosition) })
    }
}

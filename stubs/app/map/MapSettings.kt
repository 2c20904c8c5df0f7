// Stand-in for a Compose wrapper of the AMap map SDK (not served): what the map shows and lets the user do.
package app.map

import com.amap.api.maps.AMap
import com.amap.api.maps.model.MyLocationStyle

enum class MapType(val value: Int) { NORMAL(AMap.MAP_TYPE_NORMAL), NIGHT(AMap.MAP_TYPE_NIGHT) }

data class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val myLocationStyle: MyLocationStyle? = null,
    val mapType: MapType = MapType.NORMAL,
)

data class MapUiSettings(
    val isZoomGesturesEnabled: Boolean = true,
    val isScaleControlsEnabled: Boolean = false,
    val isMyLocationButtonEnabled: Boolean = false,
)

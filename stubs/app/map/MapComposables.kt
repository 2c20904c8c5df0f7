// Stand-in for a Compose wrapper of the AMap map SDK (not served): the map composable and its markers. The map
// itself is the SDK stand-in's MapView, which draws nothing; a marker's info window is drawn here, over the map.
package app.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.amap.api.maps.AMap
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.Marker

/** A marker on the map, as the wrapper keeps it. */
class MarkerOverlayNode(val marker: Marker)

/** The map and the marker nodes placed on it. */
class MapApplier(val map: AMap) {
    val decorations = mutableListOf<MarkerOverlayNode>()
}

fun nodeForMarker(decorations: List<MarkerOverlayNode>, marker: Marker): MarkerOverlayNode? =
    decorations.firstOrNull { it.marker == marker }

private val LocalMapApplier = staticCompositionLocalOf<MapApplier> { error("Marker outside AMap") }

/**
 * The uiSettings argument is accepted but never read here, whereas the wrapper applies these
 * settings to the map's controls.
 */
@Composable
fun AMap(
    modifier: Modifier = Modifier,
    cameraState: MapCameraState = remember { MapCameraState() },
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    viewModel: LocationSource? = null,
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context) }
    val applier = remember { MapApplier(mapView.map) }
    DisposableEffect(cameraState) {
        cameraState.map = applier.map
        onDispose { cameraState.map = null }
    }
    SideEffect {
        applier.map.setLocationSource(viewModel)
        applier.map.setMyLocationStyle(properties.myLocationStyle)
        applier.map.setMyLocationEnabled(properties.isMyLocationEnabled)
        applier.map.setMapType(properties.mapType.value)
    }
    Box(modifier) {
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())
        CompositionLocalProvider(LocalMapApplier provides applier) { content() }
    }
}

@Composable
fun Marker(
    state: MarkerState,
    anchor: Offset = Offset(0.5f, 1f),
    icon: BitmapDescriptor? = null,
    title: String? = null,
    snippet: String? = null,
    onInfoWindowClick: (Marker) -> Unit = {},
    infoContent: (@Composable (Marker) -> Unit)? = null,
) {
    val applier = LocalMapApplier.current
    val node = remember(applier) { MarkerOverlayNode(applier.map.addMarker(state.positionState.value)) }
    val marker = node.marker
    SideEffect {
        marker.position = state.positionState.value
        marker.setAnchor(anchor.x, anchor.y)
        marker.icon = icon
        marker.title = title
        marker.snippet = snippet
    }
    DisposableEffect(node) {
        state.marker = marker
        applier.decorations.add(node)
        onDispose {
            applier.decorations.remove(node)
            state.marker = null
            marker.remove()
        }
    }
    if (state.infoWindowShown.value) {
        Box(
            Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally).padding(8.dp).background(Color.White)
                .clickable { onInfoWindowClick(marker) }.padding(8.dp)
        ) {
            if (infoContent != null) infoContent(marker) else Text(title.orEmpty(), color = Color.Black)
        }
    }
}

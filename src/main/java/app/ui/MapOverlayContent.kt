/*
 * Builds the quake map screen: a 40 dp header bar with a clickable map icon and a centred title,
 * above a rounded AMap that fills the rest. The camera starts at the first quake in markers, or at
 * a fixed default when the list is empty, and MapCameraState.Saver keeps it across saved state. A
 * LocationTrackingViewModel is created once per composition, tracks location while this content is
 * composed and is handed to AMap. MapMarkersContent draws the markers as the map's content.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.map.AMap
import app.map.MapCameraState
import app.map.MapProperties
import app.map.MapType
import app.map.MapUiSettings
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.alritor.earthquake.MapActivity
import com.alritor.earthquake.R
import com.alritor.earthquake.location.LocationTrackingViewModel
import model.QuakeInfo

@Composable
fun MapOverlayContent(markers: List<QuakeInfo>, activity: MapActivity) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(MaterialTheme.colorScheme.primary)
                .padding(horizontal = 10.dp, vertical = 0.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.map),
                contentDescription = "Map",
                modifier = Modifier
                    .width(30.dp)
                    .height(30.dp)
                    .align(Alignment.CenterStart)
                    .clickable(onClick = MapActivityAction(activity, 2)),
            )
            Text(
                text = "地震分布",
                modifier = Modifier
                    .align(Alignment.Center),
                fontSize = 16.sp,
            )
        }

        // Map view and markers
        var zoom = 3.5f
        var latitude = 30.0
        var longitude = 103.0
        // List order decides the start view: if markers[0] sits at 35.2, 110.4, the camera centres
        // there at zoom 5.0. An empty list gives 30.0, 103.0 at zoom 3.5.
        if (markers.isNotEmpty()) {
            latitude = markers[0].latitude
            longitude = markers[0].longitude
            zoom = 5.0f
        }
        val latLng = LatLng(latitude, longitude)

        // rememberSaveable runs this initializer only when no saved or remembered state exists. A
        // later change to markers therefore does not move the camera.
        val cameraState = rememberSaveable(saver = MapCameraState.Saver) {
            MapCameraState(CameraPosition.fromLatLngZoom(latLng, zoom))
        }

        val myLocationStyle = MyLocationStyle().apply {
            myLocationType(5)
        }

        // One view model per screen: tracking starts when the map enters the composition and
        // stops when it leaves, as when the activity is destroyed.
        val viewModel = remember { LocationTrackingViewModel() }
        DisposableEffect(viewModel) {
            viewModel.startTracking()
            onDispose { viewModel.stopTracking() }
        }

        // Night style follows the system dark theme and is read again on each recomposition.
        val mapType =
            if (isSystemInDarkTheme()) {
                MapType.NIGHT
            } else {
                MapType.NORMAL
            }

        AMap(
            modifier = Modifier
                .fillMaxSize()
                .padding(5.dp)
                .clip(RoundedCornerShape(10.dp)),
            cameraState = cameraState,
            properties = MapProperties(true, myLocationStyle, mapType),
            uiSettings = MapUiSettings(true, true, true),
            viewModel = viewModel
        ) {
            // Markers are composed inside the map content, so they get the same markers list that
            // set the start camera.
            MapMarkersContent(markers, activity)
        }
    }
}

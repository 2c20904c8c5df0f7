/*
 * Shows one quake's detail in Compose: onCreate keeps the QuakeInfo it was started with, and
 * DetailContent draws its card above a map. The map's camera comes from BackgroundTask case 2 with
 * the quake's position and zoom 8, and it is saved across recreation.
 */
package com.alritor.earthquake

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.map.AMap
import app.map.MapCameraState
import app.ui.BackgroundTask
import app.ui.ComposeLambdaSwitch
import app.ui.DetailCardContent
import app.ui.DetailMapContent
import com.amap.api.maps.model.LatLng
import kotlin.jvm.internal.Ref
import model.QuakeInfo

/**
 * One quake, opened with it as the "data" extra: its card, and a map centred on it with its marker.
 */
class DetailActivity : ComponentActivity() {
    var quakeInfo: QuakeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the activity without a QuakeInfo under data makes this non-null cast throw, so
        // onCreate fails.
        quakeInfo = intent.getSerializableExtra("data") as QuakeInfo
        setContent {
            ComposeLambdaSwitch(0, this)()
        }
    }

    @Composable
    fun DetailContent() {
        // The assertion holds because onCreate sets quakeInfo before any content is composed.
        val info = quakeInfo!!
        Card(
            modifier = Modifier.fillMaxWidth().padding(5.dp),
            shape = RoundedCornerShape(5.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
            content = { DetailCardContent(this@DetailActivity)(this) },
        )
        val latLng = LatLng(info.latitude, info.longitude)
        val zoom = Ref.FloatRef().apply { element = 8f }
        // rememberSaveable runs the builder only when nothing was saved, so after recreation the
        // restored camera is used and the map doesn't jump back to the quake.
        val cameraState = rememberSaveable(saver = MapCameraState.Saver) { BackgroundTask(2, latLng, zoom)() as MapCameraState }
        AMap(
            modifier = Modifier.fillMaxSize().padding(5.dp).clip(RoundedCornerShape(10.dp)),
            cameraState = cameraState,
        ) {
            DetailMapContent(latLng, this)()
        }
    }
}

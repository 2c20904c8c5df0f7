/*
 * Renders a map marker's info window as its title above its snippet, both in black.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.amap.api.maps.model.Marker

@JvmField
internal val MarkerInfoContent: @Composable (Marker) -> Unit = { marker ->
    Column(verticalArrangement = Arrangement.Top) {
        // A null title or snippet shows as an empty line.
        val title = marker.title ?: ""
        Text(text = title, color = Color.Black)
        val snippet = marker.snippet ?: ""
        Text(text = snippet, color = Color.Black)
    }
}

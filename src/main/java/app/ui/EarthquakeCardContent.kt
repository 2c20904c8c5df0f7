/*
 * Renders the body of one earthquake card in Compose from a single QuakeInfo. The top row shows an
 * optional "today" badge, the location and a trailing menu icon, and a divider separates it from
 * the details. The details row puts a column of coordinates, depth with an optional distance, and
 * time beside a colored magnitude label at its right end. Every value and color is read from the
 * quake at composition, and nothing is stored between recompositions.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alritor.earthquake.R
import kotlin.math.abs
import model.QuakeInfo

/**
 * Holds only the quake to show, so a new instance is needed to show a different event.
 */
internal class EarthquakeCardContent(private val quake: QuakeInfo) {
    /**
     * Declared as a member extension on ColumnScope, so it can only be called from inside a
     * Column's content with an instance in scope; the padded inner Column stacks header, divider
     * and details from the top.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .padding(10.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The badge and its trailing spacer are both inside this check, so non-today
                // quakes get no leading gap before the location.
                if (quake.isToday) {
                    Text(
                        text = "今天",
                        modifier = Modifier.background(Color(quake.colorArgb)).padding(2.dp),
                        fontSize = 12.sp,

                        style = TextStyle(color = Color.White)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                }
                // weight(1f) gives the location all leftover width, which pins the menu icon to
                // the row's right end and makes long locations shrink instead of pushing the icon
                // out.
                Text(
                    text = quake.location,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(fontWeight = FontWeight.W900),
                )
                // Only an image here, with no click handling attached in this code.
                Image(
                    painter = painterResource(R.drawable.ic_baseline_more_vert_24),
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp),
                    contentDescription = "More"
                )
            }
            Divider(
                modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outline
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) lets the details fill the free width while the magnitude keeps only
                // its own width on the right.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_baseline_location_on_24),
                            modifier = Modifier
                                .width(15.dp)
                                .height(15.dp),
                            contentDescription = "经纬度"
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        val latitude = quake.latitude
                        val longitude = quake.longitude
                        // The sign picks the hemisphere label and abs drops the sign from the
                        // number, so longitude -122.5 and latitude 37.8 give "西经:122.5  北纬:37.8";
                        // zero counts as east or north.
                        val dong = if (longitude >= 0) "东" else "西"
                        val bei = if (latitude >= 0) "北" else "南"
                        Text(
                            text = "${dong}经:${abs(longitude)}  ${bei}纬:${abs(latitude)}",
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_baseline_height_24),
                            modifier = Modifier
                                .width(15.dp)
                                .height(15.dp),
                            contentDescription = "深度"
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(text = "深度:${quake.depth}公里", fontSize = 14.sp)
                        // A negative distance hides both the spacer and the text, while 0f still
                        // shows as "距离:0.0公里"; this text takes quake.color, not colorArgb.
                        if (quake.distance >= 0f) {
                            Spacer(modifier = Modifier.width(15.dp))
                            Text(
                                text = "距离:${quake.distance}公里",
                                fontSize = 14.sp,
                                style = TextStyle(color = Color(quake.color))
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_baseline_timer_24),
                            modifier = Modifier
                                .width(15.dp)
                                .height(15.dp),
                            contentDescription = "时间"
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        // Time and its suffix are shown as given, joined by two spaces.
                        Text(text = "${quake.time}  ${quake.timeSuffix}", fontSize = 14.sp)
                    }
                }
                // Whole magnitudes are shown with one decimal place
                var magnitude = quake.magnitude
                // Only the presence of a dot is checked, so "5" becomes "5.0" while "4.25" is kept
                // unchanged rather than rounded.
                magnitude = if (!magnitude.contains(".")) "$magnitude.0" else magnitude
                // Fill and outline both get the quake's colorArgb.
                TextWithOutline(
                    text = magnitude,
                    color = Color(quake.colorArgb),
                    outlineColor = Color(quake.colorArgb),
                    outlineWidth = 1.dp
                )
                // Keeps the magnitude 5dp in from the card's inner padding on the right.
                Spacer(modifier = Modifier.width(5.dp))
            }
        }
    }

}

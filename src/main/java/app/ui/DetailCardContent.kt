/*
 * Draws the body of an earthquake detail card from the record held by the DetailActivity passed
 * in. The class is itself a composable function of ColumnScope, so an instance can be handed to
 * any slot that expects column content. Each call of invoke reads the activity's current
 * quakeInfo. The layout runs top to bottom: a header row with an optional badge and the location,
 * a divider, then a row with a three-line column of facts on the left and the outlined magnitude
 * on the right.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import com.alritor.earthquake.DetailActivity
import com.alritor.earthquake.R
import kotlin.math.abs

class DetailCardContent(
    private val activity: DetailActivity
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // quakeInfo must be set before this content is composed, because the non-null assertion
        // throws a NullPointerException if it is null. The scope parameter is never used, since
        // the inner Column places all the children itself.
        val info = activity.quakeInfo!!
        Column(modifier = Modifier.padding(10.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The badge only appears for quakes flagged as today, and shares info.colorArgb with
                // the magnitude so both read as one severity color.
                if (info.isToday) {
                    Text(
                        text = "今天",
                        modifier = Modifier
                            .background(Color(info.colorArgb))
                            .padding(2.dp),
                        fontSize = 12.sp,
                        style = TextStyle(
                            color = Color.White
                        ),
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                }
                // The 1f weight gives the location all the width left after the badge, so a long
                // name stays inside the row instead of pushing past it.
                Text(
                    text = info.location,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        fontWeight = FontWeight.W900,
                    ),
                )
            }
            // The divider takes the theme's outline color, so it follows whichever color scheme is
            // active.
            Divider(
                modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outline
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted column fills the free width, which keeps the magnitude at its
                // natural size at the end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each hemisphere label is chosen by sign, and the numbers are shown as
                        // absolute values, so a longitude of -73.5 prints with the "西" label and
                        // 73.5. Because the test is >=, a value of exactly 0 takes the "东" or "北"
                        // label.
                        val dongxi = if (info.longitude >= 0) "东" else "西"
                        val nanbei = if (info.latitude >= 0) "北" else "南"
                        val longitude = abs(info.longitude)
                        Image(
                            painter = painterResource(id = R.drawable.icon_latlng),
                            contentDescription = "经纬度",
                            modifier = Modifier.width(15.dp).height(15.dp),
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            "${dongxi}经:${longitude}  ${nanbei}纬:${abs(info.latitude)}",
                            fontSize = 14.sp,
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_depth),
                            contentDescription = "深度",
                            modifier = Modifier.width(15.dp).height(15.dp),
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = "深度:${info.depth}公里",
                            fontSize = 14.sp,
                        )
                        // A negative distance hides both the spacer and the distance text, while a
                        // distance of 0 is still shown.
                        if (info.distance >= 0) {
                            Spacer(modifier = Modifier.width(15.dp))
                            Text(
                                text = "距离:${info.distance}公里",
                                fontSize = 14.sp,
                                style = TextStyle(
                                    color = Color(info.color)
                                )
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_time),
                            contentDescription = "时间",
                            modifier = Modifier.width(15.dp).height(15.dp),
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = "${info.time}  ${info.timeSuffix}",
                            fontSize = 14.sp,
                        )
                    }
                }
                // Always show the magnitude with a decimal part
                val magnitudeText = if (info.magnitude.contains(".")) {
                    // The test works on the text, not on a number, so "4.6" passes through
                    // unchanged and "5" goes to the else branch and becomes "5.0".
                    info.magnitude
                } else {
                    "${info.magnitude}.0"
                }
                val magnitudeColor = Color(info.colorArgb)
                // magnitudeColor fills both color arguments of TextWithOutline, and it is built
                // from the same colorArgb as the header badge.
                TextWithOutline(
                    magnitudeText,
                    magnitudeColor,
                    magnitudeColor,
                    1.dp
                )
                // This trailing spacer adds 5.dp to the Column's 10.dp padding between the
                // magnitude and the card's right edge.
                Spacer(modifier = Modifier.width(5.dp))
            }
        }
    }
}

/*
 * Draws the settings screen as a full-size column: a title bar with a back icon, a card of
 * subscription settings, a card of push message content that fills the remaining height, and a
 * footer with version details and three text links. The activity supplies resources, package
 * details and the context for every click handler. The two Boolean states are passed through to
 * SubscriptionSettingsCard unchanged. The screen is shown by calling the instance as a composable
 * function, and it keeps no state of its own, so every changing value arrives through the
 * constructor arguments.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alritor.earthquake.SettingActivity

/**
 * The two states belong to the caller and are only forwarded from here, so any change made through
 * them is visible to whoever created them.
 */
class SettingsScreen(
    private val activity: SettingActivity,
    private val firstState: MutableState<Boolean>,
    private val secondState: MutableState<Boolean>
) {
    /**
     * The deprecation suppression covers the getPackageInfo overload that takes int flags, which
     * Android marks deprecated from API 33.
     */
    @Composable
    @Suppress("DEPRECATION")
    operator fun invoke() {
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            // Arrangement.Top stacks the title bar, cards and footer from the top, and the
            // weighted second card absorbs the leftover height, which keeps the footer at the
            // bottom.
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // Custom Title Bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 10.dp)
                ) {
                    // Back Button
                    Image(
                        painter = painterResource(id = com.alritor.earthquake.R.drawable.back),
                        contentDescription = "Back",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable(onClick = ClickAction(context = activity, 0))
                    )

                    // Title
                    Text(
                        text = "消息通知与设置",
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 16.sp,
                    )
                }
                // Main Content Card
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    shape = RoundedCornerShape(5.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                ) {
                    // SubscriptionSettingsCard is built and then invoked with this, the Card's
                    // ColumnScope receiver, so its content is laid out as the card's column
                    // children.
                    SubscriptionSettingsCard(
                        firstState,
                        secondState,
                        activity,
                    )(this)
                }
                // weight(1f) gives this card the vertical space left after the other children are
                // measured, so the footer stays at the bottom whether the push content is short or
                // long.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(5.dp),
                    shape = RoundedCornerShape(5.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                ) {
                    // Receives only the activity, since this screen passes no state to this card.
                    SettingsPushMessageContent(activity)
                }
                // 底部
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Runs on every recomposition of this screen and looks up the app's own
                    // package with no flags.
                    val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    // versionName can be null. The concatenation below then shows the text null
                    // after the V, while the feedback link uses orEmpty and passes an empty string
                    // instead.
                    val version: String? = pInfo.versionName
                    val device =
                        activity.getString(com.alritor.earthquake.R.string.emsc_instruments) +
                                "  V" + version + "  " +
                                "粤ICP备00000000号-1A"
                    // A centered light gray line built from the resource string, the version and
                    // the fixed trailing text.
                    Text(
                        text = device,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color.LightGray,
                            fontSize = 14.sp,
                        )
                    )
                    // The three links sit centered in one row, and the spaces inside each label
                    // widen its clickable area and separate the links.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each link hands ClickAction the activity and a different integer, 1 and
                        // 2 here, while the back button uses 0; ClickAction decides what each
                        // number does.
                        Text(
                            "  震情动态  ",
                            modifier = Modifier.clickable(onClick = ClickAction(activity, 1)),
                            style = TextStyle(fontSize = 14.sp),
                        )
                        Text(
                            "  隐私政策  ",
                            modifier = Modifier.clickable(onClick = ClickAction(activity, 2)),
                            style = TextStyle(fontSize = 14.sp),
                        )
                        // A new BackgroundTask is created and invoked on every tap, receiving the
                        // activity and the version string, or an empty string when versionName is
                        // null.
                        Text(
                            "  软件反馈  ",
                            modifier = Modifier.clickable(
                                onClick = { BackgroundTask(
                                    activity,
                                    version.orEmpty()
                                )() }
                            ),
                            style = TextStyle(fontSize = 14.sp),
                        )
                    }
                }
            }
        }
    }
}

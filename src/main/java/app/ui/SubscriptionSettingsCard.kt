/*
 * Renders a padded column with a green heading for earthquake bulletin messages, a divider, and
 * two labelled switches for subscription status and notification-bar push. Both switches read
 * their checked value from the two MutableState<Boolean> fields, so each recomposition shows
 * whatever those shared states hold. Each switch's change handler is a SwitchToggleListener built
 * from the activity, the switch's own state, the other state and an index. The two rows pass the
 * same pair of states in swapped order, with index 0 for subscribe and 1 for push.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alritor.earthquake.SettingActivity

class SubscriptionSettingsCard(
    private val subscribeState: MutableState<Boolean>,
    private val pushState: MutableState<Boolean>,
    private val settingActivity: SettingActivity
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // run makes the padded Modifier the receiver, so the this passed to Column is that 10.dp
        // padding and not the incoming ColumnScope.
        Modifier.padding(10.dp).run {
            Column(this) {
                Text(
                    text = "消息类型：地震消息速报",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    style = TextStyle(
                        color = Color(0xFF00BC00),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W900
                    )
                )
                Divider(
                    modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.outline
                )
                // CenterVertically lines the label's text up with the middle of the taller switch.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the label all leftover row width, which pushes the switch
                    // to the right edge.
                    Text(
                        "订阅状态",
                        modifier = Modifier.weight(1f)
                    )
                    // checked only mirrors subscribeState, so the switch moves only when the
                    // listener or other code writes that state.
                    Switch(
                        checked = subscribeState.value,
                        onCheckedChange = SwitchToggleListener(settingActivity, subscribeState, pushState, 0),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.Green,
                            checkedTrackColor = Color.Gray,
                            uncheckedThumbColor = Color.DarkGray,
                            uncheckedTrackColor = Color.LightGray
                        )
                    )
                }
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "接受订阅时通知栏推送",
                        modifier = Modifier.weight(1f)
                    )
                    Switch(
                        checked = pushState.value,
                        onCheckedChange = SwitchToggleListener(settingActivity, pushState, subscribeState, 1),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.Green,
                            checkedTrackColor = Color.Gray,
                            uncheckedThumbColor = Color.DarkGray,
                            uncheckedTrackColor = Color.LightGray
                        )
                    )
                }
            }
        }
    }
}

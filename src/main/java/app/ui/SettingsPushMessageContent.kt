/*
 * Lays out a settings section as a padded column: a bold green heading, a thin outline-coloured
 * divider, then the notice list from the activity's noficeViewModel filling the remaining space.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alritor.earthquake.SettingActivity

/**
 * The ColumnScope receiver means callers can only place this inside a Column; the weight below
 * belongs to the inner Column's scope, not the receiver's.
 */
@Composable
fun ColumnScope.SettingsPushMessageContent(settingActivity: SettingActivity) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The heading colour is a fixed ARGB value rather than a theme colour, so it does not
        // change with the colour scheme.
        Text(
            text = "最新推送消息",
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
        // weight(1f) gives the list the height left after the heading and divider.
        RefreshableNoticeList(
            noticeViewModel = settingActivity.noficeViewModel,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(MaterialTheme.colorScheme.surface)
        )
    }
}

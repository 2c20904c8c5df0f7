/*
 * Builds the main screen as one column: a 40dp bar with two clickable icons around the app title,
 * the view model's refreshable quake list taking the remaining height, and an optional red
 * scrolling banner at the bottom. The banner text comes from the view model's emergencyMessage,
 * collected as state so a new message recomposes the column. The banner appears only when the
 * message contains 测定, its embedded month-day-hour-minute time parses, and that time is later than
 * the newest quakeList item (or the list is empty). Tapping an icon or the banner creates a helper
 * object with the activity and invokes it at once.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alritor.earthquake.MainActivity
import com.alritor.earthquake.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 主Activity的主要界面视图
 *
 * @param activity : 主Activity
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainActivityTopBarContent(activity: MainActivity){
    // 界面分为顶部、中间主界面和底部紧急消息
    Column(verticalArrangement = Arrangement.Top) {
        Box(modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary)
            .padding(horizontal = 10.dp)) {
            // Read from string resources on every composition.
            val title = activity.getString(R.string.app_name)
            // 顶部左侧的按钮：设置按钮
            Image(painter = painterResource(id = R.mipmap.setting),
                contentDescription = "Bell",
                modifier = Modifier
                    .width(35.dp)
                    .height(35.dp)
                    .padding(3.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // The left icon passes index 0; a new launcher object is created and
                        // invoked on every tap.
                        ActivityLauncher(activity, 0)()
                    })
            // 顶部中间的文字：标题
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp)
            // 顶部右侧的按钮：地图按钮
            Image(
                painter = painterResource(id = R.mipmap.earth),
                contentDescription = "Map",
                modifier = Modifier
                    .width(35.dp)
                    .height(35.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // Same launcher type, with index 1 for the right icon.
                        ActivityLauncher(activity, 1)()
                    }
            )
        }

        // 中间主界面
        RefreshableList(dzViewModel = activity.dzViewModel, modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .background(MaterialTheme.colorScheme.surface))
        // 底部紧急消息显示
        val emergencyInfo = activity.dzViewModel.emergencyMessage.collectAsState().value
        // Starts false, so an empty message or one without 测定 never shows the banner.
        var needShowEmergency = false
        if(emergencyInfo.isNotEmpty()){ // 有紧急消息
            if(emergencyInfo.contains("测定")){ // 是地震消息
                // “测定：”和“分在”之间的文字是时间，格式：12月06日17时32分
                val start = emergencyInfo.indexOf("测定：") + 3
                // Example: for text containing 测定：12月06日17时32分在, start points just past the
                // full-width colon and end just past 分, so the substring is 12月06日17时32分.
                val end = emergencyInfo.indexOf("分在") + 1
                try {
                    val strTime = emergencyInfo.substring(start,end).replace("在","")
                    // The same pattern gives the current year here and parses the newest list
                    // item's time below, whose first 16 characters must match it.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    // The first four characters of this string are the current year, which the
                    // message text lacks.
                    val toTimeStr = dateFormat.format(Date(System.currentTimeMillis()))
                    // Set before parsing; any exception below resets it to false.
                    needShowEmergency = true
                    // 补上当前年份和秒数后转换为Date
                    val emergencyTime = SimpleDateFormat("yyyy年MM月dd日HH时mm分ss", Locale.getDefault()).parse(
                        toTimeStr.substring(0, 4) + "年" + strTime + "00")
                    if(activity.dzViewModel.quakeList.value.isNotEmpty()){ // 如果地震列表不为空
                        // 列表最新一条的时间
                        val latestTime = activity.dzViewModel.quakeList.value[0].time.substring(0, 16)
                        val latestTimeLong = dateFormat.parse(latestTime)
                        // Both sides have minute precision, so a list item in the same minute as
                        // the message compares equal and hides the banner, as does a null parse
                        // result for the latest time.
                        if(latestTimeLong == null || latestTimeLong.compareTo(emergencyTime) >= 0){
                            // 最新一条的时间不比emergencyTime早,则不显示紧急信息
                            needShowEmergency = false
                        }
                    }
                } catch (e: Exception) {
                    // Catches missing markers that make the substring indices invalid, a list time
                    // shorter than 16 characters, and parse failures; each of these hides the
                    // banner.
                    needShowEmergency = false
                }
            }
        }
        // A red 30dp strip below the list, shown only when every check above passed.
        if (needShowEmergency ){
            Box(modifier = Modifier
                .height(30.dp)
                .background(Color.Red), contentAlignment = Alignment.Center){
                // 自动循环滚动的文本
                Text(text = "【插播最新消息】"+emergencyInfo,
                    style = TextStyle(color = Color.White),
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE).background(Color.Red).clickable {
                        // Tapping the banner builds BackgroundTask with code 0 and the full
                        // message text and invokes it at once.
                        BackgroundTask(0,emergencyInfo,activity)()
                    })
            }
        }
    }
}

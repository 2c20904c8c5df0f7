/*
 * Fills the whole window with a Surface painted in the theme background colour and places the
 * activity's top-bar layout inside it.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.alritor.earthquake.MainActivity

/**
 * 主Activity的主要界面视图
 *
 * @param activity : 主Activity
 */
@Composable
fun MainActivitySurfaceContent(activity:MainActivity){
    // Only the background colour comes from MaterialTheme; all layout is delegated to the inner
    // content.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        MainActivityTopBarContent(activity = activity)
    }
}

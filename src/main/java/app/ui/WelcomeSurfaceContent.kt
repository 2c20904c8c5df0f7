/*
 * Fills the screen with a Surface in the theme's background colour and places the welcome logo
 * content, which can also show the privacy dialog, inside it.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alritor.earthquake.WelcomeActivity

@Composable
fun WelcomeSurfaceContent(activity: WelcomeActivity) {
    // A surface container using the 'background' color from the theme
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        WelcomeLogoContent(activity)
    }
}

package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alritor.earthquake.R
import com.alritor.earthquake.WelcomeActivity

@Composable
fun WelcomeLogoContent(activity: WelcomeActivity) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Center logo
        Image(
            painter = painterResource(id = R.drawable.about),
            contentDescription = "Logo",
            modifier = Modifier
                .align(Alignment.Center)
                .size(200.dp)
        )
        // Checked on every recomposition, so while firstFlag stays true the privacy dialog is
        // requested again each time this content recomposes.
        if (activity.firstFlag) {
            activity.PrivacyDialog()
        }
    }
}

package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTheme {

    /**
     * Only the tenth text style slot is given. Line height 24sp over font size 16sp gives a 1.5
     * ratio, and letter spacing is 0.5sp. Every null slot and field falls back to the library
     * defaults.
     */
    @JvmField
    val typography = Typography(
        bodyLarge = TextStyle(
            fontFamily = FontFamily.Default, // FontFamily
            fontWeight = FontWeight.Normal, // FontWeight
            fontSize = 16.sp, // FontSize
            lineHeight = 24.sp, // LineHeight
            letterSpacing = 0.5.sp // LetterSpacing
        )
    )
}

/**
 * The app's Material theme: light gray title bars on white, or dark gray on black in the dark.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val black = Color(ThemeColors.black.toULong())
    val white = Color(ThemeColors.white.toULong())
    val colorScheme = if (isSystemInDarkTheme()) {
        darkColorScheme(
            primary = Color(ThemeColors.darkGray.toULong()), onPrimary = white,
            background = black, onBackground = white, surface = black, onSurface = white
        )
    } else {
        lightColorScheme(
            primary = Color(ThemeColors.lightGray.toULong()), onPrimary = black,
            background = white, onBackground = black, surface = white, onSurface = black
        )
    }
    MaterialTheme(colorScheme = colorScheme, typography = AppTheme.typography, content = content)
}

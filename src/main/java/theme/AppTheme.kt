/*
 * Builds the app's Material 3 theme: one shared typography and a light or dark colour scheme
 * picked from the system setting, both passed to MaterialTheme around the given content.
 */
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

/**
 * typography is built once and shared by every AppTheme call.
 */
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
 * The app's Material theme in the grays of ThemeColors. The title bars and the dialog buttons take a blue gray
 * between them, on which the black or white title reads, as the buttons do on their dialog.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // ThemeColors values are converted to ULong and given to Color's packed-value constructor, so
    // they are read as Compose's packed colour values, not as ARGB ints.
    val black = Color(ThemeColors.black.toULong())
    val white = Color(ThemeColors.white.toULong())
    val primary = Color(0xFF607D8B)
    // This is read during composition, so a change of the system's dark setting recomposes with
    // the other scheme.
    val colorScheme = if (isSystemInDarkTheme()) {
        darkColorScheme(
            primary = primary, onPrimary = white, background = black, onBackground = white,
            surface = Color(ThemeColors.darkGray.toULong()), onSurface = white
        )
    } else {
        // Both schemes share primary and onPrimary; only background, surface and their on-colours
        // swap.
        lightColorScheme(
            primary = primary, onPrimary = white, background = white, onBackground = black,
            surface = Color(ThemeColors.lightGray.toULong()), onSurface = black
        )
    }
    MaterialTheme(colorScheme = colorScheme, typography = AppTheme.typography, content = content)
}

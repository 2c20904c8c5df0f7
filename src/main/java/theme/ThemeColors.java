/*
 * Compose color constants packed as long values from ARGB hex literals; darkGray is assigned
 * inside the static initializer.
 */
package theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ThemeColors {
    public static final long white = ColorKt.Color(0xFFFFFFFFL);
    public static final long black = ColorKt.Color(0xFF000000L);
    public static final long lightGray = ColorKt.Color(0xFFEEEEEEL);
    public static final long darkGray;

    static {
        ColorKt.Color(0xFFCCCCCCL);
        ColorKt.Color(0xFF666666L);
        darkGray = ColorKt.Color(0xFF333333L);
        ColorKt.Color(0xFFDDDDDDL);
    }
}

package theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTheme {

    /**
     * Only the tenth text style slot is given. Line height 24sp over font size 16sp gives a 1.5
     * ratio, and letter spacing is 0.5sp. Every null slot and field falls back to the library
     * defaults.
     */
    public static final Typography typography = new Typography(null, null, null, null,
            null, null, null, null, null,
            new TextStyle(
                    0L,
                    TextUnitKt.getSp(16), // FontSize
                    FontWeight.Companion.getNormal(), // FontWeight
                    null,
                    null,
                    FontFamily.Companion.getDefault(), // FontFamily
                    null,
                    TextUnitKt.getSp(0.5), // LetterSpacing
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    TextUnitKt.getSp(24), // LineHeight
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16645977,
                    null
            ), null, null, null, null,
            null, 32255, null
    );
}

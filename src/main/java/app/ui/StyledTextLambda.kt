package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class StyledTextLambda(
    private val text: String,
    private val color: Long,
    private val backgroundColor: Long,
    private val alpha: Float
) : (@Composable () -> Unit) {
    /**
     * The colors are packed Color values and alpha the outline width in dp, as TextWithOutline takes them.
     */
    @Composable
    override fun invoke() = TextWithOutline(text, Color(color.toULong()), Color(backgroundColor.toULong()), Dp(alpha))
}

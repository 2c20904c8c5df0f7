package app.ui

import androidx.compose.runtime.Composable

class StyledTextLambda(
    private val text: String,
    private val color: Long,
    private val backgroundColor: Long,
    private val alpha: Float
) : (@Composable () -> Unit) {
    /**
     * The colors stay as Long values and go straight to TextWithOutline.
     */
    @Composable
    override fun invoke() = TextWithOutline(text, color, backgroundColor, alpha)
}

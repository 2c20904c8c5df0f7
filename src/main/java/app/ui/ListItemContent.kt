/*
 * Draws one list row for a QuakeInfo: grey text joining the item's index and text with an
 * ideographic comma, then a divider.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import model.QuakeInfo

/**
 * Holds the list snapshot that row indexes refer to.
 */
class ListItemContent(val items: List<QuakeInfo>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException; LazyColumnContent only asks for
        // indexes below items.size.
        val item = items[index]
        Text(
            text = item.index + "\u3001" + item.text,
            style = TextStyle(color = Color(0xFF666666))
        )
        // The 5 dp top and bottom padding spaces rows apart; the theme's outline colour tints the
        // 1 dp line.
        Divider(
            modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outline
        )
    }
}

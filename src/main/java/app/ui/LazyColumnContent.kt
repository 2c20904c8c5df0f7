/*
 * Fills a lazy list with one row per QuakeInfo in the observed state, drawing each row through
 * ListItemContent.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import model.QuakeInfo

class LazyColumnContent(val state: State<List<QuakeInfo>>) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val value = state.value
        val itemContent = ListItemContent(value)
        // The count and the rows come from the same snapshot, so every index stays inside the
        // list.
        scope.items(value.size) { index -> itemContent(this, index) }
    }
}

/*
 * Shows a notice view model's state as a lazy list inside a Box, with LazyColumnContent turning
 * the collected state into the list's items.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.alritor.earthquake.NoficeViewModel

/**
 * A Box holding a LazyColumn whose items follow the view model's state.
 */
@Composable
fun RefreshableNoticeList(noticeViewModel: NoficeViewModel, modifier: Modifier = Modifier) {
    // Recomposes this function whenever viewModel.state emits a new value.
    val collectAsState = noticeViewModel.state.collectAsState()
    Box(modifier) {
        // The item content is rebuilt only when the state object changes, not on every
        // recomposition.
        val content = remember(collectAsState) { LazyColumnContent(collectAsState) }
        // All item layout comes from the remembered lambda; this function adds only the Box and
        // its modifier.
        LazyColumn(content = content)
    }
}

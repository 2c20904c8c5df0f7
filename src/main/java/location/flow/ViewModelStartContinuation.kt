/*
 * Collects the view model's event flow, calling onEvent per event and throwing
 * IllegalStateException on a null one.
 */
package location.flow

import com.alritor.earthquake.location.BaseViewModel

class ViewModelStartContinuation(private val viewModel: BaseViewModel) {
    suspend operator fun invoke() {
        viewModel.eventFlow.collect(ViewModelCollector(viewModel, 0))
    }
}

/*
 * Sends the stored event into the view model's event channel, suspending while the channel cannot
 * take it.
 */
package location.flow

import com.alritor.earthquake.location.BaseViewModel

class ViewModelCollectContinuation(
    private val viewModel: BaseViewModel,
    private val flow: ViewModelEvent) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(flow)
    }
}

/*
 * Sets the view model's loading flag, then requests the channel-specific endpoint through
 * TimeUtils.request with the view model wrapped as a single-value FlowCollectorAdapter.
 */
package app.ui

import com.alritor.earthquake.DzViewModel
import config.ChannelConfig
import util.TimeUtils

internal class SubmitDzCoroutine(private val viewModel: DzViewModel) {
    fun invokeSuspend() {
        viewModel.loading.value = true
        val url = "https://api.quake.example/api/dzsb.php?from=dzsc_android&channel=" + ChannelConfig.channel
        val flow = FlowCollectorAdapter(viewModel, 0)
        TimeUtils.request(url, flow)
    }
}

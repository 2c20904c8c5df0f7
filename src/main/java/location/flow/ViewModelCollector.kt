package location.flow

import com.alritor.earthquake.location.BaseViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Collector whose behaviour is chosen by [kind]. */
@Suppress("UNCHECKED_CAST")
class ViewModelCollector(private val viewModel: Any?, private val kind: Int) : FlowCollector<Any?> {
    /**
     * Kind 0 needs a BaseViewModel and every other kind a FlowCollector; any other type throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // onEvent takes no argument, so the emitted value is only seen by this call.
                checkNotNull(value)
                (viewModel as BaseViewModel).onEvent()
            }
            // forwards only non-null values to the wrapped collector
            else -> if (value != null) {
                (viewModel as FlowCollector<Any?>).emit(value)
            }
        }
    }

}

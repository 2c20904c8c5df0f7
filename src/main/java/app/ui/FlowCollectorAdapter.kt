package app.ui

import app.response.ResponseHandler
import location.flow.ViewModelCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * type selects how target is read: 0 emits it as one value, 1 collects it as a Flow, anything else
 * runs it as a builder block.
 */
class FlowCollectorAdapter(val target: Any?, val type: Int) : Flow<Any?>, ResponseHandler {
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 2)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (type) {
            0 -> collector.emit(target)
            @Suppress("UNCHECKED_CAST")
            1 -> (target as Flow<Any?>).collect(ViewModelCollector(collector, 1))
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as suspend FlowCollector<Any?>.() -> Unit
                // Runs the block through a safe collector, as the flow builder does
                flow(block).collect(collector)
            }
        }
    }
}

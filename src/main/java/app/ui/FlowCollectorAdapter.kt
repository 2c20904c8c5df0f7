package app.ui

import flowutil.ForwardingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * kind selects how source is read: 0 emits it as one value, 1 collects it as a Flow, anything else
 * runs it as a builder block.
 */
class FlowCollectorAdapter(private val source: Any?, private val kind: Int) : Flow<Any?> {
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 2)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> collector.emit(source)
            @Suppress("UNCHECKED_CAST")
            1 -> (source as Flow<Any?>).collect(ForwardingCollector(collector, 1))
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = source as suspend FlowCollector<Any?>.() -> Unit
                // Runs the block through a safe collector, as the flow builder does
                flow(block).collect(collector)
            }
        }
    }
}

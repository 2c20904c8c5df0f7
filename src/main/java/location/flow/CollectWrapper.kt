package location.flow

import kotlinx.coroutines.CoroutineScope

/** Runs [block] on the scope the coroutine was started with. */
class CollectWrapper(private val block: suspend CoroutineScope.() -> Unit) {
    /**
     * The block runs in the calling coroutine; scope only serves as its receiver.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.block()
    }
}

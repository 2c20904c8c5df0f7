/*
 * Each kind pairs one cast of task with one cast of the incoming value, so a caller must build the
 * object with the kind that matches both types, or the branch fails with ClassCastException.
 */
package location.flow

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import app.map.MapApplier
import app.map.nodeForMarker
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.sync.Semaphore

/** Single-argument callback shared by several call sites; [kind] selects what it does with [task]. */
@Suppress("UNCHECKED_CAST")
class TaskCallbackFunction(val task: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * The throwable is never used. Kind 8 resumes the continuation with Unit; every other kind
     * releases the semaphore in task.
     */
    fun invoke(e: Throwable?) {
        when (kind) {
            8 -> (task as Continuation<Unit>).resume(Unit)
            else -> (task as Semaphore).release()
        }
    }

    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val location = task as AMapLocation
                // Builds a new map state from the incoming one, centred on the captured location's
                // latitude and longitude; the other two arguments stay fixed.
                return MapState.copy(
                    value as MapState, false,
                    LatLng(location.latitude, location.longitude), 55
                )
            }
            1 -> return nodeForMarker((task as MapApplier).decorations, value as Marker)
            // Marking the collection itself this way keeps a collection that contains itself from
            // recursing forever when printed.
            2 -> return if (value === task) "(this Collection)" else value.toString()
            // The same self-reference guard as kind 2, applied separately to key and value of each
            // map entry.
            3 -> return (value as Map.Entry<*, *>).let { entry ->
                (if (entry.key === task) "(this Map)" else entry.key.toString()) + "=" +
                    (if (entry.value === task) "(this Map)" else entry.value.toString())
            }
            4 -> return (task as () -> Any?).invoke()
            // The value is a group index; a group that did not take part in the match comes back
            // as null.
            5 -> return (task as MatchGroupCollection)[(value as Number).toInt()]
            6 -> return (task as String) + (value as String)
            // IntRange ends are inclusive, so "abcde" with 1..3 gives "bcd".
            7 -> return (task as CharSequence).substring(value as IntRange)
            8 -> {
                invoke(value as Throwable?)
                return Unit
            }
            9 -> {
                val e = value as Throwable
                val creator = task as (Throwable) -> Throwable
                // keeps the new exception only if it carries the original message
                return runCatching {
                    val copy = creator(e)
                    // With original message "boom", a copy whose message is "boom" or
                    // "java.io.IOException: boom" is kept, and any other message yields null; a
                    // creator that throws also yields null through runCatching.
                    if (e.message != copy.message && copy.message != e.toString()) null else copy
                }.getOrNull()
            }
            else -> {
                // Every kind outside 0 to 9 ends here and releases a semaphore.
                invoke(value as Throwable?)
                return Unit
            }
        }
    }
}

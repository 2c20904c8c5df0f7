/*
 * Packs twelve unrelated two-argument callbacks into one function class, where the integer kind
 * fixed at construction picks the branch that invoke runs. Callers use the shared instances in the
 * companion object, each bound to one kind, so a single class can serve wherever an (Any?, Any?)
 * -> Any? is expected. Several kinds act as fold steps over a coroutine context: they receive the
 * running accumulator first and the current element second, and return the next accumulator.
 * Arguments are cast without checks, so a mismatched type throws ClassCastException.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.map.MapCameraState
import app.map.MarkerState
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Title text used by the welcome screen
private val privacyGuideTitle: @Composable () -> Unit = {
    Text("个人信息保护指引")
}

/** Several two-argument callbacks sharing one class; [kind] selects which one runs. */
class MultiLambda(val kind: Int) : (Any?, Any?) -> Any? {

    private fun combine(element: CoroutineContext.Element, acc: CoroutineContext): CoroutineContext =
        when (kind) {
            4 -> {
                val removed = acc.minusKey(element.key)
                // When acc held nothing but an element with the same key, the element alone is the
                // result.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // Keep the interceptor element last in the combined context
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        removed + element
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            element + interceptor
                        } else {
                            left + element + interceptor
                        }
                    }
                }
            }

            else -> acc + element
        }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // A compiled @Composable () -> Unit takes the composer and the change flags
            @Suppress("UNCHECKED_CAST")
            (privacyGuideTitle as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
            Unit
        }

        // Ignores p1 and returns the current value held by the marker's position state.
        1 -> (p2 as MarkerState).positionState.value

        // Ignores p1 and returns the current value of the camera state's position.
        2 -> (p2 as MapCameraState).position.value

        3 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // Joins element strings with a comma: folding A then B from an empty start gives A,
            // then A, B.
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }

        4 -> combine(p2 as CoroutineContext.Element, p1 as CoroutineContext)

        // Same call as kind 4, but inside combine kind 5 falls to the else branch, so this is a
        // plain acc + element.
        5 -> combine(p2 as CoroutineContext.Element, p1 as CoroutineContext)

        6 -> p1 as Boolean

        7 -> p1 == p2

        // Adds one and ignores the element, so folding over a context from 0 counts its elements.
        8 -> (p1 as Int) + 1

        9 -> {
            // Counts thread context elements; a count of 0 is replaced by the element itself
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // A non-Int accumulator, such as an element returned earlier, counts as 1.
                // Starting from 0, the first thread element is returned itself, a second one then
                // gives 2 and a third gives 3.
                val count = p1 as? Int ?: 1
                if (count == 0) element else count + 1
            } else {
                p1
            }
        }

        10 -> {
            val found = p1 as ThreadContextElement<*>?
            val element = p2 as CoroutineContext.Element
            // Keeps the first thread context element found; until one appears the result is the
            // current element if it is one, otherwise null.
            found ?: element as? ThreadContextElement<*>
        }

        else -> {
            val threadState = p1 as ThreadState
            val element = p2 as CoroutineContext.Element

            if (element is ThreadContextElement<*>) {
                // updateThreadContext installs the element's value on the thread and returns the
                // previous one. That old value goes into b and the element into c at the same
                // index d, after which d advances by one.
                val oldValue = element.updateThreadContext(threadState.a)
                val index = threadState.d
                threadState.b[index] = oldValue
                threadState.d = index + 1
                threadState.c[index] = element
            }

            threadState
        }
    }

    companion object {
        @JvmField
        val privacyGuideTitleContent = MultiLambda(0)

        @JvmField
        val saveLatLng = MultiLambda(1)

        @JvmField
        val saveCameraPosition = MultiLambda(2)

        @JvmField
        val contextToString = MultiLambda(3)

        @JvmField
        val plusContext = MultiLambda(4)

        @JvmField
        val plusElement = MultiLambda(5)

        @JvmField
        val keepResult = MultiLambda(6)

        @JvmField
        val areEqual = MultiLambda(7)

        @JvmField
        val countElements = MultiLambda(8)

        @JvmField
        val countThreadElements = MultiLambda(9)

        @JvmField
        val findThreadElement = MultiLambda(10)

        @JvmField
        val updateThreadState = MultiLambda(11)
    }
}

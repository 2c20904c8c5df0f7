/*
 * Both arrays are sized once by n and start all null, with d at 0.
 */
package app.ui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread context being set up for a coroutine (MultiLambda kind 11): a is the context, b the values that the
 * elements in c replaced, and d the next free slot.
 */
class ThreadState(@JvmField val a: CoroutineContext, n: Int) {
    @JvmField
    val b = arrayOfNulls<Any?>(n)

    @JvmField
    val c = arrayOfNulls<ThreadContextElement<*>>(n)

    @JvmField
    var d = 0
}

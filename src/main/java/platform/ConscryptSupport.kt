/*
 * Asks Conscrypt once, at load; any Throwable, including a missing class or native library, gives
 * false.
 */
package platform

import org.conscrypt.Conscrypt

object ConscryptSupport {
    /** Whether Conscrypt, with its native library, can be had here. */
    @JvmField
    val isSupported: Boolean = try {
        Conscrypt.isAvailable()
    } catch (e: Throwable) {
        false
    }
}

/*
 * Holds a kind 10 check; the class lookup runs on each isSupported call, not here.
 */
package platform

object BouncyCastleSupport {
    /** Whether Bouncy Castle JSSE can be had here. */
    @JvmField
    val check = PlatformSupport(10, 0)
}

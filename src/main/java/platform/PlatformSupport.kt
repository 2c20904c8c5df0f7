/*
 * Answers, per kind, whether a TLS provider is present, and trims protocol lists for ALPN.
 */
package platform


/**
 * Whether a TLS provider's sockets can be used here; kind 7 is Android 10's own, 10 Bouncy Castle JSSE and 11
 * Conscrypt. arg is the kind's argument, 0 for all of these.
 */
class PlatformSupport(val kind: Int, val arg: Int) {
    fun isSupported(): Boolean = when (kind) {
        // Off Android the level is null and is read as 0, so kind 7 is false there.
        7 -> (ApiLevel.value ?: 0) >= 29
        10 -> try {
            // Passing false finds the class without running its static setup.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, javaClass.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
        11 -> ConscryptSupport.isSupported
        else -> false
    }

    companion object {
        /** The ALPN names of the protocols, without http/1.0, which ALPN has no name for. */
        @JvmStatic
        fun protocolNames(protocols: List<String>): List<String> = protocols.filter { it != "http/1.0" }
    }
}

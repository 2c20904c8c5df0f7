/*
 * Relies on the static Conscrypt API both to detect its sockets and to read or set their ALPN
 * protocols. Per-socket checks guard every call, while overall availability comes from
 * ConscryptSupport.
 */
package tls.alpn

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import platform.ConscryptSupport
import platform.PlatformSupport

/**
 * Reads and sets the ALPN protocols of Conscrypt sockets.
 */
class ConscryptSocketAdapter : SocketAdapter {

    override fun isSocketSupported(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        var result: String? = null
        // Non-Conscrypt sockets get null without any Conscrypt call.
        if (isSocketSupported(sslSocket)) {
            result = Conscrypt.getApplicationProtocol(sslSocket)
        }
        return result
    }

    override fun setApplicationProtocols(sslSocket: SSLSocket, protocol: String?, protocols: List<String>) {
        if (isSocketSupported(sslSocket)) {
            // Session tickets are enabled before the protocol list is set, mirroring the Android
            // adapter.
            Conscrypt.setUseSessionTickets(sslSocket, true);

            var names = PlatformSupport.protocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, names)
        }
    }

    companion object {
        @JvmField
        val factory = PlatformSupport(11, 0)
        @JvmField
        val helper = ConscryptFactory()
    }

    override fun isSupported(): Boolean {
        return ConscryptSupport.isSupported
    }
}

/*
 * One provider's ALPN access, with separate checks for the provider as a whole and for a single
 * socket.
 */
package tls.alpn

import javax.net.ssl.SSLSocket

/**
 * Reads and sets the ALPN protocols of the TLS sockets of one provider.
 */
interface SocketAdapter {
    fun isSupported(): Boolean

    fun isSocketSupported(sslSocket: SSLSocket): Boolean

    /** The negotiated protocol, or null when none was. */
    fun getApplicationProtocol(sslSocket: SSLSocket): String?

    fun setApplicationProtocols(sslSocket: SSLSocket, protocol: String?, protocols: List<String>)
}

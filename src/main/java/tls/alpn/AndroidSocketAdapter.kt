/*
 * Handles ALPN for sockets of the Android platform TLS stack through android.net.ssl.SSLSockets.
 * Whether a given socket qualifies is asked of SSLSockets, while isSupported defers to the shared
 * companion factory.
 */
package tls.alpn

import android.net.ssl.SSLSockets
import java.io.IOException
import javax.net.ssl.SSLSocket
import platform.PlatformSupport

class AndroidSocketAdapter : SocketAdapter {

    override fun isSocketSupported(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        var result: String?
        try {
            result = when (val applicationProtocol = sslSocket.applicationProtocol) {
                // A missing or empty protocol means none was negotiated, so both become null, as
                // does a socket that throws UnsupportedOperationException.
                null, "" -> null
                else -> applicationProtocol
            }
        } catch (er: UnsupportedOperationException) {
            result = null
        }
        return result
    }

    override fun setApplicationProtocols(sslSocket: SSLSocket, protocol: String?, protocols: List<String>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            val sslParameters = sslSocket.sslParameters

            val names = PlatformSupport.protocolNames(protocols).toTypedArray()
            sslParameters.applicationProtocols = names

            // getSSLParameters returns a copy, so the changed parameters must be set back or the
            // protocols never reach the socket.
            sslSocket.sslParameters = sslParameters
        } catch (er: IllegalArgumentException) {
            // Wrapping the platform's IllegalArgumentException as IOException lets callers treat
            // it like any other connection failure.
            throw IOException("Android internal error", er);
        }
    }

    override fun isSupported(): Boolean {
        return factory.isSupported()
    }

    companion object {
        @JvmField
        val factory = PlatformSupport(7, 0)
    }
}

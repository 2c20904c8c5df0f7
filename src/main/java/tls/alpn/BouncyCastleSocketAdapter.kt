/*
 * Recognises Bouncy Castle sockets purely by type and only then touches their ALPN state.
 * Availability of the provider as a whole comes from BouncyCastleSupport instead.
 */
package tls.alpn

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastleSupport
import platform.PlatformSupport

/**
 * Reads and sets the ALPN protocols of Bouncy Castle JSSE sockets.
 */
class BouncyCastleSocketAdapter : SocketAdapter {
    override fun isSocketSupported(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        // The cast is unchecked, so callers must confirm isSocketSupported first; any other socket
        // throws ClassCastException.
        var bcSocket: BCSSLSocket = sslSocket as BCSSLSocket
        val protocol = bcSocket.getApplicationProtocol()
        // A null or empty protocol both mean nothing was negotiated and become null.
        return if (protocol == null || "" == protocol) null else protocol
    }

    override fun setApplicationProtocols(sslSocket: SSLSocket, protocol: String?, protocols: List<String>) {
        // Sockets of any other type are left unchanged without error.
        if (isSocketSupported(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            var params: org.bouncycastle.jsse.BCSSLParameters = socket.getParameters()
            var protoList = PlatformSupport.protocolNames(protocols).toTypedArray()
            params.setApplicationProtocols(protoList)
            // The parameters are read, changed and written back, since changing them alone does
            // not reach the socket.
            socket.setParameters(params)
        }
    }

    override fun isSupported(): Boolean {
        return BouncyCastleSupport.check.isSupported()
    }

    companion object {
        @JvmField
        val factory = PlatformSupport(10, 0)
        @JvmField
        val helper = BouncyCastleFactory()
    }
}

/*
 * Validates a server certificate chain for a hostname with the platform's
 * X509TrustManagerExtensions and returns the chain the platform accepted. Equality and hashing
 * depend only on the identity of the wrapped trust manager, so two cleaners around the same
 * manager count as equal.
 */
package tls.alpn

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import security.TrustChainCleaner

class AndroidTrustChainCleaner(

    val trustManager: X509TrustManager,
    val extensions: X509TrustManagerExtensions
) : TrustChainCleaner() {

    override fun cleanChain(
        hostname: String,
        chain: List<Certificate>
    ): List<Certificate> {
        @Suppress("UNCHECKED_CAST")
        var arr = (chain as List<X509Certificate>).toTypedArray()
        try {
            // The authentication type passed here is always RSA, whatever key the server
            // certificate holds.
            return extensions.checkServerTrusted(
                arr,
                "RSA", hostname
            )
        } catch (er: CertificateException) {
            // Certificate failures are rethrown as SSLPeerUnverifiedException, keeping the
            // original exception as cause.
            val sslPeerUnverifiedException = SSLPeerUnverifiedException(er.message)
            sslPeerUnverifiedException.initCause(er)
            throw sslPeerUnverifiedException
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is AndroidTrustChainCleaner && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}

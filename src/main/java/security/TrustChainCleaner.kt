/*
 * Abstract; each subclass supplies its own cleanChain, which receives the hostname along with the
 * chain.
 */
package security

import java.security.cert.Certificate

/**
 * Turns the chain that a server sent into the one that is trusted, from the server's certificate to a trusted root.
 */
abstract class TrustChainCleaner {
    abstract fun cleanChain(hostname: String, chain: List<Certificate>): List<Certificate>
}

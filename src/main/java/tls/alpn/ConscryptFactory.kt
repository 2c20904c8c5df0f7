package tls.alpn

/**
 * Held by ConscryptSocketAdapter for the sockets of Conscrypt.
 */
class ConscryptFactory

package tls.alpn

/**
 * Held by BouncyCastleSocketAdapter for the sockets of Bouncy Castle JSSE.
 */
class BouncyCastleFactory

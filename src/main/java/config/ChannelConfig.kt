/*
 * Empty until set; JvmField makes it a plain static field for Java.
 */
package config

/**
 * The distribution channel, sent with the web API requests; WelcomeActivity fills it from the manifest.
 */
object ChannelConfig {
    @JvmField
    var channel: String = ""
}

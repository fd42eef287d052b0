/*
 * Stand-in for the native proxy core library, which cannot be had on this machine (see README). It holds only
 * what the app's core layer calls: a version string, start and stop with a JSON config, and delay measurement by a
 * real TCP connect to the address and port of the config's first outbound. It carries no traffic.
 */
package libcore

import java.net.InetSocketAddress
import java.net.Socket
import org.json.JSONObject

object ProxyCore {
    @Volatile
    var isRunning = false
        private set
    private var config = ""

    fun version(): String = "libcore stand-in 1.0"

    /**
     * Starts with [config], which must name an outbound; [tunFd] is the VPN interface, or -1 when it runs as a proxy.
     */
    @Synchronized
    fun start(config: String, tunFd: Int) {
        outbound(config)
        this.config = config
        isRunning = true
    }

    @Synchronized
    fun stop() {
        isRunning = false
    }

    /**
     * Milliseconds that a TCP connect to the first outbound of [config] takes, or -1 when it fails.
     */
    fun measureDelay(config: String, timeoutMillis: Int): Long = try {
        val out = outbound(config)
        val start = System.nanoTime()
        Socket().use { it.connect(InetSocketAddress(out.getString("address"), out.getInt("port")), timeoutMillis) }
        (System.nanoTime() - start) / 1_000_000
    } catch (e: Exception) {
        -1
    }

    /**
     * The delay of the running config, or -1 when the core is stopped.
     */
    fun measureCurrentDelay(timeoutMillis: Int): Long = if (isRunning) measureDelay(config, timeoutMillis) else -1

    private fun outbound(config: String) = JSONObject(config).getJSONArray("outbounds").getJSONObject(0)
}

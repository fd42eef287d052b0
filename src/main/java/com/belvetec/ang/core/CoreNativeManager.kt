/*
 * A thin wrapper over the native ProxyCore that starts and stops it, reports whether it runs, and
 * measures delays with one fixed timeout of 5000 ms.
 */
package com.belvetec.ang.core

import libcore.ProxyCore

/**
 * The app's only way into the native proxy core.
 */
object CoreNativeManager {
    private const val DELAY_TIMEOUT_MILLIS = 5000

    fun getLibVersion(): String = ProxyCore.version()

    /**
     * A start that throws is turned into false instead of being passed up, so callers only ever
     * see a Boolean.
     */
    fun startCore(config: String, tunFd: Int): Boolean = runCatching { ProxyCore.start(config, tunFd) }.isSuccess

    fun stopCore() = ProxyCore.stop()

    fun isRunning(): Boolean = ProxyCore.isRunning

    /**
     * Delay to the server of [config] in milliseconds, -1 when it cannot be reached.
     */
    fun measureOutboundDelay(config: String): Long = ProxyCore.measureDelay(config, DELAY_TIMEOUT_MILLIS)

    fun measureCurrentDelay(): Long = ProxyCore.measureCurrentDelay(DELAY_TIMEOUT_MILLIS)
}

package com.belvetec.ang

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.data.stored.StorePerformed
import java.time.Duration
import kotlinx.coroutines.runBlocking
import libcore.ProxyCore
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as Android runs it (its Application and Hilt component), online, with MockWebServer as the API.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = MockWebServer()
    val app get() = RuntimeEnvironment.getApplication() as AngApplication
    val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!

    @Before
    fun startApp() {
        server.start()
        System.setProperty("ang.api.url", server.url("/api/v1/").toString())
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        ProxyCore.stop()
        runBlocking {
            SessionManager(app).clearToken()
            StorePerformed(app).savePerformed(false)
        }
    }

    @After
    fun stopServer() = server.shutdown()

    fun saveToken(token: String) = runBlocking { SessionManager(app).saveToken(token) }

    /**
     * Lets the main looper's clock run with real time until [done] holds (coroutines, DataStore and HTTP included).
     */
    fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}

/*
 * The base for Robolectric tests that run the real application and its Hilt graph against a
 * MockWebServer. Before each test it starts the server and points the ang.api.url property at it,
 * so provideBaseUrl returns it. It also fakes Wi-Fi and a device id, stops the core, and clears
 * the stored token and performed flag. After each test, settle lets leftover main-looper work
 * finish before shutting the server down. Helpers route responses, run the main looper alongside
 * real time until a condition holds, and find views and texts in a tree.
 */
package com.belvetec.ang

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.data.stored.StorePerformed
import com.belvetec.ang.mycode.ui.main.HomeActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import libcore.ProxyCore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as Android runs it (its Application and Hilt component), online, with MockWebServer as the API.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * JUnit creates one instance per test, so each test gets a fresh server.
     */
    val server = MockWebServer()
    val app get() = RuntimeEnvironment.getApplication() as AngApplication
    val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!

    @Before
    fun startApp() {
        server.start()
        System.setProperty("ang.api.url", server.url("/api/v1/").toString())
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Gives the active network a Wi-Fi transport, so code that checks capabilities sees the
        // device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // ProxyCore is reached statically, so without this stop a core started by an earlier test
        // in the same process would still be running.
        ProxyCore.stop()
        // runBlocking makes sure both stores are reset before the test body starts.
        runBlocking {
            SessionManager(app).clearToken()
            StorePerformed(app).savePerformed(false)
        }
    }

    /**
     * Lets work that the app left on the main looper finish (DataStore runs an edit's transform on its caller's
     * dispatcher, so one left behind would hold the shared store for the next test).
     */
    @After
    fun settle() {
        // 25 rounds of 100 ms looper idling and a 20 ms sleep each give about 2.5 s of looper time
        // and 0.5 s of real time.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Shut down last, so work settled above can still reach the server.
        server.shutdown()
    }

    fun saveToken(token: String) = runBlocking { SessionManager(app).saveToken(token) }

    /**
     * Lets the main looper's clock run with real time until [done] holds (coroutines, DataStore and HTTP included).
     */
    fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        // Each round advances the looper clock by 20 ms and sleeps 20 ms of real time, so
        // background threads (the IO dispatcher, OkHttp) can post results. Once the deadline
        // passes, check fails the test with "timed out".
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Answers each request whose path ends with a route's key; 404 for any other.
     */
    fun serve(vararg routes: Pair<String, MockResponse>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                routes.firstOrNull { request.path!!.endsWith(it.first) }?.second ?: MockResponse().setResponseCode(404)
        }
    }

    /**
     * The body is sent as given, with a code of 200 unless another is passed.
     */
    fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)

    /**
     * The activity that [activity] started next, waiting for it.
     */
    fun nextStarted(activity: Activity): String? {
        var next: String? = null
        // nextStartedActivity takes the intent off the queue, so the first non-null class name is
        // kept in next and returned.
        waitUntil { shadowOf(activity).nextStartedActivity?.component?.className?.also { next = it } != null }
        return next
    }

    /**
     * Opens Home and waits until its plan has loaded and its first-run check has passed.
     */
    fun home(
        controller: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java).setup()
    ): HomeActivity {
        val activity = controller.get()
        var steps = 0
        // steps++ > 15 fails for the first 16 checks, which forces at least 16 rounds (about 320
        // ms of looper time) before visibility counts. findViewById with !! throws if the layout
        // lacks the view.
        waitUntil { steps++ > 15 && activity.findViewById<View>(R.id.layout_profile_info)!!.visibility == View.VISIBLE }
        return activity
    }

    /**
     * Every view with [id] under [root], in layout order.
     */
    fun views(root: View, id: Int): List<View> = (if (root.id == id) listOf(root) else emptyList()) +
        ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), id) } }
            ?: emptyList())

    /**
     * The cast throws if any view with that id is not a TextView.
     */
    fun texts(root: View, id: Int) = views(root, id).map { (it as TextView).text.toString() }

    fun snackbar(activity: Activity): String? {
        // Idles first, so that a Snackbar shown by posted work is already in the tree; the result
        // is null when none is shown.
        shadowOf(Looper.getMainLooper()).idle()
        return texts(activity.window.decorView, com.google.android.material.R.id.snackbar_text).firstOrNull()
    }
}

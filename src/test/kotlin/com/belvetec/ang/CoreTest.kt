/*
 * Drives the home screen's connect, delay test, server switch and disconnect flows against two
 * saved servers on the loopback interface. One server's port has a listening socket. The other's
 * port was opened and closed again, so a TCP connect to it is refused. Each test selects a server,
 * opens the home screen and clicks. It then plays the system's role by running whatever service
 * the app asked to start, and waits for the status text to change. Setup reports VPN consent as
 * already given, and the consent tests override that.
 */
package com.belvetec.ang

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import com.belvetec.ang.core.CoreVpnService
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.handler.SettingsManager
import com.belvetec.ang.mycode.data.stored.StorePerformed
import com.belvetec.ang.mycode.ui.main.HomeActivity
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import libcore.ProxyCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowVpnService

/**
 * The system's part of VpnService.Builder: the interface comes up when the app asks for it.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    /**
     * Answers establish with a descriptor over a new temporary file opened read-write. This gives
     * the service a valid file descriptor without a real device behind it.
     */
    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
}

/**
 * The builder shadow applies to every test here, including proxy mode.
 */
@Config(shadows = [ShadowVpnBuilder::class])
class CoreTest : AppTest() {
    /**
     * Port 0 lets the system pick a free loopback port. The socket stays open for the whole test,
     * and its backlog of 50 lets connects complete even though nothing ever calls accept.
     */
    private val listening = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    /**
     * Bound and closed at once, so only the port number is kept and a connect to it is refused.
     */
    private val closedPort = ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { it.localPort }

    @Before
    fun twoServers() {
        // A null prepare result means VPN consent is already granted, so clicking the fab goes
        // straight to starting the service.
        ShadowVpnService.setPrepareResult(null)
        saveToken("tok-1")
        // With the performed flag set, home does not fetch configs, so the list holds only the two
        // servers imported below.
        runBlocking { StorePerformed(app).savePerformed(true) }
        // The dashboard gets a 500 so the profile card takes its error branch and needs no plan
        // data.
        serve("dashboard/" to json("{}", 500))
        // Imported in this order, index 0 is the open server and index 1 the closed one. select()
        // and the row clicks depend on that order. The true argument appends to the existing
        // group.
        AngConfigManager.importBatchConfig(
            "vless://id-1@127.0.0.1:${listening.localPort}#Open\ntrojan://pw@127.0.0.1:$closedPort#Closed", "", true
        )
    }

    @After
    fun closeSocket() = listening.close()

    /**
     * Takes the id at index in the stored list order and makes it the selected server; tests call
     * it before home() so the screen opens with it.
     */
    private fun select(index: Int) = MmkvManager.setSelectServer(MmkvManager.decodeServerList()[index])

    /**
     * The status text that the tests poll, and also click to start a delay test.
     */
    private fun status(activity: Activity) = activity.findViewById<TextView>(R.id.tv_test_state)!!.text.toString()

    /**
     * The system's part: runs the service that the app started, if it started one.
     */
    private fun runStartedService(): Boolean {
        // nextStartedService removes the intent it returns, so the next call sees the next started
        // service or null.
        val intent = shadowOf(app).nextStartedService ?: return false
        // Creates the service with the app's intent and delivers one start command (flags 0, start
        // id 1), as the system would.
        Robolectric.buildService(CoreVpnService::class.java, intent).create().startCommand(0, 1)
        return true
    }

    private fun connect(activity: HomeActivity) {
        // The fab click must ask for a service; the test then runs it and waits until the status
        // reads connected.
        activity.findViewById<View>(R.id.fab)!!.performClick()
        assertTrue(runStartedService())
        waitUntil { status(activity) == app.getString(R.string.connection_connected) }
    }

    @Test
    fun connectTestTheServerAndDisconnect() {
        select(0)
        val activity = home()
        assertEquals(app.getString(R.string.connection_not_connected), status(activity))
        connect(activity)
        val fab = activity.findViewById<TextView>(R.id.fab)!!
        // Compares the fab's connected label with the literal text the app sets.
        assertEquals("وصل شد. \uD83D\uDC4D\uD83D\uDC4D", fab.text.toString())
        assertTrue(ProxyCore.isRunning)
        activity.findViewById<View>(R.id.tv_test_state)!!.performClick()
        assertEquals(app.getString(R.string.connection_test_testing), status(activity))
        // Formats the available string with 0 and turns every 0 into \d+, so any measured number
        // of milliseconds matches the pattern.
        waitUntil { status(activity).matches(Regex(app.getString(R.string.connection_test_available, 0).replace("0", "\\d+"))) }
        // A second fab click disconnects; once the status is back to not connected, the core must
        // report stopped.
        fab.performClick()
        waitUntil { status(activity) == app.getString(R.string.connection_not_connected) }
        assertFalse(ProxyCore.isRunning)
    }

    @Test
    fun testAllShowsEachServersDelay() {
        val activity = home()
        // No server is selected here; the test-all button measures every listed server.
        activity.findViewById<View>(R.id.testPing)!!.performClick()
        // Waits until every result cell has text, then destructures in list order. The open port
        // connects and shows a millisecond count, and the refused port shows the failure text.
        waitUntil { texts(activity.window.decorView, R.id.tv_test_result).none { it.isEmpty() } }
        val (open, closed) = texts(activity.window.decorView, R.id.tv_test_result)
        // The measured text is passed as the assertion message, so a failure shows what was
        // displayed.
        assertTrue(open, open.matches(Regex("\\d+ ms")))
        assertEquals(app.getString(R.string.toast_failure), closed)
    }

    @Test
    fun theCurrentServersFailedDelayShowsTheFailure() {
        // Starting the core only needs the config, so connecting to the closed server succeeds.
        // The current-delay test then fails and ends on the error text.
        select(1)
        val activity = home()
        connect(activity)
        activity.findViewById<View>(R.id.tv_test_state)!!.performClick()
        waitUntil { status(activity) == app.getString(R.string.connection_test_error) }
    }

    @Test
    fun choosingAnotherServerWhileConnectedRestartsTheCore() {
        select(0)
        val activity = home()
        connect(activity)
        // Rows fill asynchronously. The parent of each name view is the clickable row, and the
        // second row is the closed server.
        waitUntil { views(activity.window.decorView, R.id.tv_name).size == 2 }
        (views(activity.window.decorView, R.id.tv_name)[1].parent as View).performClick()
        // Choosing a server while connected first stops the core, so the status drops to not
        // connected before a new start.
        waitUntil { status(activity) == app.getString(R.string.connection_not_connected) }
        // Peek leaves the intent in place so the next line can take it.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        // The new start's config must carry the closed server's port, which shows that the new
        // selection was used.
        assertTrue(shadowOf(app).nextStartedService.getStringExtra("config")!!.contains("\"port\":$closedPort"))
    }

    @Test
    fun withoutASelectedServerNothingStarts() {
        val activity = home()
        // No server was selected, so the click must start no service.
        activity.findViewById<View>(R.id.fab)!!.performClick()
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun vpnConsentIsAskedBeforeStarting() {
        select(0)
        // A non-null prepare result means consent is needed.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        val activity = home()
        activity.findViewById<View>(R.id.fab)!!.performClick()
        // The fab must not start the service yet. It must launch the consent intent for a result
        // instead, and returning RESULT_OK must then start the service.
        assertNull(shadowOf(app).nextStartedService)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals("consent", asked.intent.action)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        assertTrue(runStartedService())
    }

    @Test
    fun proxyModeStartsTheCoreWithoutConsentOrInterface() {
        // commit writes proxy mode synchronously before the screen opens.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString(SettingsManager.PREF_MODE, "proxy").commit()
        select(0)
        // Prepare is set to ask for consent, yet connect still succeeds, because proxy mode starts
        // without it.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        val activity = home()
        connect(activity)
        assertTrue(ProxyCore.isRunning)
    }
}

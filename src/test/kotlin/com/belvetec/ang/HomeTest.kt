/*
 * Checks the home screen's server list against configs served by the API. When the performed flag
 * is unset, home fetches configs, decodes each entry's base64 text and imports its links. When the
 * flag is set, home lists what is already stored. The links entry holds two valid links and one
 * junk line, and the other entry holds a vmess link, so a full fetch gives three servers. Other
 * tests cover selecting a server, group tabs, refresh, logout and the notification permission.
 */
package com.belvetec.ang

import android.Manifest
import android.view.View
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.data.stored.StorePerformed
import com.belvetec.ang.mycode.ui.login.LoginActivity
import com.belvetec.ang.mycode.ui.main.HomeActivity
import com.belvetec.ang.mycode.ui.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {
    /**
     * Two parseable links and one line that is not a link; only the first two become servers.
     */
    private val links = "vless://id-1@127.0.0.1:8443?type=ws#First\ntrojan://pw@127.0.0.1:9443#Second\nnot a link"
    /**
     * The vmess link is base64 of a JSON object: ps gives the name Third, and add and port give
     * the endpoint.
     */
    private val vmess = "vmess://" + b64("""{"ps":"Third","add":"127.0.0.1","port":"10086","id":"id-3","net":"tcp"}""")

    /**
     * Standard base64 with padding, used both for the vmess JSON and for each config entry's text.
     */
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    @Before
    fun signedIn() {
        saveToken("tok-1")
        // The dashboard fails so only the list matters. The configs reply holds entry a with the
        // links and entry b with the vmess link, each base64 encoded once more.
        serve(
            "dashboard/" to json("{}", 500),
            "configs/" to json("""{"success":true,"configs":[{"name":"a","config":"${b64(links)}"},
                {"name":"b","config":"${b64(vmess)}"}]}""")
        )
    }

    /**
     * runBlocking because the store call suspends; true makes home skip the first-run fetch.
     */
    private fun performed(value: Boolean) = runBlocking { StorePerformed(app).savePerformed(value) }

    private fun names(activity: HomeActivity) = texts(activity.window.decorView, R.id.tv_name)

    @Test
    fun firstRunImportsEachConfigAndListsTheServers() {
        val activity = home()
        // The import finishes asynchronously. Rows follow the configs array order, then the line
        // order within each entry.
        waitUntil { names(activity).size == 3 }
        assertEquals(listOf("First", "Second", "Third"), names(activity))
        assertEquals(listOf("vless", "trojan", "vmess"), texts(activity.window.decorView, R.id.tv_type))
        // After the fetch the performed flag is set, so a later start does not fetch again.
        assertTrue(runBlocking { StorePerformed(app).getPerformed().first() })
        // With all servers in one group, the tab bar stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tab_group)!!.visibility)
    }

    @Test
    fun failedConfigsShowASnackbar() {
        // Replaces the configs reply with a 500 so the fetch fails and the screen shows the
        // restart snackbar.
        serve("configs/" to json("{}", 500))
        val activity = home()
        waitUntil { snackbar(activity) == "خطایی رخ داده برنامه رو از دوباره اجرا کنید" }
    }

    @Test
    fun aConfigWithoutLinksShowsTheFailureToast() {
        // An entry whose text holds no link imports nothing, which shows the failure toast.
        serve("configs/" to json("""{"success":true,"configs":[{"name":"a","config":"${b64("not a link")}"}]}"""))
        home()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_failure) }
    }

    @Test
    fun choosingAServerSelectsIt() {
        performed(true)
        AngConfigManager.importBatchConfig(links, "", true)
        val activity = home()
        waitUntil { names(activity).size == 2 }
        (views(activity.window.decorView, R.id.tv_name)[1].parent as View).performClick()
        assertEquals(MmkvManager.decodeServerList()[1], MmkvManager.getSelectServer())
    }

    @Test
    fun eachGroupIsATab() {
        performed(true)
        AngConfigManager.importBatchConfig(links, "", true)
        // A second import under sub-1 makes two groups. The tab bar shows, with sub-1 as the
        // second tab, while the list shows the first tab's two servers.
        AngConfigManager.importBatchConfig(vmess, "sub-1", true)
        val activity = home()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_group)!!
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals("sub-1", tabs.getTabAt(1)!!.text)
        waitUntil { names(activity) == listOf("First", "Second") }
    }

    @Test
    fun refreshClearsAndGoesThroughSplashToFetchAgain() {
        performed(true)
        AngConfigManager.importBatchConfig(links, "", true)
        val activity = home()
        // Refresh clears the stored servers and the performed flag, then starts splash. A new home
        // screen therefore runs the first-run fetch again and lists three rows.
        activity.findViewById<View>(R.id.getConfigs)!!.performClick()
        assertEquals(SplashActivity::class.java.name, nextStarted(activity))
        assertTrue(MmkvManager.decodeServerList().isEmpty())
        assertFalse(runBlocking { StorePerformed(app).getPerformed().first() })
        val again = home()
        waitUntil { names(again).size == 3 }
    }

    @Test
    fun logOutClearsEverythingAndOpensLogin() {
        performed(true)
        AngConfigManager.importBatchConfig(links, "", true)
        // The controller is built here so the test can take the activity through pause, stop and
        // destroy after logout.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = home(controller)
        activity.findViewById<View>(R.id.logout)!!.performClick()
        controller.pause().stop().destroy()
        assertEquals(LoginActivity::class.java.name, nextStarted(activity))
        assertTrue(MmkvManager.decodeServerList().isEmpty())
        // The token and the flag are cleared asynchronously, so the test waits for both, even
        // after the activity is destroyed.
        waitUntil {
            runBlocking { SessionManager(app).getToken.first().isEmpty() && !StorePerformed(app).getPerformed().first() }
        }
    }

    @Test
    fun notificationPermissionIsAskedOnStart() {
        performed(true)
        val activity = home()
        // The activity must have requested exactly one runtime permission, the notification
        // permission.
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.toList())
    }
}

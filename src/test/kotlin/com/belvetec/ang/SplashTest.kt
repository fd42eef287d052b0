/*
 * Checks where the splash screen leads. With no saved token it shows the version and opens login,
 * and with a token it opens home. Offline, it shows a snackbar, stays on screen and broadcasts the
 * core stop action.
 */
package com.belvetec.ang

import android.os.Looper
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.mycode.ui.login.LoginActivity
import com.belvetec.ang.mycode.ui.main.HomeActivity
import com.belvetec.ang.mycode.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

class SplashTest : AppTest() {

    /**
     * Builds the splash activity and takes it through create, start and resume before returning
     * it.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()


    @Test
    fun withoutTokenShowsTheVersionThenOpensLogin() {
        val activity = launch()
        // The version line joins the app version with the core's version string.
        assertEquals("v1.0.0 (libcore stand-in 1.0)", texts(activity.window.decorView, R.id.txt_version).single())
        assertEquals(LoginActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun withTokenOpensHome() {
        saveToken("t1")
        val activity = launch()
        assertEquals(HomeActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun offlineShowsARetrySnackbarStopsTheCoreAndStays() {
        // Capabilities with no transport leave the active network unusable, so the splash sees
        // itself offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val activity = launch()
        waitUntil { snackbar(activity) == "اینترنت خود را بررسی کنید" }
        // Three seconds of looper time pass, and still no screen may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == CoreServiceManager.ACTION_STOP })
    }
}

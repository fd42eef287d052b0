package com.belvetec.ang

import android.content.Intent
import com.belvetec.ang.mycode.ui.login.LoginActivity
import com.belvetec.ang.mycode.ui.main.HomeActivity
import com.belvetec.ang.mycode.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashTest : AppTest() {

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun nextActivity(activity: SplashActivity): String? {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next?.component?.className
    }

    @Test
    fun withoutTokenOpensLogin() {
        val activity = launch()
        assertEquals(LoginActivity::class.java.name, nextActivity(activity))
    }

    @Test
    fun withTokenOpensHome() {
        saveToken("t1")
        val activity = launch()
        assertEquals(HomeActivity::class.java.name, nextActivity(activity))
    }
}

package com.belvetec.ang

import com.belvetec.ang.mycode.ui.login.LoginActivity
import com.belvetec.ang.mycode.ui.main.HomeActivity
import com.belvetec.ang.mycode.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashTest : AppTest() {

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()


    @Test
    fun withoutTokenOpensLogin() {
        val activity = launch()
        assertEquals(LoginActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun withTokenOpensHome() {
        saveToken("t1")
        val activity = launch()
        assertEquals(HomeActivity::class.java.name, nextStarted(activity))
    }
}

/*
 * Checks the home screen's profile card as filled from the dashboard reply. An active plan shows
 * used data and remaining days, an expired one only a message, and a failed request an error text.
 * Setup signs in and sets the performed flag so home opens without a config fetch. Each test
 * serves its own dashboard reply before opening the screen.
 */
package com.belvetec.ang

import android.view.View
import com.belvetec.ang.mycode.data.stored.StorePerformed
import com.belvetec.ang.mycode.ui.main.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ProfileTest : AppTest() {

    @Before
    fun signedIn() {
        saveToken("tok-1")
        runBlocking { StorePerformed(app).savePerformed(true) }
    }

    /**
     * The reply must be in place before home() opens the screen that makes the request.
     */
    private fun home(dashboard: okhttp3.mockwebserver.MockResponse): HomeActivity {
        serve("dashboard/" to dashboard)
        return home()
    }

    /**
     * A limited plan with 12 days and fixed usage strings; only is_expired differs between tests.
     */
    private fun stats(expired: Boolean) = json(
        """{"success":true,"is_expired":$expired,"stats":{"is_unlimited":false,"remaining_days":12,
        "used_str":"3.5 GB","total_str":"50 GB","remaining_str":"46.5 GB"}}"""
    )

    @Test
    fun activePlanShowsUsageAndDaysWithTheToken() {
        val activity = home(stats(false))
        assertEquals("3.5 GB", texts(activity.window.decorView, R.id.tv_used_data).single())
        // The remaining days are shown as the number followed by a suffix, so the whole string is
        // compared.
        assertEquals("12 روز", texts(activity.window.decorView, R.id.tv_remaining_days).single())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_expired)!!.visibility)
        // The dashboard request carries the saved token under the Token scheme.
        assertEquals("Token tok-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun expiredPlanShowsOnlyTheMessage() {
        val activity = home(stats(true))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_active)!!.visibility)
        assertEquals(
            "سرویس شما تمام شده است.\nجهت تمدید به پشتیبان پیام دهید.",
            texts(activity.window.decorView, R.id.tv_expired).single()
        )
    }

    @Test
    fun failedRequestShowsTheErrorText() {
        val activity = home(json("{}", 500))
        // On failure the active layout is hidden, and the expired text view shows the error
        // message.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_active)!!.visibility)
        assertEquals("خطا در دریافت اطلاعات", texts(activity.window.decorView, R.id.tv_expired).single())
    }
}

/*
 * Drives the login screen through its form, the login request with its result dialogs, and the
 * network callback that marks the screen offline. The activity is built lazily on first use, so a
 * test can set the server reply before the screen starts. login() fills both fields and clicks the
 * button. Each test then checks the outcome: a snackbar for empty fields or offline, the home
 * screen and saved token for success, or an error dialog.
 */
package com.belvetec.ang

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.ui.login.LoginActivity
import com.belvetec.ang.mycode.ui.main.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork

class LoginTest : AppTest() {
    /**
     * Built, created, started and resumed once per test instance, on first access.
     */
    private val controller by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup() }
    /**
     * Always the activity held by the controller.
     */
    private val activity get() = controller.get()

    private fun login(user: String, pass: String) {
        activity.findViewById<EditText>(R.id.userEdt)!!.setText(user)
        activity.findViewById<EditText>(R.id.passEdt)!!.setText(pass)
        activity.findViewById<Button>(R.id.loginBtn)!!.performClick()
    }

    @Test
    fun emptyFieldsAreRefusedWithoutARequest() {
        // A name made only of spaces counts as empty, so the check trims it.
        login("  ", "secret")
        waitUntil { snackbar(activity) == "لطفاً نام کاربری را وارد کنید" }
        login("ali", "")
        waitUntil { snackbar(activity) == "لطفاً رمز عبور را وارد کنید" }
        // Neither refused attempt may reach the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun successSavesTheTokenAndOpensHome() {
        serve("login/" to json("""{"success":true,"token":"tok-9","data":{"role":"user","username":"ali"}}"""))
        login("ali", "secret")
        // The home screen opens at once, before the token read below is confirmed.
        assertEquals(HomeActivity::class.java.name, nextStarted(activity))
        val body = server.takeRequest().body.readUtf8()
        // The body is JSON with the typed name, the password and a device id, in that key order.
        assertEquals("""{"username":"ali","password":"secret","device_id":"device-1"}""", body)
        // The returned token is saved asynchronously, so the test waits for it.
        waitUntil { runBlocking { SessionManager(app).getToken.first() } == "tok-9" }
    }

    /**
     * Each error code shows its dialog, once however often the user has tried; a 204 has no body, which counts as a
     * network error. The form is cleared.
     */
    @Test
    fun eachErrorShowsItsDialog() {
        val dialogs = mapOf(
            400 to "اکانت دوم ممنوع", 401 to "ورودی های نا معتبر ", 402 to "اطلاعات ناقص",
            403 to "نام کاربری و رمز وجود ندارد", 404 to "کاربر یافت نشد", 410 to "اکانتت تموم شده بدو شارژ کن",
            204 to "خطای اینترنت هست یا سرور صبر کنید"
        )
        // All codes run in turn on the same activity, so each pass starts after the previous
        // dialog was closed.
        for ((code, message) in dialogs) {
            // The 204 reply has an empty body, and the others an empty JSON object.
            serve("login/" to json(if (code == 204) "" else "{}", code))
            login("ali", "secret")
            var dialog: Dialog? = null
            // Keeps the latest dialog once it is showing.
            waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.also { dialog = it } != null }
            assertEquals(message, dialog!!.findViewById<TextView>(R.id.txtErr)!!.text.toString())
            // Exactly one dialog may be showing, so earlier ones must have been dismissed.
            assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
            assertEquals(View.GONE, dialog!!.findViewById<View>(R.id.btn2)!!.visibility)
            // Closing the dialog must leave the form empty for the next attempt.
            dialog!!.findViewById<Button>(R.id.btn)!!.performClick()
            assertTrue(activity.findViewById<EditText>(R.id.userEdt)!!.text.isEmpty())
        }
    }

    /**
     * Offline means no matching network is left, and the callback is let go when the screen is destroyed.
     */
    @Test
    fun losingOneOfTwoNetworksStaysOnlineAndDestroyUnregisters() {
        assertNull(snackbar(activity))
        // On start the activity registers exactly one network callback.
        val callback = shadowOf(connectivity).networkCallbacks.single()
        val (wifi, mobile) = ShadowNetwork.newInstance(1) to ShadowNetwork.newInstance(2)
        callback.onAvailable(wifi)
        callback.onAvailable(mobile)
        // Losing wifi while mobile is still available keeps the screen online; only losing the
        // last network shows the offline snackbar.
        callback.onLost(wifi)
        assertNull(snackbar(activity))
        callback.onLost(mobile)
        waitUntil { snackbar(activity) == "اینترنت خود را بررسی کنید" }
        // Destroying the activity must unregister the callback.
        controller.pause().stop().destroy()
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}

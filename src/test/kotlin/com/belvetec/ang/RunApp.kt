/*
 * Starts the app in Robolectric from its launcher intent and follows each activity it starts. For
 * every screen it prints the visible text views and any showing dialog. First it fakes a wifi
 * network and a fixed Android id. Then it loops: build the activity from the intent, let the main
 * looper run for a few seconds, print, sign in if asked, and take the next started intent as the
 * next screen.
 */
package com.belvetec.ang

import android.app.Activity
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.belvetec.ang.mycode.ui.login.LoginActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Not a test (the test run leaves it out): `bash run-app.sh [user password]` runs it to start the app from the
 * launcher activity that the manifest names, against the API stand-in, and print what each screen shows. With a
 * user name and password it signs in on the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each step advances the main looper by 50 ms of virtual time and sleeps 50 ms of real time,
     * so background threads can also finish. run(3) is 60 steps.
     */
    private fun run(seconds: Long) = repeat((seconds * 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    /**
     * Walks the view tree depth first, skipping hidden views together with their children.
     */
    private fun lines(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(
            "${view.resources.getResourceEntryName(view.id.takeIf { it > 0 } ?: android.R.id.text1)}: " +
                "${view.text.ifEmpty { (view as? EditText)?.hint ?: "" }}"
        )
        view is ViewGroup -> (0 until view.childCount).flatMap { lines(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(activity: Activity) {
        println("\n=== ${activity.javaClass.simpleName} ===")
        lines(activity.window.decorView).forEach { println("  $it") }
        // Only the latest dialog is printed, and only while it shows.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("  [dialog] " + lines(dialog.window!!.decorView).joinToString(" | "))
        }
    }

    @Test
    fun run() {
        // Gives the active network wifi capabilities so the app sees itself online.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // Gives the ANDROID_ID secure setting a fixed value for any code that reads it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")

        // Null when the manifest names no launcher activity, in which case the loop never runs.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            run(3)
            show(activity)
            // run.user and run.pass come from system properties; an empty user means no sign-in.
            val user = System.getProperty("run.user").orEmpty()
            // Sign-in happens only on a screen that has the login button.
            if (activity.findViewById<View>(R.id.loginBtn) != null && user.isNotEmpty()) {
                activity.findViewById<EditText>(R.id.userEdt)!!.setText(user)
                activity.findViewById<EditText>(R.id.passEdt)!!.setText(System.getProperty("run.pass").orEmpty())
                activity.findViewById<View>(R.id.loginBtn)!!.performClick()
                run(3)
            }
            // Takes started intents until one names a component, skipping those that do not. The
            // loop ends when none is left.
            intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
            // A login screen that started nothing is printed again, to show its state after the
            // sign-in attempt, such as an error dialog.
            if (intent == null && activity is LoginActivity) show(activity)
        }
    }
}

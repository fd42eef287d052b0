/*
 * Shows a splash screen with the version and a day- or night-themed loading animation, then routes
 * to login or home once the network is reported up. Two lifecycleScope coroutines run side by
 * side: one reads the stored token into savedToken, the other collects connectivity values. On
 * true it waits two seconds, joins the token read and picks the screen by whether the token is
 * empty. On false it stops the core service and offers a retry that recreates the activity.
 */
package com.belvetec.ang.mycode.ui.splash

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.belvetec.ang.R
import com.belvetec.ang.core.CoreNativeManager
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.databinding.ActivitySplashBinding
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.ui.login.LoginActivity
import com.belvetec.ang.mycode.ui.main.HomeActivity
import com.belvetec.ang.mycode.utils.network.NetworkChecker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    private var _binding: ActivitySplashBinding? = null

    /**
     * Throws if read before onCreate inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var netWork: NetworkChecker

    @Inject
    lateinit var token: SessionManager

    /**
     * Empty means no stored session and sends the user to login.
     */
    private var savedToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.txtVersion.text = "v1.0.0 (${CoreNativeManager.getLibVersion()})"

        // Masking uiMode keeps only the night bits; an undefined mode falls back to the light
        // animation.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.loadingBox.setAnimation(R.raw.loading_light)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                binding.loadingBox.setAnimation(R.raw.loading_night)
            }

            else -> {
                binding.loadingBox.setAnimation(R.raw.loading_light)
            }
        }

        // savedToken stays empty until this read completes; the network check below waits for it.
        val tokenRead = lifecycleScope.launch {
            // first() suspends until the token flow emits once, then stops collecting it.
            savedToken = token.getToken.first()
        }

        lifecycleScope.launch {
            netWork.checkNetwork().collect {
                if (it.not()) {
                    CoreServiceManager.stopVService(applicationContext)
                    val snackBar = Snackbar.make(
                        binding.root, "اینترنت خود را بررسی کنید", Snackbar.LENGTH_INDEFINITE
                    )
                    snackBar.setAction("\uD83D\uDD04") {
                        // Recreating reruns onCreate, which restarts both the token read and the
                        // network check.
                        recreate()
                        snackBar.dismiss()
                    }
                    snackBar.show()
                } else {
                    delay(2000.toDuration(DurationUnit.MILLISECONDS))
                    tokenRead.join()
                    if (savedToken.isEmpty()) {
                        goToLogin()
                    } else {
                        goToHome()
                    }
                }
            }
        }
    }

    private fun goToLogin() {
        // Without a token, the core service is stopped and the saved servers are removed before
        // the login screen opens.
        CoreServiceManager.stopVService(applicationContext)
        MmkvManager.removeAllServer()
        startActivity(Intent(this, LoginActivity::class.java))
        // finish() takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun goToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}

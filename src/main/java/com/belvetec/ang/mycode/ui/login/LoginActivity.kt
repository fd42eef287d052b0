/*
 * Takes a username and password, sends them with the device's Android ID through MyViewModel, and
 * opens HomeActivity when the login succeeds. For the activity's lifetime, a flow from
 * NetworkChecker is collected; each disconnected value stops the core service and shows an
 * indefinite snackbar whose action recreates the activity. The login button checks the fields,
 * fills the injected BodyLogin and calls login(). login() starts the request and attaches one
 * observer to loginData, which switches the form between busy and idle and maps error codes to
 * dialogs. The view binding is set in onCreate and cleared in onDestroy.
 */
package com.belvetec.ang.mycode.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.databinding.ActivityLoginBinding
import com.belvetec.ang.databinding.DialogShowErrorBinding
import com.belvetec.ang.mycode.data.models.BodyLogin
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.ui.main.HomeActivity
import com.belvetec.ang.mycode.utils.ERROR_400
import com.belvetec.ang.mycode.utils.ERROR_401
import com.belvetec.ang.mycode.utils.ERROR_402
import com.belvetec.ang.mycode.utils.ERROR_403
import com.belvetec.ang.mycode.utils.ERROR_404
import com.belvetec.ang.mycode.utils.ERROR_410
import com.belvetec.ang.mycode.utils.ERROR_NETWORK
import com.belvetec.ang.mycode.utils.hideKeyboard
import com.belvetec.ang.mycode.utils.network.NetworkChecker
import com.belvetec.ang.mycode.utils.network.NetworkRequest
import com.belvetec.ang.mycode.utils.showSnackBar
import com.belvetec.ang.mycode.viewodel.MyViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity() {
    private var _binding: ActivityLoginBinding? = null
    /**
     * Throws if read before onCreate or after onDestroy, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val mViewModel: MyViewModel by viewModels()

    @Inject
    lateinit var bodyLogin: BodyLogin
    @Inject
    lateinit var netWork:NetworkChecker
    @Inject
    lateinit var  token :SessionManager
    /**
     * Empty until onCreate reads ANDROID_ID; it is only used when the button is pressed, which
     * comes later.
     */
    private var deviceId=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Device identifier sent along with the login request
         deviceId = android.provider.Settings.Secure.getString(contentResolver, android.provider.Settings.Secure.ANDROID_ID)

        lifecycleScope.launch {
            // Collection ends when lifecycleScope is cancelled on destroy; a connected value does
            // nothing, so a snackbar already shown stays until its action is tapped.
            netWork.checkNetwork().collect { isConnected ->
                if (!isConnected) {
                    CoreServiceManager.stopVService(applicationContext)
                    val snackbar = Snackbar.make(
                        binding.root,
                        "اینترنت خود را بررسی کنید",
                        Snackbar.LENGTH_INDEFINITE
                    )
                    snackbar.setAction("\uD83D\uDD04") {
                        // Recreating rebuilds the activity, which starts a fresh collection and a
                        // fresh connectivity check.
                        this@LoginActivity.recreate()
                        snackbar.dismiss()
                    }
                    snackbar.show()
                }
            }
        }


            binding.loginBtn.setOnClickListener {
                binding.root.hideKeyboard()
                val username = binding.userEdt.text.toString().trim()
                val password = binding.passEdt.text.toString().trim()
                // The checks run on trimmed text, so a field holding only spaces counts as empty
                // and no request is sent.
                if (username.isEmpty()) {
                    binding.root.showSnackBar("لطفاً نام کاربری را وارد کنید")
                    return@setOnClickListener
                }
                if (password.isEmpty()) {
                    binding.root.showSnackBar("لطفاً رمز عبور را وارد کنید")
                    return@setOnClickListener
                }
                // The same injected BodyLogin instance is overwritten on every attempt.
                bodyLogin.apply {
                    this.username = username
                    this.password = password
                    this.device_id =deviceId
                }
                login()
            }

        }
    private fun login() {
        mViewModel.login(bodyLogin)
        // One observer serves every attempt: the answer can come before this line, and a second observer would show it
        // again.
        if (mViewModel.loginData.hasObservers()) return
        mViewModel.loginData.observe(this, Observer { networkRequest ->
            when (networkRequest) {
                is NetworkRequest.Loading -> {
                    // Dims and disables the form while the request runs; the Error branch undoes
                    // each of these changes.
                    binding.loading.visibility = View.VISIBLE
                    binding.constraintLoginBox.alpha = 0.5f
                    binding.constraintLoginBox.isEnabled = false
                    binding.passEdt.isEnabled = false
                    binding.userEdt.isEnabled = false
                }

                is NetworkRequest.Success -> {
                    // A Success with null data leaves the form in its loading state and does not
                    // navigate.
                    networkRequest.data?.let {
                        // NonCancellable keeps the token write running after finish() below
                        // destroys the activity and cancels lifecycleScope.
                        lifecycleScope.launch(NonCancellable) {
                            token.saveToken(it.token)
                        }
                        goToHome()
                    }
                }

                is NetworkRequest.Error -> {
                    binding.loading.visibility = View.GONE
                    binding.constraintLoginBox.alpha = 1f
                    binding.constraintLoginBox.isEnabled = true
                    binding.passEdt.isEnabled = true
                    binding.userEdt.isEnabled = true
                    binding.passEdt.setText("")
                    binding.userEdt.setText("")
                    // Codes are compared as strings; a value that matches none of these constants
                    // re-enables the form but shows no dialog.
                    when (networkRequest.error.toString()) {
                        ERROR_NETWORK -> showDialog("خطای اینترنت هست یا سرور صبر کنید")
                        ERROR_400 -> showDialog("اکانت دوم ممنوع")
                        ERROR_401 -> showDialog("ورودی های نا معتبر ")
                        ERROR_402 -> showDialog("اطلاعات ناقص")
                        ERROR_403 -> showDialog("نام کاربری و رمز وجود ندارد")
                        ERROR_404 -> showDialog("کاربر یافت نشد")
                        ERROR_410 -> showDialog("اکانتت تموم شده بدو شارژ کن")
                    }
                }
            }
        })
    }

    private fun showDialog(str: String) {
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogShowErrorBinding.inflate(layoutInflater)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        // Cannot be cancelled, so btn is the only way to close it, since btn2 is hidden below.
        dialog.setCancelable(false)
        dialog.show()

        binding.txtErr.text = str
        binding.btn2.visibility = View.GONE
        binding.btn.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun goToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // finish() removes the login screen from the back stack, so pressing Back on the home
        // screen does not return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the view hierarchy is not held after destruction.
        _binding = null
    }
}

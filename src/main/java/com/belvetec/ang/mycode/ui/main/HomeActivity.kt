/*
 * Runs the main screen of the VPN client. It builds the subscription-group pager and tabs, starts
 * and stops the core service from the floating button, shows the user's profile, and on first run
 * downloads server configs and imports each one. Server data arrives through MyViewModel LiveData
 * as NetworkRequest states. Each config in a Success is Base64-decoded to UTF-8 text and passed to
 * AngConfigManager on the IO dispatcher, after which MainViewModel reloads the server list. A
 * StorePerformed flag gates the download; refresh and logout reset it to false, so the next launch
 * fetches the configs again.
 */
package com.belvetec.ang.mycode.ui.main

import android.content.Intent
import android.content.res.ColorStateList
import android.net.VpnService
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.belvetec.ang.R
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.databinding.ActivityHomeBinding
import com.belvetec.ang.enums.PermissionType
import com.belvetec.ang.extension.toastError
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.handler.SettingsManager
import com.belvetec.ang.mycode.data.stored.SessionManager
import com.belvetec.ang.mycode.data.stored.StorePerformed
import com.belvetec.ang.mycode.ui.login.LoginActivity
import com.belvetec.ang.mycode.ui.splash.SplashActivity
import com.belvetec.ang.mycode.utils.network.NetworkRequest
import com.belvetec.ang.mycode.utils.showSnackBar
import com.belvetec.ang.mycode.viewodel.MyViewModel
import com.belvetec.ang.ui.BaseActivity
import com.belvetec.ang.ui.GroupPagerAdapter
import com.belvetec.ang.util.LogUtil
import com.belvetec.ang.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Base64
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseActivity::class)
class HomeActivity : Hilt_HomeActivity() {
    @Inject
    lateinit var token: SessionManager

    @Inject
    lateinit var performed: StorePerformed

    private var _binding: ActivityHomeBinding? = null
    /**
     * Throws once _binding is null, so it is only usable from the end of inflation in onCreate
     * until onDestroy.
     */
    private val binding get() = _binding!!

    val mainViewModel: MainViewModel by viewModels()
    private val viewModel: MyViewModel by viewModels()
    private lateinit var groupPagerAdapter: GroupPagerAdapter
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Only RESULT_OK, meaning the user accepted the VPN consent
     * dialog, goes on to start the service; declining leaves it stopped.
     */
    private val requestVpnPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            startV2Ray()
        }
    }
    /**
     * Holds the stored first-run flag once performRead completes; firstConfig reads it only after
     * joining that job.
     */
    private var isPerform = false
    private var performRead: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts with no groups; setupGroupTab fills the adapter later in onCreate.
        groupPagerAdapter = GroupPagerAdapter(this, emptyList())
        binding.recyclerView.adapter = groupPagerAdapter
        binding.recyclerView.isUserInputEnabled = true

        // Reads the stored first-run flag asynchronously. Until this finishes, isPerform keeps its
        // default of false, and firstConfig waits for it.
        performRead = lifecycleScope.launch {
            isPerform = performed.getPerformed().first()
        }

        binding.fab.setOnClickListener { handleFabAction() }

        binding.tvTestState.setOnClickListener {
            handleLayoutTestClick()
        }

        binding.getConfigs.setOnClickListener {
            restartApp()
        }
        binding.logout.setOnClickListener {
            logOut()
        }

        binding.testPing.setOnClickListener {
            mainViewModel.testAllRealPing()
        }

        // firstConfig only launches a coroutine and returns, so the observers, tabs and profile
        // request below are set up without waiting for the first-run check.
        firstConfig()

        setupViewModel()

        setupGroupTab()

        profile()

        mainViewModel.reloadServerList()

        checkAndRequestPermission(PermissionType.POST_NOTIFICATIONS) { }
    }

    // On first run, fetch the configs from the server and remember that it was done
    private fun firstConfig() {
        lifecycleScope.launch {
            // Gives the flag read a head start, then waits for it to finish.
            delay(100.milliseconds)
            // join returns at once if the read has already finished, so the check below always
            // sees the stored value rather than the default.
            performRead?.join()
            if (!isPerform) {
                updateServer()
                // updateServer only starts the request, so the flag is saved without waiting for
                // the configs to arrive or be imported.
                performed.savePerformed(true)
            }
        }
    }

    private fun setupViewModel() {
        mainViewModel.updateTestResultAction.observe(this) { text -> setTestState(text) }
        // Always passes isLoading as false, so every change of the running state restyles the
        // button and status text.
        mainViewModel.isRunning.observe(this) { isRunning ->
            applyRunningState(false, isRunning)
        }

        mainViewModel.startListenBroadcast()
        mainViewModel.initAssets(assets)
    }

    /**
     * If the service is running, this stops it. In VPN mode, VpnService.prepare returns null when
     * consent is already granted; otherwise its intent opens the system dialog, whose result
     * arrives in requestVpnPermission. Proxy mode starts directly.
     */
    private fun handleFabAction() {
        applyRunningState(isLoading = true, isRunning = false)
        if (mainViewModel.isRunning.value == true) {
            CoreServiceManager.stopVService(this)
        } else if (SettingsManager.isVpnMode) {
            val intent = VpnService.prepare(this)
            if (intent == null) {
                startV2Ray()
            } else {
                requestVpnPermission.launch(intent)
            }
        } else {
            startV2Ray()
        }
    }

    /**
     * Taps are ignored while the service is stopped; when it is running, the status shows the
     * testing text until the ping result arrives through updateTestResultAction.
     */
    private fun handleLayoutTestClick() {
        if (mainViewModel.isRunning.value == true) {
            setTestState(getString(R.string.connection_test_testing))
            mainViewModel.testCurrentServerRealPing()
        }

    }

    private fun startV2Ray() {
        // Without a selected server, the start request is dropped silently, and the button keeps
        // its current look.
        if (MmkvManager.getSelectServer().isNullOrEmpty()) {
            return
        }
        CoreServiceManager.startVService(this)

    }

    /**
     * Stops first and then waits 500 ms before starting again, giving the stop time to take
     * effect. The restart runs in lifecycleScope, so it is cancelled if the activity is destroyed
     * during the delay.
     */
    fun restartV2Ray() {
        if (mainViewModel.isRunning.value == true) {
            CoreServiceManager.stopVService(this)
        }
        lifecycleScope.launch {
            delay(500.milliseconds)
            startV2Ray()
        }

    }

    private fun setTestState(content: String?) {
        binding.tvTestState.text = content
    }

    /**
     * When isLoading is true, the method returns before touching any view. Otherwise the running
     * state picks the button text, tint, accessibility action and status text together.
     */
    private fun applyRunningState(isLoading: Boolean, isRunning: Boolean) {
        if (isLoading) {
            return
        }

        if (isRunning) {
            binding.fab.text = "وصل شد. \uD83D\uDC4D\uD83D\uDC4D"
            binding.fab.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.color_fab_active)
            )
            binding.fab.contentDescription = getString(R.string.action_stop_service)
            setTestState(getString(R.string.connection_connected))
            binding.tvTestState.isFocusable = true
        } else {
            binding.fab.text = "وصل نیست. \uD83D\uDE34\uD83D\uDE34"
            binding.fab.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.color_fab_inactive)
            )
            binding.fab.contentDescription = getString(R.string.tasker_start_service)
            setTestState(getString(R.string.connection_not_connected))
            binding.tvTestState.isFocusable = false
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Parses and stores the given config text off the main thread, then switches back to Main for
     * the UI. The first element of the returned pair is the count of imported entries, and zero
     * shows a failure toast.
     */
    internal fun importBatchConfig(server: String?) {
        showLoading()

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val (count, _) = AngConfigManager.importBatchConfig(server, mainViewModel.subscriptionId, true)
                delay(500.milliseconds)
                withContext(Dispatchers.Main) {
                    when {
                        count > 0 -> {
                            mainViewModel.reloadServerList()
                        }
                        else -> toastError(R.string.toast_failure)
                    }
                    hideLoading()
                }
            } catch (e: Exception) {
                // The loading indicator is hidden on both the success and failure paths, so an
                // exception does not leave it showing.
                withContext(Dispatchers.Main) {
                    hideLoading()
                }
                LogUtil.e("ir.fastvpn.ang.fdroid", "Failed to import batch config", e)
            }
        }
    }

    /**
     * Clears the stored servers in a separate coroutine, then requests the configs and reacts to
     * each state the request emits.
     */
    private fun updateServer() {
        deleteAllServer()
        viewModel.getConfigs()
        viewModel.configsData.observe(this) { result ->
            when (result) {
                is NetworkRequest.Loading -> {
                    binding.recyclerView.visibility = View.GONE
                    binding.progressLoading.visibility = View.VISIBLE
                }

                is NetworkRequest.Success -> {
                    val data = result.data

                    if (data != null) {
                        // Imports run one after another in this coroutine, each preceded by a 200
                        // ms pause. With three configs, the calls start about 300, 500 and 700 ms
                        // after Success. Each call launches its own IO job, so the imports
                        // themselves can overlap.
                        lifecycleScope.launch {
                            delay(100.milliseconds)
                            data.configs.forEach { config ->
                                delay(200.milliseconds)
                                importBatchConfig(String(Base64.getDecoder().decode(config.config), Charsets.UTF_8))
                            }
                        }
                        // The list is shown right away, before the imports finish. When data is
                        // null, neither view is toggled, so the progress indicator stays visible.
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.progressLoading.visibility = View.GONE
                    }
                }

                is NetworkRequest.Error -> {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.progressLoading.visibility = View.GONE
                    binding.root.showSnackBar("خطایی رخ داده برنامه رو از دوباره اجرا کنید")
                }
            }
        }
    }

    private fun setupGroupTab() {
        val groups = mainViewModel.getSubscriptions(this)
        groupPagerAdapter.update(groups)

        // Detaches any earlier mediator so the TabLayout is never bound by two mediators to the
        // same pager.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabGroup, binding.recyclerView) { tab, position ->
            groupPagerAdapter.groups.getOrNull(position)?.let {
                tab.text = it.remarks
                tab.tag = it.id
            }
        }.also { it.attach() }

        // Selects the tab of the current subscription, falling back to the last group. For
        // example, with three groups and no id match, indexOfFirst gives -1 and the index becomes
        // 2.
        val targetIndex = groups.indexOfFirst { it.id == mainViewModel.subscriptionId }
            .takeIf { it >= 0 } ?: groups.size - 1
        binding.recyclerView.setCurrentItem(targetIndex, false)

        // The tab row is hidden when there are zero or one groups, since there is nothing to
        // switch between.
        binding.tabGroup.visibility = if (groups.size <= 1) View.GONE else View.VISIBLE
    }

    /**
     * Resetting the flag makes the next HomeActivity run fetch configs again after SplashActivity.
     * deleteAllServer starts its own coroutine, so this one does not wait for the removal to
     * finish.
     */
    private fun restartApp() {
        lifecycleScope.launch {
            CoreServiceManager.stopVService(this@HomeActivity)
            performed.savePerformed(false)
            deleteAllServer()
            delay(50.milliseconds)

            val intent = Intent(this@HomeActivity, SplashActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Removal and reload run in order inside one coroutine, so the reload sees the list after the
     * removal.
     */
    private fun deleteAllServer() {
        lifecycleScope.launch {
            mainViewModel.removeAllServer()
            mainViewModel.reloadServerList()
        }
    }

    private fun logOut() {
        CoreServiceManager.stopVService(this)
        // The token and flag are cleared after 200 ms inside this coroutine, while the switch to
        // LoginActivity and finish() happen immediately below; it outlives this activity.
        lifecycleScope.launch(NonCancellable) {
            delay(200.milliseconds)
            token.clearToken()
            performed.savePerformed(false)
        }
        deleteAllServer()

        val intent = Intent(this@HomeActivity, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Requests the profile and shows either an expiry notice or the used data and remaining days.
     * On error, the expiry text view carries the error message instead.
     */
    private fun profile() {
        viewModel.getProfile()
        viewModel.profileData.observe(this) {  result ->
            when(result) {
                is NetworkRequest.Loading -> {
                    binding.layoutProfileInfo.visibility = View.GONE
                    binding.loadingProfile.visibility = View.VISIBLE
                }
                is NetworkRequest.Success -> {
                    val data = result.data
                    if (data != null) {
                        binding.loadingProfile.visibility = View.GONE
                        binding.layoutProfileInfo.visibility = View.VISIBLE

                        if (data.isExpired) {
                            binding.layoutActive.visibility = View.GONE
                            binding.tvExpired.visibility = View.VISIBLE
                            binding.tvExpired.text = "سرویس شما تمام شده است.\nجهت تمدید به پشتیبان پیام دهید."
                        } else {
                            binding.tvExpired.visibility = View.GONE
                            binding.layoutActive.visibility = View.VISIBLE
                            binding.tvUsedData.text = data.stats.usedStr
                            binding.tvRemainingDays.text = "${data.stats.remainingDays} روز"
                        }
                    }
                }
                is NetworkRequest.Error -> {
                    binding.loadingProfile.visibility = View.GONE
                    binding.layoutProfileInfo.visibility = View.VISIBLE
                    binding.layoutActive.visibility = View.GONE
                    binding.tvExpired.visibility = View.VISIBLE
                    binding.tvExpired.text = "خطا در دریافت اطلاعات"
                }
            }
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        // Set after super.onDestroy so the view tree is released; any later access through binding
        // throws.
        _binding = null
    }
}

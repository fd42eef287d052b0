/*
 * Holds the state of the home screen. It mirrors the core's running state from the service's
 * broadcasts and exposes the stored server ids as LiveData. It runs delay tests and asset copying
 * on the IO dispatcher. Each test writes its result into MmkvManager and then reposts the whole id
 * list, which makes each page rebind and show the new delay. The visible page sets subscriptionId,
 * which decides the group that testAllRealPing measures.
 */
package com.belvetec.ang.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.R
import com.belvetec.ang.core.CoreNativeManager
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.handler.MmkvManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A group of servers: [id] is the subscription they were imported under, "" for the default group.
 */
data class GroupItem(val id: String, val remarks: String)

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The group on screen: imports go into it and testAllRealPing tests it.
     */
    var subscriptionId: String = ""

    /**
     * The ids of all stored servers, in list order; each page shows those of its group.
     */
    val serversCache = MutableLiveData<List<String>>()
    /**
     * Starts from the core's actual state, so a recreated screen is correct before any broadcast
     * arrives.
     */
    val isRunning = MutableLiveData(CoreNativeManager.isRunning())
    val updateTestResultAction = MutableLiveData<String>()

    /**
     * Prevents a second registration, and prevents onCleared from unregistering a receiver that
     * was never registered, which would throw.
     */
    private var listening = false
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Registered without a handler, so onReceive runs on the main thread and may set value
            // directly.
            isRunning.value = intent.getBooleanExtra(CoreServiceManager.EXTRA_RUNNING, false)
        }
    }

    private val app get() = getApplication<Application>()

    /**
     * Follows the service's reports of whether the core runs.
     */
    fun startListenBroadcast() {
        if (listening) return
        listening = true
        // Registered on the application context so the receiver lives as long as the view model
        // rather than an activity; onCleared undoes it.
        ContextCompat.registerReceiver(
            app, stateReceiver, IntentFilter(CoreServiceManager.ACTION_STATE), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onCleared() {
        if (listening) app.unregisterReceiver(stateReceiver)
        super.onCleared()
    }

    /**
     * The default group first (servers imported without a subscription), then one group a subscription.
     */
    fun getSubscriptions(context: Context): List<GroupItem> =
        listOf(GroupItem("", context.getString(R.string.group_default))) +
            MmkvManager.decodeServerList().mapNotNull { MmkvManager.decodeServerConfig(it)?.subscriptionId }
                .filter { it.isNotEmpty() }.distinct().map { GroupItem(it, it) }

    fun reloadServerList() {
        // Uses postValue so it can be called from IO coroutines; several posts before the main
        // thread runs collapse into the last one.
        serversCache.postValue(MmkvManager.decodeServerList())
    }

    /**
     * Removes the servers of every group, but does not repost serversCache, so the screen changes
     * only after reloadServerList.
     */
    fun removeAllServer() = MmkvManager.removeAllServer()

    fun testCurrentServerRealPing() {
        viewModelScope.launch(Dispatchers.IO) {
            // A negative delay is taken as failure, just as for the stored per-server delays.
            val delay = CoreNativeManager.measureCurrentDelay()
            updateTestResultAction.postValue(
                if (delay >= 0) app.getString(R.string.connection_test_available, delay)
                else app.getString(R.string.connection_test_error)
            )
        }
    }

    /**
     * Measures each server of the current group and stores its delay (-1 when it failed); the list then shows it.
     */
    fun testAllRealPing() {
        MmkvManager.decodeServerList().forEach { guid ->
            val profile = MmkvManager.decodeServerConfig(guid)
            // A profile that no longer decodes gives null, which never equals a String, so it is
            // skipped as well.
            if (profile?.subscriptionId != subscriptionId) return@forEach
            // One coroutine per server, so all tests of the group run at the same time, and each
            // one reloads the list when its result is stored.
            viewModelScope.launch(Dispatchers.IO) {
                val delay = CoreNativeManager.measureOutboundDelay(CoreServiceManager.buildConfig(profile))
                MmkvManager.encodeServerTestDelayMillis(guid, delay)
                reloadServerList()
            }
        }
    }

    /**
     * Copies the core's data files (*.dat) from the assets into the app's files, once.
     */
    fun initAssets(assets: AssetManager) {
        viewModelScope.launch(Dispatchers.IO) {
            assets.list("")?.filter { it.endsWith(".dat") }?.forEach { name ->
                val target = File(app.filesDir, name)
                // An existing target is left alone, so later launches skip the copy. use() closes
                // both streams even when copying throws.
                if (!target.exists()) assets.open(name).use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}

/*
 * Drives the VPN connection screen through LiveData fields that observers read. Repository calls
 * run on the IO dispatcher and report back with postValue, while main-thread steps assign value
 * directly. A proxy fetch first marks the state CONNECTING, then publishes either new settings or
 * ERROR. setVpnState then moves the state on, and it starts or cancels a timer that raises a flag
 * after SHUT_DOWN_DURATION minutes. The coroutines run in this object's own MainScope, and the
 * companion hands out one shared instance.
 */
package com.dalnorix.net.core_safety

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalnorix.net.App
import com.dalnorix.net.common_safety.network_safety.model_safety.AnalyticsResponseSafety
import com.dalnorix.net.core_safety.common_safety.VpnState
import com.dalnorix.net.data_safety.mappers_safety.VpnSettingsSafety
import com.dalnorix.net.data_safety.repository_safety.ProxyRepositorySafety
import com.dalnorix.net.network_safety.model_safety.ProxyModelSafety

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

class VPNViewModelSafety : ViewModel(), CoroutineScope {
    /**
     * Every launch here runs in this scope through coroutineContext, so a launch with no
     * dispatcher runs on Main.
     */
    private val scope = MainScope()
    private val proxyRepository = ProxyRepositorySafety()
    /**
     * Only the newest timer is kept, so startTimer and cancelTimer can stop it.
     */
    private var timerJob: Job? = null

    private val _proxyLD = MutableLiveData<ProxyModelSafety?>(null)
    val proxyLDSafety: LiveData<ProxyModelSafety?> get() = _proxyLD

    private val _errorLD = MutableLiveData<Boolean>(false)
    val errorLD: LiveData<Boolean> get() = _errorLD

    private val _vpnSettingsLiveData = MutableLiveData<VpnSettingsSafety?>(null)

    val vpnSettingsSafetyLiveData: LiveData<VpnSettingsSafety?> get() = _vpnSettingsLiveData
    private val _completedLiveData = MutableLiveData<Boolean>()
    val completedLiveData: LiveData<Boolean> get() = _completedLiveData

    /**
     * This is internal, so code elsewhere in the module can set the state directly and skip
     * setVpnState.
     */
    internal val _vpnStateLiveData = MutableLiveData<VpnState?>(null)
    val vpnStateLiveData: LiveData<VpnState?> get() = _vpnStateLiveData

    private val _timerLiveData = MutableLiveData(false)
    val timerLiveData: LiveData<Boolean> = _timerLiveData

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The launch event must succeed before a proxy is fetched. If it throws, it maps to "false",
     * the fetch is skipped and the state stays CONNECTING.
     */
    private fun sendOpenEvent() {
        // These direct assignments require the caller to be on the main thread.
        _proxyLD.value = null
        _vpnStateLiveData.value = VpnState.CONNECTING

        launch(Dispatchers.IO) {
            val analyticsResponse: AnalyticsResponseSafety = try {
                proxyRepository.sendLaunchEvent()
            } catch (e: Exception) {
                Log.e(TAG, "sendOpenEvent: ", e)
                AnalyticsResponseSafety("false")
            }
            if (!analyticsResponse.isNotEmpty) return@launch

            val response = proxyRepository.getRandomProxy()
            Log.i(TAG, "getRandomProxy: ${response?.server}")
            if (response == null) {
                // postValue is used because this code runs on an IO thread.
                _vpnStateLiveData.postValue(VpnState.ERROR)
            } else {
                _vpnSettingsLiveData.postValue(VpnSettingsSafety.fromResponse(response))
            }
        }
    }

    /**
     * Same fetch as sendOpenEvent, but without the launch-event gate.
     */
    fun getRandomProxy(force: Boolean = false) {
        _proxyLD.value = null
        _vpnStateLiveData.value = VpnState.CONNECTING

        launch(Dispatchers.IO) {

            val response = proxyRepository.getRandomProxy()
            Log.i(TAG, "getRandomProxy: ${response?.server}")
            if (response == null) {
                _vpnStateLiveData.postValue(VpnState.ERROR)
            } else {
                _vpnSettingsLiveData.postValue(VpnSettingsSafety.fromResponse(response))
            }
        }
    }

    /**
     * Reads the current settings and sends nothing when none are set. Null fields are sent as
     * empty strings, and the port is sent as text.
     */
    fun notifyBadProxy() {
        val proxy = vpnSettingsSafetyLiveData.value
        Log.e("CONNECTION_FRMT_TAG", "notifyBadProxy: $proxy")
        if (proxy != null) {
            App.getInstance().ad.analytics.sendEvent(
                "BAD_PROXY", mapOf(
                    "server" to (proxy.server ?: ""),
                    "name" to (proxy.name ?: ""),
                    "username" to (proxy.username ?: ""),
                    "route" to (proxy.route ?: ""),
                    "port" to proxy.port.toString()
                )
            )
        }
    }

    /**
     * Runs without waiting for a result, and failures are only logged. The Job is returned so a
     * caller can join or cancel it.
     */
    fun sendConnectedEvent(): Job = launch(Dispatchers.IO) {
        try {
            proxyRepository.sendVpnConnectedEvent()
        } catch (e: Exception) {
            Log.e(TAG, "sendConnectedEvent: ", e)
        }
    }

    /**
     * Runs on Main. CONNECTED restarts the timer, and any other state, including null, cancels it.
     */
    fun setVpnState(state: VpnState?): Job = launch(Dispatchers.Main) {
        if (state == VpnState.CONNECTED) startTimer() else cancelTimer()

        Log.i(TAG, "setVpnState: $state")
        _vpnStateLiveData.value = state
    }

    companion object {
        const val TAG = "VPN_SERVICE_TAG"
        /**
         * Counted in minutes by startTimer.
         */
        const val SHUT_DOWN_DURATION = 5L

        private var instance: VPNViewModelSafety? = null

        /**
         * Builds the instance on the first call and returns the same one after that.
         */
        fun getInstance(): VPNViewModelSafety {
            if (instance == null) instance = VPNViewModelSafety()
            return instance!!
        }
    }

    fun cancelTimer() {
        Log.i(TAG, "cancelTimer: ")
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Resets only the state and the settings, and leaves the timer and other fields as they are.
     */
    fun clear() {
        _vpnStateLiveData.value = null
        _vpnSettingsLiveData.value = null
    }

    // Raises the timer flag once the connection has lasted SHUT_DOWN_DURATION minutes
    fun startTimer() {
        Log.i(TAG, "startTimer: ")
        // timerJob keeps only the latest job, so a timer already running is cancelled first.
        timerJob?.cancel()
        timerJob = launch {
            // For example, 5 minutes becomes 300000 ms.
            delay(TimeUnit.MINUTES.toMillis(SHUT_DOWN_DURATION))
            if (isActive) _timerLiveData.postValue(true)
        }
    }
}

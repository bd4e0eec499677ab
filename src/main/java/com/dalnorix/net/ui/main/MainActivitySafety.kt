/*
 * Hosts the main navigation screen and drives the VPN lifecycle from it. A caller's prepareVpn
 * stores a result callback and asks the shared VPN view model for a proxy; each non-null settings
 * value it then emits runs startVpn, which gets the system's VPN consent, starts VPNService, and
 * binds to it to obtain the IVpnService binder. The binder, the bound flag and the connected flag
 * are shared across these methods and mirrored into the App singleton. Teardown runs through
 * stopVpn, which onDestroy calls before releasing any remaining binding and the finish-timer
 * receiver.
 */
package com.dalnorix.net.ui.main

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.findNavController

import com.dalnorix.net.App
import com.dalnorix.net.IVpnService
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.ext_safety.FragmentManagerExtensionsSafetyKt.getCurrentNavigationFragment
import com.dalnorix.net.core_safety.VPNService
import com.dalnorix.net.core_safety.VPNViewModelSafety
import com.dalnorix.net.core_safety.common_safety.VpnState
import com.dalnorix.net.data_safety.mappers_safety.VpnSettingsSafety
import com.dalnorix.net.databinding.ActivityMainSafetyBinding
import com.dalnorix.net.ui.splash.SplashFragmentSafety
import com.dalnorix.net.ui.workspace.connection.ConnectionFragmentSafety

class MainActivitySafety : AppCompatActivity() {

    /**
     * Holds the callback from the latest prepareVpn until the consent result arrives; each
     * prepareVpn call replaces it.
     */
    private var vpnInitCallback: ((Boolean) -> Unit)? = null

    /**
     * Reset to false by checkState and set from the binder's isRunning once the service connects.
     */
    var isVpnRunning = false
    /**
     * Obtained from getInstance rather than from this activity's ViewModel store, unlike
     * viewModelSafety below.
     */
    private val vpnViewModel = VPNViewModelSafety.getInstance()

    @Suppress("LeakingThis")
    private val viewModelSafety by viewModels<MainViewModelSafety>()

    private lateinit var binding: ActivityMainSafetyBinding

    /**
     * Follows the latest non-null VpnState; read through isConnected.
     */
    private var connected = false

    /** Set from bindService until unbindService, whether or not the service has connected. */
    private var bound = false

    /**
     * Lazy because findNavController needs the layout that onCreate sets as content view.
     */
    val mainNavigator: MainNavigatorSafety by lazy { MainNavigatorSafety(findNavController(R.id.mainContainer)) }

    /**
     * Set in onServiceConnected and cleared on disconnect and in stopVpn; copied into App whenever
     * it is set.
     */
    var vpnBinder: IVpnService? = null

    private fun checkState() {
        Log.i("VPN_SERVICE_TAG", "checkState: ")
        isVpnRunning = false
        // Flag 0 omits BIND_AUTO_CREATE, so the binding does not create the service and only
        // connects while VPNService exists, which onActivityResult ensures by starting it first.
        if (vpnBinder == null) {
            bindService(Intent(this, VPNService::class.java), serviceConnection, 0)
            bound = true
        } else {
            // With a binder already held, no new binding is made; the existing one is only
            // published to App again.
            App.getInstance().vpnBinder = vpnBinder
        }
        onConnected()
    }

    private fun initObservers() {
        vpnViewModel.vpnSettingsSafetyLiveData.observe(this, ::onVpnSettingsChanged)
        vpnViewModel.vpnStateLiveData.observe(this, vpnStateObserver)
        viewModelSafety.needToShowAppOpenLiveData.observe(this, ::onAppOpenRequested)

        // Not exported, so other apps cannot send this broadcast; onDestroy unregisters it.
        ContextCompat.registerReceiver(
            this,
            timerBroadcastReceiver,
            IntentFilter(TIMER_FINISH_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun onConnected() {
        Log.i("VPN_SERVICE_TAG", "onConnected: $isVpnRunning")
    }

    private fun onVpnConnected() {
        var navigationFragment = getCurrentNavigationFragment(supportFragmentManager)

        // Splash moves on to onboarding, connection screen pops back, and any other fragment stays
        // where it is.
        if (navigationFragment is SplashFragmentSafety) mainNavigator.splashToOnboarding()
        else if (navigationFragment is ConnectionFragmentSafety) mainNavigator.goBack()
    }

    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Kept as a field so the same Observer instance is passed to observe.
     */
    private val vpnStateObserver = Observer { vpnState: VpnState? -> onVpnStateChanged(vpnState) }

    /**
     * Writing App's flag as well lets code without this activity read the connection state.
     */
    private fun setConnected(connected: Boolean) {
        this.connected = connected
        App.getInstance().isConnected = connected
    }

    fun changeLoaderVisibility(visible: Boolean) {
        binding.fLoader.visibility = if (visible)
            View.VISIBLE
        else
            View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VPN_PERMISSION_REQUEST) {
            // The callback is invoked with true before the service is started, and with false
            // when the user refuses.
            if (resultCode == RESULT_OK) {
                vpnInitCallback?.invoke(true)
                // Uses whatever settings value the LiveData holds when consent arrives.
                VPNService.start(this, vpnViewModel.vpnSettingsSafetyLiveData.value)
                // Binding after the start lets onServiceConnected read whether the VPN is running.
                checkState()
            } else {
                Toast.makeText(this, "Permission required!", Toast.LENGTH_SHORT).show()
                // A refused consent is not asked again at once: the caller carries on without a VPN.
                vpnInitCallback?.invoke(false)
            }
        }
    }

    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            vpnBinder = IVpnService.Stub.asInterface(service)
            App.getInstance().vpnBinder = vpnBinder
            // A failing remote isRunning call is logged and leaves isVpnRunning at its prior
            // value.
            try {
                this@MainActivitySafety.vpnBinder?.let {
                    isVpnRunning = it.isRunning
                }
            } catch (e: Exception) {
                Log.d("VPN_SERVICE_TAG", "onServiceConnected: ", e)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            vpnBinder = null
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainSafetyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("VPN_SERVICE_TAG", "onDestroy: MAIN")
        // Destroying the activity stops the VPN, clears the binder and releases that binding.
        stopVpn()
        // A binding whose service never connected is released too, and so is the receiver.
        if (bound) unbindService(serviceConnection)
        unregisterReceiver(timerBroadcastReceiver)
    }

    override fun onPause() {
        super.onPause()
        viewModelSafety.appPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModelSafety.appResumed()
    }

    fun prepareVpn(
        randomServers: Boolean = false,
        vpnInitCallback: ((Boolean) -> Unit)? = null
    ) {
        this.vpnInitCallback = vpnInitCallback
        vpnViewModel.getRandomProxy(randomServers)
    }

    fun startVpn() {
        Log.i("VPN_SERVICE_TAG", "startVpn: ")
        val intent = VpnService.prepare(this)
        if (intent != null) {
            // The system consent dialog answers through onActivityResult with this request code.
            startActivityForResult(intent, VPN_PERMISSION_REQUEST)
        } else {
            // VpnService.prepare returned null, so consent is already granted and the result path
            // runs directly with RESULT_OK.
            this.onActivityResult(VPN_PERMISSION_REQUEST, RESULT_OK, intent)
        }
    }

    fun stopVpn() {
        // Without a binder nothing is stopped or unbound; bound keeps its value for onDestroy to
        // check.
        if (this.vpnBinder == null) return

        try {
            // Both stop calls share one try, so if the binder call throws, VPNService.stop is
            // skipped.
            vpnBinder?.stop()
            VPNService.stop(this)
        } catch (e: Exception) {
            Log.d("VPN_SERVICE_TAG", "stopVpn: ERROR", e)
        }
        // Reached whether or not the stop calls threw, so local, view model and App state are
        // always cleared.
        vpnBinder = null
        vpnViewModel.clear()
        App.getInstance().vpnBinder = null
        unbindService(serviceConnection)
        bound = false
        App.getInstance().ad.clear()
    }

    private val timerBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Finishes the activity and then kills this app's own process whenever
            // TIMER_FINISH_ACTION is received.
            finish()
            Process.killProcess (Process.myPid())
        }
    }

    private fun onVpnStateChanged(vpnState: VpnState?) {
        Log.i("VPN_SERVICE_TAG", "vpnState: $vpnState")
        // A null state is ignored, so connected keeps its previous value.
        vpnState ?: return
        setConnected(vpnState == VpnState.CONNECTED)
    }

    private fun onAppOpenRequested(showAd: Boolean) {
        // Navigates only when an ad is requested and the VPN is currently connected; for example,
        // showAd true with state CONNECTED goes to the resume splash, while any other state does
        // nothing.
        if (showAd && vpnViewModel.vpnStateLiveData.value == VpnState.CONNECTED) {
            mainNavigator.workspaceToResumeSplash()
        }
    }

    private fun onVpnSettingsChanged(safetySettings: VpnSettingsSafety?) {
        // Each non-null settings emission starts the consent and start sequence again.
        safetySettings ?: return
        startVpn()
    }

    companion object {
        /**
         * Matches the consent result in onActivityResult to the request made in startVpn.
         */
        private const val VPN_PERMISSION_REQUEST = 5656
        const val TIMER_FINISH_ACTION = "FINISH_VPN"

        // The forms MainActivityObserver calls.
        @JvmStatic
        fun onVpnSettingsChanged(activity: MainActivitySafety, settings: VpnSettingsSafety?) =
            activity.onVpnSettingsChanged(settings)

        /**
         * JvmStatic exposes these as static methods that forward to the private handlers of the
         * given activity.
         */
        @JvmStatic
        fun onVpnStateChanged(activity: MainActivitySafety, state: VpnState?) = activity.onVpnStateChanged(state)
    }

}

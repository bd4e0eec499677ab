/*
 * Drives the splash screen. It stops and prepares the VPN, animates the loading text, and moves on
 * to onboarding once something ends the wait. A CONNECTED state starts an interstitial ad, and the
 * ad's dismissal or failure also leads to onboarding. Some load errors instead flag the proxy as
 * bad and restart the process. The view model's timer, started when VPN preparation calls back, is
 * the fallback, and back presses are ignored throughout.
 */
package com.dalnorix.net.ui.splash

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer

import com.dalnorix.ad_safety.safety_common.AdCallbackSafety
import com.dalnorix.ad_safety.safety_data.AdTypeSafety
import com.dalnorix.net.App
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.core_safety.VPNViewModelSafety
import com.dalnorix.net.core_safety.common_safety.VpnState
import com.dalnorix.net.databinding.SafetyFragSplashBinding
import com.dalnorix.net.ui.main.MainActivitySafety

import kotlin.system.exitProcess

class SplashFragmentSafety(
) : BaseFragment<SafetyFragSplashBinding, SplashViewModelSafety>() {
    companion object {
        private const val TAG = "CONNECTION_FRMT_TAG"

        // The forms SplashObserver and ObserverDispatcher call; each runs the observer beside it.
        @JvmStatic
        fun onVpnStateChanged(fragment: SplashFragmentSafety, state: VpnState?) =
            fragment.vpnStateChangedObserver.onChanged(state)

        @JvmStatic
        fun setLoadingText(fragment: SplashFragmentSafety, text: String?) {
            fragment.binding.tvLoading.text = text
        }

        @JvmStatic
        fun onTimerFinished(fragment: SplashFragmentSafety, finished: Boolean) {
            if (finished) fragment.goNext()
        }
    }

    /**
     * Shared VPN view model obtained from getInstance rather than through this fragment's view
     * model class; its state LiveData feeds vpnStateChangedObserver.
     */
    private val vpnViewModel = VPNViewModelSafety.getInstance()

    /**
     * Read once, when the fragment is constructed, from the app-wide ad holder.
     */
    private val interAdProvider = App.getInstance().ad.interProvider

    override fun init() {
        viewModel.animate()
        mainActivity.stopVpn()
        // The timer is started inside this callback, so the fallback countdown begins only when
        // prepareVpn invokes it.
        mainActivity.prepareVpn(true) {
            viewModel.startTimer()
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loadingStringLiveData.observe(viewLifecycleOwner) {
            binding.tvLoading.text = it
        }
        vpnViewModel.vpnStateLiveData.observe(
            viewLifecycleOwner,
            vpnStateChangedObserver
        )
        // Fallback path: when the timer posts true, onboarding opens even if no connection or ad
        // event has arrived.
        viewModel.timerLiveData.observe(viewLifecycleOwner) { finished ->
            if (finished) goNext()
        }
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // An enabled callback that does nothing, so the back button cannot leave the
                // splash screen.
                return
            }
        }
    }

    override fun getViewBinding(): SafetyFragSplashBinding {
        return SafetyFragSplashBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SplashViewModelSafety> =
        SplashViewModelSafety::class.java

    private fun goNext() {
        mainNavigator.splashToOnboarding()
    }

    /**
     * Only CONNECTED starts the ad flow; null and every other state are ignored.
     */
    private val vpnStateChangedObserver = Observer<VpnState?> { state ->
        if (state == VpnState.CONNECTED) {
            showAd()
        }
    }

    // Schedules the main activity to start again shortly, then kills this process
    private fun relaunchApp() {
        val intent = Intent(context, MainActivitySafety::class.java)
        // Request code for the pending intent; FLAG_CANCEL_CURRENT drops any earlier pending
        // intent with the same code before this one is created.
        val mPendingIntentId = 123456
        val mPendingIntent = PendingIntent.getActivity(
            context, mPendingIntentId, intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val mgr = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Indexed assignment calls AlarmManager.set with the RTC wall-clock type, firing about 100
        // ms from now.
        mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    private fun showAd() = App.getInstance().ad.observeOnInit {
        App.getInstance().ad.initProviders(true)
        // Returns when the fragment no longer has a view, so requireActivity below is reached only
        // while the screen is shown.
        view?: return@observeOnInit
        // Loaded with the callback, so that a failed load reaches onFailedToLoad; shown once loaded.
        interAdProvider.observeOnLoaded(
                AdTypeSafety.INTER_SPLASH,
                requireActivity(),
                object : AdCallbackSafety() {

                    override fun onDismissed() {
                        super.onDismissed()
                        goNext()
                    }

                    override fun onFailed() {
                        super.onFailed()
                        goNext()
                    }

                    override fun onFailedToLoad(errorCode: Int) {
                        Log.e(TAG, "onFailedToLoad: $errorCode")
                        // Only error codes 0 and 2 mark the proxy bad and restart the app; other
                        // codes are just logged, and the fallback timer goes on.
                        if (errorCode == 0 || errorCode == 2) {
                            super.onFailedToLoad(errorCode)
                            vpnViewModel.notifyBadProxy()
                            relaunchApp()
                        }
                    }

                    // Any ad event cancels the splash timer, so the timer cannot navigate a second
                    // time.
                    override fun onAny() {
                        super.onAny()
                        viewModel.cancelTimer()
                    }

                }
            )
    }

}

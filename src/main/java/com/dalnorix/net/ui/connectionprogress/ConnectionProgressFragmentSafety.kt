/*
 * Shows a connection progress bar that fills from timer percentages while a VPN connection is
 * prepared, then returns to the home screen. Once the activity's VPN preparation callback runs,
 * the fragment starts the view model timer and observes both its values and the shared VPN state.
 * Each percentage updates the bar; reaching 100 asks the view model to finish, which emits -1, and
 * -1 triggers navigation after a short pause. When the VPN reports CONNECTED, the timer is halted
 * while an interstitial ad loads and shows, and any ad callback finishes the progress.
 */
package com.dalnorix.net.ui.connectionprogress

import android.annotation.SuppressLint
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.MainScope

import com.dalnorix.ad_safety.safety_common.AdCallbackSafety
import com.dalnorix.ad_safety.safety_data.AdTypeSafety
import com.dalnorix.net.App
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.core_safety.VPNViewModelSafety
import com.dalnorix.net.core_safety.common_safety.VpnState
import com.dalnorix.net.databinding.SafetyFragConnectionProgressBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConnectionProgressFragmentSafety :
    BaseFragment<SafetyFragConnectionProgressBinding, ConnectionProgressViewModelSafety>(),
    CoroutineScope by MainScope() {

    companion object {
        private const val TAG = "CONN_PROGRESS_TAG"

        // The form ObserverDispatcher calls.
        @JvmStatic
        fun onTimerChanged(fragment: ConnectionProgressFragmentSafety, value: Int) = fragment.onTimerChanged(value)
    }

    /**
     * Shared instance from getInstance, so the VPN state observed here is produced outside this
     * fragment.
     */
    private val vpnViewModel: VPNViewModelSafety = VPNViewModelSafety.getInstance()

    //inter ad provider
    private val interAdProvider = App.instance.ad.interProvider

    private fun onTimerChanged(value: Int) {
        // -1 is the view model's completion signal from finishProgress, not a percentage.
        if (value == -1) {
            setProgress(100)
            launch(Dispatchers.Main) {
                // Observers are removed first so a later value, such as a second -1 from an ad
                // callback, cannot start navigation again during the 200 ms pause.
                viewModel.timerLiveData.removeObservers(viewLifecycleOwner)
                delay(200)
                goNext()
            }
        } else {
            // Values above 100 are clamped; the timer's final step yields 101 because it runs one
            // step past its duration.
            val progress = if (value > 100) 100 else value
            if (progress >= 100) {
                // Emits -1 through the same LiveData, which comes back into this method and takes
                // the completion branch above.
                viewModel.finishProgress()
            }
            setProgress(progress)
        }
    }

    fun goNext() {
        // Stops the timer so no more values arrive after leaving the screen.
        viewModel.cancelTimer()
        mainNavigator.connectionProgressToHome()
    }

    private fun onVpnStateChanged(state: VpnState?) {
        if (state == null) {
            return
        }
        when (state) {
            VpnState.CONNECTED -> {
                showAd()
            }
            else -> {}
        }
    }

    private fun setProgress(progress: Int) {
        binding.progress.setProgress(progress)
        binding.tvPercentage.setText("$progress %")
    }

    private fun showAd() {
        App.instance.ad.observeOnInit {
            App.instance.ad.initProviders(true)
            // Runs once the connection interstitial is loaded; the timer is cancelled so the bar
            // holds its position until the ad finishes.
            interAdProvider.observeOnLoaded(AdTypeSafety.INTER_CONNECTION) {
                viewModel.cancelTimer()
                Log.i(TAG, "showAd: loaded")
                // Skips showing the ad when the fragment's view is already gone.
                if (view == null) {
                    return@observeOnLoaded
                }
                interAdProvider.show(
                    AdTypeSafety.INTER_CONNECTION, requireActivity(),
                    object : AdCallbackSafety() {
                        override fun onAny() {
                            super.onAny()
                            // Any ad outcome finishes the progress, which sends -1 and so
                            // navigates home.
                            viewModel.finishProgress()
                        }
                    }
                )
            }
        }
    }

    private fun showToast() {
        val toast = Toast.makeText(
            requireContext(),
            getString(R.string.connection_tost),
            Toast.LENGTH_SHORT
        )
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.show()
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        // Back press is ignored while connecting
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
    }

    override fun getViewBinding(): SafetyFragConnectionProgressBinding {
        return SafetyFragConnectionProgressBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ConnectionProgressViewModelSafety> {
        return ConnectionProgressViewModelSafety::class.java
    }

    override fun init() {
        // The timer starts only inside the preparation callback, so the bar stays at 0 until the
        // VPN is prepared.
        mainActivity.prepareVpn {
            showToast()
            viewModel.startTimer()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()

        // Both observers are bound to the view lifecycle, so they stop receiving values once the
        // view is destroyed.
        viewModel.timerLiveData.observe(viewLifecycleOwner, this::onTimerChanged)
        vpnViewModel.vpnStateLiveData.observe(viewLifecycleOwner, this::onVpnStateChanged)
    }
}

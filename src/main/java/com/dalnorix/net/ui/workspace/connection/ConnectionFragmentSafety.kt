/*
 * Shows the VPN connection screen. It observes a shared VPN state and switches the button's icon,
 * label and click action between connect and disconnect, and it shows speed strings coming from
 * its own view model. On CONNECTED it starts the speed loop and, once a native ad has loaded, puts
 * it in adContainer. On DISCONNECTED it destroys the ad, clears the container and stops the loop.
 * Back presses follow a two-press exit rule timed by backPressedTime. Starting a connection first
 * navigates to a progress destination and then asks the activity to prepare the VPN.
 */
package com.dalnorix.net.ui.workspace.connection

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.snackbar.Snackbar
import com.dalnorix.ad_safety.safety_common.safety_ext.bind
import com.dalnorix.ad_safety.safety_data.AdTypeSafety
import com.dalnorix.net.App
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.core_safety.VPNViewModelSafety
import com.dalnorix.net.core_safety.common_safety.VpnState
import com.dalnorix.net.databinding.SafetyFragConnectionBinding

class ConnectionFragmentSafety :
    BaseFragment<SafetyFragConnectionBinding, ConnectionViewModelSafety>() {

    companion object {
        /**
         * The window is in milliseconds, so the second press must come within two seconds.
         */
        private const val FINISH_BACK_PRESSED_TIME_INTERVAL = 2000L

        // The form OnboardingClickListener calls.
        @JvmStatic
        fun startVpnOnClick(fragment: ConnectionFragmentSafety, view: View) = fragment.startVpnOnClick(view)
    }

    /**
     * Starts at 0, so the first press always shows the hint, because 0 plus 2000 is far below the
     * current epoch time.
     */
    private var backPressedTime: Long = 0
    /**
     * Held so the ad can be destroyed on disconnect and in onDestroy.
     */
    var nativeAd: NativeAd? = null
    override fun getViewModelClass(): Class<ConnectionViewModelSafety> =
        ConnectionViewModelSafety::class.java

    override fun getNavBarColor(): Int {
        return requireContext().getColor(R.color.color_secondary)
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A second back press within the interval closes the app
                if (backPressedTime + FINISH_BACK_PRESSED_TIME_INTERVAL > System.currentTimeMillis()) {
                    requireActivity().finish()
                } else {
                    val anchorView = requireView()
                    val message = getString(R.string.double_tap_to_exit_safety)
                    Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG).show()
                    // For example, a press at 10000 stores 10000. A press at 11500 finishes the
                    // activity because 12000 > 11500, while one at 12500 shows the hint again and
                    // resets the time.
                    backPressedTime = System.currentTimeMillis()
                }
            }

        }
    }

    override fun getViewBinding(): SafetyFragConnectionBinding {
        return SafetyFragConnectionBinding.inflate(layoutInflater)
    }

    /**
     * Taken once from getInstance when the fragment is built, not from the fragment's own view
     * model, and it is the source of the VPN state.
     */
    private val vpnViewModel = VPNViewModelSafety.getInstance()

    override fun init() {

    }

    override fun initObservers() {
        super.initObservers()
        // Bound to viewLifecycleOwner, so the observers are dropped when the view is destroyed and
        // added again for a new view.
        vpnViewModel.vpnStateLiveData.observe(viewLifecycleOwner, vpnStateObserver)

        viewModel.downloadSpeed.observe(viewLifecycleOwner, downloadObserver)
        viewModel.uploadSpeed.observe(viewLifecycleOwner, Observer<String> { s ->
            showUploadSpeed(s)
        })
    }

    private fun stopVpnOnClick(view: View) {
        mainActivity.stopVpn()
    }

    private val downloadObserver = Observer<String> { s ->
        showDownloadSpeed(s)
    }

    private fun showDownloadSpeed(s: String?) {
        Log.i(ConnectionViewModelSafety.TAG, "initObservers: $s")
        binding.tvDownload.text = s
    }


    private fun showUploadSpeed(s: String?) {
        binding.tvUpload.text = s
    }

    private val vpnStateObserver = Observer<VpnState?> { vpnState ->
        onVpnStateChanged(vpnState)
    }

    private fun onVpnStateChanged(vpnState: VpnState?) {
        // A null state is ignored, and any state other than CONNECTED or DISCONNECTED leaves the
        // screen unchanged.
        if (vpnState == null) return
        when (vpnState) {
            VpnState.CONNECTED -> {
                binding.ivConnection.setImageDrawable(
                    getDrawable(R.drawable.plus_04_ic_connected)
                )
                // The same button's listener is replaced on each state change, so it toggles
                // between stop and start.
                binding.btnConnection.setOnClickListener { stopVpnOnClick(it) }
                binding.btnConnection.text = getString(R.string.disconnect_safety)
                viewModel.startMeasureSpeed()
                // The ad is only placed if the fragment still has a view and the activity still
                // reports being connected when the callback runs. It then replaces whatever is
                // already in the container.
                App.instance.ad.nativeProvider.showOnLoaded(AdTypeSafety.NATIVE_HOME) { ad ->
                    if (view != null && mainActivity.isConnected()) {
                        nativeAd = ad
                        // The root view's parent is used only for layout parameters. Passing false
                        // leaves the ad view unattached until it is added to adContainer.
                        val adView = layoutInflater.inflate(
                            R.layout.safety_view_native_ad, view?.parent as ViewGroup, false
                        ) as NativeAdView
                        nativeAd?.bind(adView)
                        binding.adContainer.removeAllViews()
                        binding.adContainer.addView(adView)
                    }
                }

            }

            VpnState.DISCONNECTED -> {

                binding.ivConnection.setImageDrawable(
                    getDrawable(R.drawable.plus_05_ic_earth)
                )
                binding.btnConnection.setOnClickListener { startVpnOnClick(it) }
                nativeAd?.destroy()
                binding.adContainer.removeAllViews()


                binding.btnConnection.text = getString(R.string.connect_safety)
                // Stopping also sets both speed texts to empty strings.
                viewModel.stopMeasureSpeed()
            }

            else -> {

            }
        }
    }
    /**
     * Navigation happens before prepareVpn is called on the activity.
     */
    private fun startVpnOnClick(view: View) {
        mainNavigator.workspaceToConnectionProgress()
        mainActivity.prepareVpn()
    }


    /**
     * The ad is also released when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroy()
        binding.adContainer.removeAllViews()

    }
}

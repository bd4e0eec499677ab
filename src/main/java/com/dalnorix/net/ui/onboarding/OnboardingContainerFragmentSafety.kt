/*
 * Runs a step-by-step onboarding flow inside a nested navigation host. The Next button asks the
 * view model to advance, and each position it publishes on stepsLD becomes a page change, an
 * interstitial ad, or both. The navigator wraps the nested host's NavController and is created
 * lazily, so the child fragment lookup happens only on the first step. Interstitials block Next
 * until the ad reports any outcome, and onboarding ends only after the last ad.
 */
package com.dalnorix.net.ui.onboarding

import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dalnorix.ad_safety.safety_common.AdCallbackSafety
import com.dalnorix.ad_safety.safety_data.AdTypeSafety
import com.dalnorix.net.App
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.databinding.SafetyFragOnboardContainerBinding

class OnboardingContainerFragmentSafety :
    BaseFragment<SafetyFragOnboardContainerBinding, OnboardingViewModelSafety>() {
    private val navigator by lazy { OnboardingNavigatorSafety(navController) }
    private val interAdProvider = App.getInstance().ad.interProvider

    override fun getViewBinding() =
        SafetyFragOnboardContainerBinding.inflate(layoutInflater)

    override fun init() {}

    override fun initObservers() {
        super.initObservers()

        binding.btnNext.setOnClickListener { viewModel.onNextStep() }
        // Positions come only from the view model, so the button never navigates directly and the
        // step order lives in onStepChecked.
        viewModel.stepsLD.observe(viewLifecycleOwner) { onStepChecked(it) }
    }

    /**
     * The callback is enabled and does nothing, so system back can neither leave nor rewind
     * onboarding.
     */
    override fun getOnBackPressedCallback() =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        }

    override fun getViewModelClass() = OnboardingViewModelSafety::class.java

    override fun getStatusBarColor() = requireContext().getColor(R.color.safety_yellow)
    override fun getNavBarColor() = requireContext().getColor(R.color.safety_yellow)

    private fun onStepChecked(position: Int) {
        Log.i(TAG, "onStepChecked: $position")
        // Position 1 starts the first interstitial and moves to page 1 at once, without waiting
        // for the ad. Position 3 has no page of its own and only leads out after its ad. Any other
        // value is ignored.
        when (position) {
            0 -> {
                navigator.next(0)
            }
            1 -> {
                showInter(AdTypeSafety.INTER_ONBOARDING_1)
                navigator.next(1)
            }
            2 -> {
                navigator.next(2)
            }
            3 -> {
                showInter(AdTypeSafety.INTER_ONBOARDING_2)
            }
        }
    }

    private fun showInter(adType: AdTypeSafety) {
        // The button is re-enabled only in onAny, so no further step can be queued while an ad is
        // pending or showing.
        binding.btnNext.isEnabled = false
        mainActivity.changeLoaderVisibility(true)

        interAdProvider.observeOnLoaded(adType) {
            interAdProvider.show(adType, requireActivity(), object : AdCallbackSafety() {
                override fun onAny() {
                    super.onAny()
                    mainActivity.changeLoaderVisibility(false)
                    binding.btnNext.isEnabled = true
                    // Only the second onboarding ad ends the flow, and the first one just unblocks
                    // the button.
                    if (adType == AdTypeSafety.INTER_ONBOARDING_2) {
                        finish()
                    }
                }
            })
        }
    }

    internal fun finish() = mainNavigator.onboardingToWorkspace()

    private val navController: NavController
        get() {
            val navHostFragment =
                childFragmentManager.findFragmentById(R.id.onboardingContainer) as NavHostFragment
            return navHostFragment.navController
        }

    companion object {
        private const val TAG = "ONBOARDING_TAG"

        // The forms ObserverDispatcher and OnboardingClickListener call.
        @JvmStatic
        fun onStepCheckedChanged(fragment: OnboardingContainerFragmentSafety, position: Int) =
            fragment.onStepChecked(position)

        @JvmStatic
        fun onNextClick(fragment: OnboardingContainerFragmentSafety, view: View) = fragment.viewModel.onNextStep()
    }
}

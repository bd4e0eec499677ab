package com.dalnorix.net.ui.workspace.settings

import android.view.View
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.databinding.SafetyFragSettingsBinding
import com.dalnorix.net.ui.onboarding.OnboardingClickListener
import com.dalnorix.net.ui.workspace.WorkspaceCommonViewModel

/**
 * Settings tab. Its entries open screens of the main graph, whose current destination is the
 * workspace container, so the clicks go through mainNavigator rather than the tabs' controller.
 */
class SettingsFragment : BaseFragment<SafetyFragSettingsBinding, WorkspaceCommonViewModel>() {

    override fun getViewModelClass() = WorkspaceCommonViewModel::class.java

    override fun getViewBinding() = SafetyFragSettingsBinding.inflate(layoutInflater)

    override fun getNavBarColor() = requireContext().getColor(R.color.color_secondary)

    override fun init() {
        val listener = OnboardingClickListener(this)
        binding.tvRateUs.setOnClickListener(listener)
        binding.tvPrivacyPolicy.setOnClickListener(listener)
    }

    companion object {
        /**
         * Called by OnboardingClickListener; the clicked entry is told apart by its view id.
         */
        @JvmStatic
        fun onSettingsClick(fragment: SettingsFragment, view: View) {
            when (view.id) {
                R.id.tvRateUs -> fragment.mainNavigator.workspaceToRateUs()
                R.id.tvPrivacyPolicy -> fragment.mainNavigator.workspaceToPolicy()
            }
        }
    }
}

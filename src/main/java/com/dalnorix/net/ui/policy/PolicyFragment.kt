package com.dalnorix.net.ui.policy

import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.databinding.SafetyFragPolicyBinding
import com.dalnorix.net.ui.workspace.WorkspaceCommonViewModel

/**
 * Privacy policy screen. The text comes from the layout; Back returns through BaseFragment's
 * default callback.
 */
class PolicyFragment : BaseFragment<SafetyFragPolicyBinding, WorkspaceCommonViewModel>() {

    override fun getViewModelClass() = WorkspaceCommonViewModel::class.java

    override fun getViewBinding() = SafetyFragPolicyBinding.inflate(layoutInflater)

    override fun init() {}
}

/*
 * Hosts a nested navigation graph whose NavHostFragment lives in the workspaceContainer view, and
 * links the bottom navigation bar to it so that tapping a tab switches destinations. The
 * controller is looked up through the child fragment manager, so it can only be read once the
 * container's view exists. init wires the bar to it, and navigator wraps it the first time it is
 * read.
 */
package com.dalnorix.net.ui.workspace

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.databinding.SafetyFragWorkspaceContainerBinding

class WorkspaceContainerFragment :
    BaseFragment<SafetyFragWorkspaceContainerBinding, WorkspaceCommonViewModel>() {
    private val args: WorkspaceContainerFragmentArgs by navArgs()
    override fun getViewModelClass(): Class<WorkspaceCommonViewModel> =
        WorkspaceCommonViewModel::class.java

    override fun getNavBarColor(): Int {
        return requireContext().getColor(R.color.color_secondary)
    }

    override fun getViewBinding(): SafetyFragWorkspaceContainerBinding {
        return SafetyFragWorkspaceContainerBinding.inflate(layoutInflater)
    }

    override fun init() {
        with(binding) {
            workspaceBottomNav.setupWithNavController(navController)
        }
    }

    /**
     * Looked up again on every read. If no fragment with that id is found, the cast of null fails
     * and throws.
     */
    private val navController: NavController
        get() {
            val navHostFragment = childFragmentManager.findFragmentById(
                R.id.workspaceContainer
            ) as NavHostFragment
            return navHostFragment.navController
        }

    /**
     * Lazy, so the wrapper keeps the controller found on first access and every later read reuses
     * it.
     */
    val navigator: WorkspaceNavigator by lazy {
        WorkspaceNavigator(navController)
    }
}

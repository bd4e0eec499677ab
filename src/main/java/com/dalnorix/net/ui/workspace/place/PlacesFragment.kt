/*
 * Shows six server rows, one of which can be marked as chosen, and a button that switches the VPN
 * over and leaves for the connection tab. Tapping a row only reports its index to the view model.
 * The check marks are redrawn from the selected-position LiveData the view model exposes: every
 * row's image is reset to unchecked, then the chosen row's image is checked. The connection button
 * sets returnToConnection, and the next onResume reads and clears it, then forwards through the
 * workspace navigator.
 */
package com.dalnorix.net.ui.workspace.place

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.databinding.SafetyFragPlaceBinding
import com.dalnorix.net.ui.workspace.WorkspaceContainerFragment

class PlacesFragment : BaseFragment<SafetyFragPlaceBinding, PlacesViewModel>() {

    /**
     * Each drawable is fetched once, on first use, and shared by all rows.
     */
    private val checkedImg by lazy { getDrawable(R.drawable.plus_08_ic_checked) }
    private val uncheckedImg by lazy { getDrawable(R.drawable.plus_09_ic_unchecked) }

    /**
     * Set when Connection is pressed, so the next onResume sends the workspace on to the connection
     * tab only once.
     */
    private var returnToConnection = false


    override fun getViewModelOwner() = this

    override fun getViewModelClass() = PlacesViewModel::class.java

    override fun getViewBinding() = SafetyFragPlaceBinding.inflate(layoutInflater)

    override fun getNavBarColor() = requireContext().getColor(R.color.color_secondary)

    override fun getStatusBarColor() = requireContext().getColor(R.color.color_secondary)

    override fun init() = initCountries()

    override fun initObservers() {
        super.initObservers()
        viewModel.getSelectedCountryPositionLD()
            .observe(viewLifecycleOwner) { onCountryChecked(it) }
        binding.btnConnection.setOnClickListener {
            mainActivity.stopVpn()
            mainNavigator.workspaceToConnectionProgress()
            mainActivity.prepareVpn()
            returnToConnection = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The casts assume this fragment sits in a NavHostFragment whose parent is a
        // WorkspaceContainerFragment; any other nesting throws ClassCastException here.
        if (returnToConnection) {
            returnToConnection = false
            val navHostContainer = parentFragment as NavHostFragment
            val workspaceFragment =
                navHostContainer.parentFragment as WorkspaceContainerFragment
            workspaceFragment.navigator.placesToConnection()
        }
    }

    private fun onCountryChecked(position: Int) {
        restoreCountries()
        // Positions 0 to 4 pick the matching row; any other value, such as 5 or 9, picks server5.
        val container = when (position) {
            0 -> binding.server0
            1 -> binding.server1
            2 -> binding.server2
            3 -> binding.server3
            4 -> binding.server4
            else -> binding.server5
        }
        // Only direct AppCompatImageView children of the chosen row change. restoreCountries has
        // already cleared every other row, so only one row shows as checked.
        for (child in container.children) {
            if (child is AppCompatImageView) {
                child.setImageDrawable(checkedImg)
            }
        }
    }

    private fun initCountries() {
        binding.server0.setOnClickListener { viewModel.onCountryChecked(0) }
        binding.server1.setOnClickListener { viewModel.onCountryChecked(1) }
        binding.server2.setOnClickListener { viewModel.onCountryChecked(2) }
        binding.server3.setOnClickListener { viewModel.onCountryChecked(3) }
        binding.server4.setOnClickListener { viewModel.onCountryChecked(4) }
        binding.server5.setOnClickListener { viewModel.onCountryChecked(5) }
        // Every image starts unchecked until the observer receives a position.
        restoreCountries()
    }

    private fun restoreCountries() {
        // Two levels are walked: the LinearLayout children of llServers, then their direct
        // AppCompatImageView children. Images nested deeper, or under other kinds of layout, keep
        // their drawable.
        for (container in 0..binding.llServers.childCount) {
            val view = binding.llServers.getChildAt(container)
            if (view is LinearLayout) {
                for (i in 0..view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is AppCompatImageView) {
                        child.setImageDrawable(uncheckedImg)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "PLACES_TAG"
    }
}

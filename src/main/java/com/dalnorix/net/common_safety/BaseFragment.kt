package com.dalnorix.net.common_safety

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.dalnorix.net.ui.main.MainActivitySafety
import com.dalnorix.net.ui.main.MainNavigatorSafety

abstract class BaseFragment<B: ViewBinding, VM: ViewModel> : Fragment() {
    abstract val viewModelClass: Class<VM>
    abstract val viewBinding: B
    open val statusBarColor = Color.parseColor("#F09813")
    open val navBarColor = Color.parseColor("#F09813")

    /**
     * Override to share the view model with another owner, such as the activity.
     */
    open val viewModelOwner: ViewModelStoreOwner get() = this

    /**
     * Created once per fragment instance, so a recreated view reuses the same binding root.
     */
    val binding: B by lazy { viewBinding }

    val viewModel: VM by lazy { ViewModelProvider(viewModelOwner)[viewModelClass] }

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity.
     */
    val mainActivity: MainActivitySafety by lazy { requireActivity() as MainActivitySafety }

    val mainNavigator: MainNavigatorSafety by lazy { mainActivity.mainNavigator }

    open fun initObservers() {}

    abstract fun init()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    open val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // Disabling first lets activity.onBackPressed reach the next callback or the default
            // handling instead of re-entering this one.
            override fun handleOnBackPressed() {
                isEnabled = false
                activity?.onBackPressed()
            }
        }

    fun setNavBarColor(color: Int = navBarColor) {
        mainActivity.window.navigationBarColor = color
    }

    fun setStatusBarColor(color: Int = statusBarColor) {
        mainActivity.window.apply {
            // The status bar color takes effect only while system bar backgrounds are drawn and
            // translucent status is cleared.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = color
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init runs before initObservers, so observers see views already set up. Bar colors are
        // reapplied for every new view.
        init()
        initObservers()
        setStatusBarColor()
        setNavBarColor()
        // Registered without a lifecycle owner, so onPause and onResume manage whether it is
        // enabled.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Only the resumed fragment intercepts back. onResume also re-enables the callback after
        // handleOnBackPressed disabled it.
        onBackPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        onBackPressedCallback.isEnabled = true
    }

    /**
     * Throws IllegalStateException when the fragment is not attached.
     */
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)
}

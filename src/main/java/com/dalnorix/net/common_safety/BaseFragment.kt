/*
 * Base fragment that lazily builds a view binding and a ViewModel from what the subclass supplies.
 * It runs the subclass setup in onViewCreated, paints the system bars and installs a back-press
 * callback. The host must be MainActivitySafety, through which the window and mainNavigator are
 * reached. The back callback is one object for the fragment's whole life: added in onViewCreated,
 * active between onResume and onPause, and removed in onDestroyView.
 */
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
    abstract fun getViewModelClass(): Class<VM>
    abstract fun getViewBinding(): B
    open fun getStatusBarColor() = Color.parseColor("#F09813")
    open fun getNavBarColor() = Color.parseColor("#F09813")

    /**
     * By default the ViewModel is scoped to this fragment. Returning the activity instead lets
     * several fragments share one instance.
     */
    open fun getViewModelOwner(): ViewModelStoreOwner = this

    /**
     * Created on first use, which is in onCreateView, and kept for the fragment's life, so
     * onCreateView returns the same root each time.
     */
    val binding: B by lazy { getViewBinding() }

    val viewModel: VM by lazy { ViewModelProvider(getViewModelOwner())[getViewModelClass()] }

    /**
     * Throws ClassCastException if the host is another activity type, and IllegalStateException if
     * read before the fragment is attached.
     */
    val mainActivity: MainActivitySafety by lazy { requireActivity() as MainActivitySafety }

    val mainNavigator: MainNavigatorSafety by lazy { mainActivity.mainNavigator }

    open fun initObservers() {}

    abstract fun init()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    open fun getOnBackPressedCallback(): OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling the callback first lets the activity's back dispatch skip it and reach
                // the next callback or the default behaviour; left enabled, it would be called
                // again. onResume turns it back on.
                isEnabled = false
                activity?.onBackPressed()
            }
        }

    /**
     * The callback of getOnBackPressedCallback, taken once, so the one registered is the one that
     * onPause and onResume switch.
     */
    private val backCallback: OnBackPressedCallback by lazy { getOnBackPressedCallback() }

    fun setNavBarColor(color: Int = getNavBarColor()) {
        mainActivity.window.navigationBarColor = color
    }

    fun setStatusBarColor(color: Int = getStatusBarColor()) {
        mainActivity.window.apply {
            // The status bar colour only takes effect while the window draws system bar
            // backgrounds and the translucent status flag is cleared.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = color
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init runs before initObservers, so the observers can rely on whatever init has set up.
        // The bar colours then use the overridable defaults.
        init()
        initObservers()
        setStatusBarColor()
        setNavBarColor()
        // Registered without a lifecycle owner, so onPause and onResume manage whether it is
        // enabled, and onDestroyView removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback.remove()
    }

    override fun onPause() {
        super.onPause()
        backCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        backCallback.isEnabled = true
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)
}

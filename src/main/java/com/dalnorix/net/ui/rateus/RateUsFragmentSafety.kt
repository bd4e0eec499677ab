/*
 * Shows a rate-us screen with a fullscreen native ad and a row of star views tied to the Play
 * in-app review API. The star row stays hidden until the first review-flow request succeeds. After
 * that, each star click records its index in the view model, whose starsLD drives the recolouring,
 * and launches the review flow. The native ad is placed into nativeAdContainer once loaded and
 * released in onDestroy. Back returns to the previous screen, and the home text goes home.
 */
package com.dalnorix.net.ui.rateus

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.dalnorix.ad_safety.safety_common.safety_ext.bind
import com.dalnorix.ad_safety.safety_data.AdTypeSafety
import com.dalnorix.net.App
import com.dalnorix.net.R
import com.dalnorix.net.common_safety.BaseFragment
import com.dalnorix.net.databinding.FragmentRateUsBinding

class RateUsFragmentSafety : BaseFragment<FragmentRateUsBinding, RateUsViewModelSafety>() {
    private val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(requireContext())
    }
    /**
     * The property is lazy, so the request starts on first access in initObservers, and its result
     * only decides whether the stars appear.
     */
    private val reviewRequest: Task<ReviewInfo> by lazy { reviewManager.requestReviewFlow() }
    /**
     * This is set once the first request succeeds, and onStarClicked uses it only as a gate.
     */
    private var reviewInfo: ReviewInfo? = null
    private var nativeAd: NativeAd? = null

    override fun getViewBinding() =
        FragmentRateUsBinding.inflate(layoutInflater)
    override fun getViewModelClass() = RateUsViewModelSafety::class.java

    override fun init() {
        binding.rateUsLl.visibility = View.GONE
        val nativeProvider = App.getInstance().ad.nativeProvider
        nativeProvider.showOnLoaded(AdTypeSafety.NATIVE_FULLSCREEN) {
            // The ad may arrive after the view is gone or while offline, and then it is dropped
            // with nativeAd left unchanged.
            if (view == null || !mainActivity.isConnected()) return@showOnLoaded
            nativeAd = it
            val parent = view?.parent
            // The parent supplies layout params for inflation, but the view is not attached to it
            // and goes into nativeAdContainer instead.
            val adContainer = layoutInflater.inflate(
                R.layout.safety_view_native_ad, parent as ViewGroup, false
            ) as NativeAdView
            nativeAd?.bind(adContainer)
            // Any earlier ad view is cleared so that a later load replaces it rather than
            // stacking.
            binding.nativeAdContainer.removeAllViews()
            binding.nativeAdContainer.addView(adContainer)
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.tvHome.setOnClickListener { mainNavigator.goHome() }
        viewModel.starsLD.observe(viewLifecycleOwner) { onStarChecked(it) }
        reviewRequest.addOnCompleteListener {
            if (it.isSuccessful) {
                reviewInfo = it.result
                initReviewLayout()
            } else {
                Log.i(TAG, "reviewRequestObserver: error. Cause: ${it.exception}")
            }
        }
    }

    private fun initReviewLayout() {
        binding.rateUsLl.visibility = View.VISIBLE
        val childCount = binding.rateUsLl.childCount
        if (childCount <= 0) return
        for (i in 0 until childCount) {
            // Each listener captures its own index i, so the first star reports 0 and the last
            // reports childCount minus one.
            binding.rateUsLl.getChildAt(i).setOnClickListener {
                viewModel.onStarsChecked(i)
                onStarClicked()
            }
        }
    }

    private fun onStarChecked(number: Int) {
        val childCount = binding.rateUsLl.childCount
        if (childCount <= 0) return
        for (i in 0 until childCount) {
            Log.i(TAG, "onStarChecked: $i ${binding.rateUsLl.childCount}")
            val star = binding.rateUsLl.getChildAt(i) as AppCompatImageView
            // Stars up to and including number are checked. With five stars and number 2, stars 0,
            // 1 and 2 take the checked colour, and stars 3 and 4 take the unchecked one.
            val color = if (i in 0..number) {
                requireContext().getColor(R.color.safety_star_checked)
            } else {
                requireContext().getColor(R.color.safety_star_unchecked)
            }
            star.setColorFilter(color)
        }
    }

    private fun onStarClicked() {
        if (reviewInfo == null) return
        // Each click makes a fresh review request and passes that request's own result to
        // launchReviewFlow, while the stored reviewInfo only decides whether to try.
        reviewManager.requestReviewFlow().addOnCompleteListener {
            if (it.isSuccessful) {
                reviewManager.launchReviewFlow(requireActivity(), it.result).addOnCompleteListener { task ->
                    Log.i(TAG, "showRateUs: ${task.isComplete} ${task.isSuccessful}")
                }
            }
        }
    }

    override fun getOnBackPressedCallback() =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mainNavigator.goBack()
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the ad kept from the last load and does nothing if no ad ever arrived.
        nativeAd?.destroy()
    }

    companion object {
        private const val TAG = "RATE_US_TAG"

        /**
         * The tvHome click, for callers outside the fragment.
         */
        @JvmStatic
        fun onHomeClick(fragment: RateUsFragmentSafety, view: View) {
            fragment.mainNavigator.goHome()
        }

        /**
         * Colours the stars up to number, as the starsLD observer does.
         */
        @JvmStatic
        fun onStarCheckedChanged(fragment: RateUsFragmentSafety, number: Int) {
            fragment.onStarChecked(number)
        }
    }
}

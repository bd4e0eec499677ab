/*
 * Caches at most one interstitial per slot type and loads through the Mobile Ads SDK, reporting
 * each load and display event to analytics under the type's tag. load only fills an empty slot.
 * show and observeOnLoaded either display the cached ad at once, clearing its slot so that ad is
 * shown only once, or start a load. A load started with a callback displays the ad itself as soon
 * as it arrives. init preloads the slots for the onboarding or regular flow, and clear empties
 * every slot.
 */
package com.dalnorix.ad_safety.safety_providers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.dalnorix.ad_safety.AnalyticsSafety
import com.dalnorix.ad_safety.safety_common.AdCallbackSafety
import com.dalnorix.ad_safety.safety_data.AdInstanceSafety
import com.dalnorix.ad_safety.safety_data.AdTypeSafety

class InterAdProviderSafety(private val context: Context,
private val analyticsSafety: AnalyticsSafety
) {

    companion object{
        private const val TAG = "INTER_TAG"
    }

    var isShowing: Boolean = false
    private var isFirstInit = true

    /**
     * Built once on first use and reused for every load.
     */
    private val adRequest by lazy{
        AdRequest.Builder().build()
    }

    /**
     * One entry per slot. A type not listed here can never be cached, because getAdByType returns
     * null for it and setAdByType ignores it.
     */
    private val adArray = arrayOf(
        AdInstanceSafety(AdTypeSafety.INTER_SPLASH),
        AdInstanceSafety(AdTypeSafety.INTER_ONBOARDING_1),
        AdInstanceSafety(AdTypeSafety.INTER_CONNECTION),
        AdInstanceSafety(AdTypeSafety.INTER_RATE_US),
        AdInstanceSafety(AdTypeSafety.INTER_ONBOARDING_2),
    )

    private fun load(adType: AdTypeSafety,
                     callbackSafety: AdCallbackSafety? = null,
                     activity: Activity? = null,
                     onLoadedCallback: (() -> Unit)? = null){
        // A filled slot is never reloaded or replaced.
        if (getAdByType(adType)!=null) return
        Log.i("LOAD_TAG", "load: $adType")
        analyticsSafety.sendEvent(adType.analyticsTag, mapOf("status" to "request_to_load"))
        InterstitialAd.load(context, adType.adId, adRequest, object : InterstitialAdLoadCallback(){
            override fun onAdFailedToLoad(e: LoadAdError) {
                super.onAdFailedToLoad(e)
                // The slot stays empty on failure, so a later call will request the ad again.
                callbackSafety?.onFailedToLoad(e.code)
                Log.e(TAG, "onAdFailedToLoad: ${e.domain}, ${e.message}, ${e.code}")
                analyticsSafety.sendEvent(adType.analyticsTag, mapOf(
                    "status" to "error",
                    "error" to e.code.toString()
                ))
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                super.onAdLoaded(ad)
                Log.i(TAG, "onAdLoaded: ")
                analyticsSafety.sendEvent(adType.analyticsTag, mapOf(
                    "status" to "loaded"
                ))
                // The ad is stored before show is called, because show reads it back through
                // getAdByType.
                setAdByType(adType, ad)
                if (callbackSafety != null) {
                    // When a callback is given, activity must be given too. The three-argument
                    // observeOnLoaded passes both. For example, show on an empty slot leads to
                    // observeOnLoaded, then to load, then to this line once the ad arrives, and
                    // finally to a second observeOnLoaded that displays the ad and clears the
                    // slot.
                    this@InterAdProviderSafety.show(adType, activity!!, callbackSafety)
                }
                // Runs after storing, so the callback sees isLoaded as true for this type.
                onLoadedCallback?.invoke()
            }
        })
    }

    private fun getAdByType(type: AdTypeSafety): InterstitialAd? {
        adArray.forEach {
            if (it.typeSafety==type){
                if (it.ad==null) return null
                return it.ad as InterstitialAd
            }
        }
        return null
    }

    /**
     * Maps each full-screen event to an analytics status and to the matching AdCallbackSafety
     * method.
     */
    private fun provideFullScreenContentCallback(
        callbackSafety: AdCallbackSafety,
        adType: AdTypeSafety
    ): FullScreenContentCallback {
        return object : FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                Log.i(TAG, "onAdDismissedFullScreenContent: ")
                analyticsSafety.sendEvent(adType.analyticsTag, mapOf(
                    "status" to "dismissed"
                ))
                callbackSafety.onDismissed()
            }
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                super.onAdFailedToShowFullScreenContent(error)
                Log.i(TAG, "onAdFailedToShowFullScreenContent: ")
                analyticsSafety.sendEvent(adType.analyticsTag, mapOf(
                    "status" to "failed_to_show"
                ))
                callbackSafety.onFailed()
            }
            override fun onAdImpression() {
                super.onAdImpression()
                Log.i(TAG, "onAdImpression: ")
                analyticsSafety.sendEvent(adType.analyticsTag, mapOf(
                    "status" to "impression"
                ))
                callbackSafety.onImpression()
            }
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                Log.i(TAG, "onAdShowedFullScreenContent: ")
                analyticsSafety.sendEvent(adType.analyticsTag, mapOf(
                    "status" to "showed"
                ))
                callbackSafety.onShown()
            }
        }
    }

    private fun setAdByType(type: AdTypeSafety, ad: InterstitialAd?){
        adArray.forEach {
            if (it.typeSafety==type){
                it.ad = ad
            }
        }
    }

    /**
     * Empties the slot after display, because the cached ad object is not reused.
     */
    private fun shown(type: AdTypeSafety){
        setAdByType(type, null)
    }

    fun clear(){
        setAdByType(AdTypeSafety.INTER_SPLASH, null)
        setAdByType(AdTypeSafety.INTER_ONBOARDING_1, null)
        setAdByType(AdTypeSafety.INTER_CONNECTION, null)
        setAdByType(AdTypeSafety.INTER_RATE_US, null)
        setAdByType(AdTypeSafety.INTER_ONBOARDING_2, null)
    }

    /**
     * Onboarding preloads both onboarding slots, and any other flow preloads only the connection
     * slot.
     */
    fun init(isOnboarding: Boolean){
        if (isOnboarding){
            load(AdTypeSafety.INTER_ONBOARDING_1)
            load(AdTypeSafety.INTER_ONBOARDING_2)
        }else{
            load(AdTypeSafety.INTER_CONNECTION)
        }
    }

    fun isLoaded(adTypeSafety: AdTypeSafety): Boolean{
        return getAdByType(adTypeSafety)!=null
    }

    fun observeOnLoaded(adTypeSafety: AdTypeSafety, activity: Activity, callbackSafety: AdCallbackSafety){
        val ad = getAdByType(adTypeSafety)
        if (ad==null) {
            load(adTypeSafety, callbackSafety, activity)
            return
        }
        // The callback is attached before show so that the first display events reach it.
        ad.fullScreenContentCallback = provideFullScreenContentCallback(callbackSafety, adTypeSafety)
        ad.show(activity)
        // The slot is cleared immediately after show, so the next request for this type triggers a
        // fresh load.
        shown(adTypeSafety)
    }

    /**
     * The callback runs at once if an ad is cached, otherwise after a successful load. If the load
     * fails, the callback never runs.
     */
    fun observeOnLoaded(adTypeSafety: AdTypeSafety, callback: () -> Unit){
        if (getAdByType(adTypeSafety)==null) load(adTypeSafety, onLoadedCallback = callback)
        else callback()
    }

    /**
     * If nothing is cached, this starts a background load and reports onDismissed at once so the
     * caller can continue. The loaded ad is then kept for the next call.
     */
    fun show(adTypeSafety: AdTypeSafety, activity: Activity, callbackSafety: AdCallbackSafety){
        if (getAdByType(adTypeSafety)==null){
            load(adTypeSafety)
            callbackSafety.onDismissed()
            return
        }
        observeOnLoaded(adTypeSafety, activity, callbackSafety)
    }
}

/*
 * Keeps at most one stored native ad per ad type in a two-slot array and hands ads to callers
 * through callbacks. showOnLoaded either passes a stored ad on through observeOnLoaded or starts a
 * request with load. observeOnLoaded either delivers the stored ad at once and empties its slot,
 * or parks the callback in adCallback to wait. When a request completes, load gives the ad
 * straight to its own callback; without one, it stores the ad and passes it to a waiting
 * adCallback. Each request, load and failure code is reported to analytics under the type's tag.
 */
package com.dalnorix.ad_safety.safety_providers

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.dalnorix.ad_safety.AnalyticsSafety
import com.dalnorix.ad_safety.safety_data.AdInstanceSafety
import com.dalnorix.ad_safety.safety_data.AdTypeSafety

class NativeAdProviderSafety(private val context: Context, private val analyticsSafety: AnalyticsSafety) {

    companion object {
        private const val TAG = "NATIVE_TAG"
    }


    /**
     * The one pending callback, shared by all ad types. observeOnLoaded sets it when no ad is
     * stored, and shown clears it after a delivery, so a newer waiting callback replaces an older
     * one.
     */
    private var adCallback: ((NativeAd) -> Unit)? = null

    private fun load(adType: AdTypeSafety, callback: ((NativeAd) -> Unit)? = null) {
        // A cached ad is handed to the callback, yet a new one is still requested
        if (getAdByType(adType) != null) {
            callback?.run {
                showOnLoaded(adType, this)
            } ?: return
        }

        analyticsSafety.sendEvent(adType.analyticsTag, mapOf("status" to "request_to_load"))

        Log.i("LOAD_TAG", "load: $adType")

        val adLoader = AdLoader.Builder(context, adType.adId)
            .forNativeAd { ad ->
                analyticsSafety.sendEvent(adType.analyticsTag, mapOf("status" to "loaded"))

                // An ad meant for a caller-supplied callback goes straight to that callback and is
                // never stored, so it cannot be handed out a second time.
                if (callback != null) {
                    callback(ad)
                    return@forNativeAd
                }

                // The ad is stored before adCallback runs because observeOnLoaded reads it from
                // the slot, delivers it, and then empties both the slot and adCallback.
                setAdByType(adType, ad)

                adCallback?.run {
                    observeOnLoaded(adType, this)
                }
            }
            .withAdListener(object : AdListener() {

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    analyticsSafety.sendEvent(
                        adType.analyticsTag,
                        mapOf("status" to "failed_to_load", "error" to error.code.toString())
                    )
                    Log.i(TAG, "onAdFailedToLoad: ${error.message}")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.i(TAG, "onAdLoaded: ")
                }
            })
            .build()

        adLoader.loadAd(adRequest)
    }

    private val adArray: Array<AdInstanceSafety> = arrayOf(
        AdInstanceSafety(AdTypeSafety.NATIVE_FULLSCREEN),
        AdInstanceSafety(AdTypeSafety.NATIVE_HOME)
    )

    /**
     * Searches adArray in order and returns the first slot whose type matches. It returns null
     * both when that slot is empty and when the type has no slot at all.
     */
    private fun getAdByType(safety: AdTypeSafety): NativeAd? {
        adArray.forEach { instance ->
            if (instance.typeSafety == safety) {
                return if (instance.ad == null) null else instance.ad as NativeAd
            }
        }

        return null
    }

    private fun setAdByType(safety: AdTypeSafety, ad: NativeAd?) {
        adArray.forEach { instance ->
            if (instance.typeSafety == safety) {
                instance.ad = ad
            }
        }
    }

    /**
     * Called after each delivery so the same ad object is not handed out again. For example, a
     * HOME ad given to one observer leaves the HOME slot empty for the next caller.
     */
    private fun shown(safety: AdTypeSafety) {
        setAdByType(safety, null)
        adCallback = null
    }

    fun init(enabled: Boolean) {

    }

    /**
     * For example, with a stored FULLSCREEN ad the callback runs at once and the slot and
     * adCallback are cleared. With no stored ad, the callback waits in adCallback until load
     * stores one.
     */
    fun observeOnLoaded(adTypeSafety: AdTypeSafety, callback: ((NativeAd) -> Unit)) {
        if (getAdByType(adTypeSafety) != null) {
            getAdByType(adTypeSafety)?.let { callback(it) }
            shown(adTypeSafety)
            return
        }

        adCallback = callback
    }

    /**
     * Empties both slots but leaves any waiting adCallback in place.
     */
    fun clear() {
        setAdByType(AdTypeSafety.NATIVE_FULLSCREEN, null)
        setAdByType(AdTypeSafety.NATIVE_HOME, null)
    }

    /**
     * Built on the first load and reused for every later request.
     */
    private val adRequest: AdRequest by lazy {
        AdRequest.Builder().build()
    }

    fun showOnLoaded(adTypeSafety: AdTypeSafety, callback: (NativeAd) -> Unit) {
        if (getAdByType(adTypeSafety) != null) {
            observeOnLoaded(adTypeSafety, callback)
            return
        }

        load(adTypeSafety, callback)
    }
}

/*
 * Loads one app-open ad per showOnLoaded call and hands it to the caller's callback, reporting
 * each stage (request, failure, load) to analytics under the APP_OPEN tag. A shared cancelled flag
 * lets cancel() keep a pending load from reaching the callback: showOnLoaded clears it, cancel
 * sets it, and the load callback reads it. The AdRequest is built once per provider, on first use,
 * and reused for later loads.
 */
package com.dalnorix.ad_safety.safety_providers;

import android.content.Context;
import android.util.Log;

import com.dalnorix.ad_safety.AnalyticsSafety;
import com.dalnorix.ad_safety.safety_data.AdTypeSafety;
import com.dalnorix.net.App;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

public final class AppOpenAdProviderSafety {

    private static final String TAG = "APP_OPEN_TAG";
    public static final Companion Companion = new Companion();

    private final AnalyticsSafety analyticsSafety;
    /**
     * Kotlin's lazy defaults to synchronized mode, so the AdRequest is built on the first
     * getAdRequest call and the same object serves every later load.
     */
    private final Lazy adRequestDelegate = LazyKt.lazy(AdRequestFactory.INSTANCE);
    private boolean cancelled;

    public static final class Companion {
        private Companion() {
        }
    }


    public AppOpenAdProviderSafety(AnalyticsSafety analyticsSafety) {
        Intrinsics.checkNotNullParameter(analyticsSafety, "analyticsSafety");
        this.analyticsSafety = analyticsSafety;
    }

    private final AdRequest getAdRequest() {
        return (AdRequest) this.adRequestDelegate.getValue();
    }

    /**
     * Only blocks delivery of an ad that loads afterwards; the load itself and its analytics
     * events still go ahead. A later showOnLoaded clears the flag again.
     */
    public final void cancel() {
        this.cancelled = true;
    }

    public final void showOnLoaded(Context context, Function1<? super AppOpenAd, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resultCallback, "callback");
        // Reset so that a cancel from an earlier request does not suppress this one.
        this.cancelled = false;
        this.analyticsSafety.sendEvent(AdTypeSafety.APP_OPEN.getAnalyticsTag(), MapsKt.mapOf(new Pair("status", "request_to_load")));
        String adId = AdTypeSafety.APP_OPEN.getAdId();
        AdRequest adRequest = getAdRequest();
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                super.onAdFailedToLoad(loadAdError);
                Log.i(AppOpenAdProviderSafety.TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                AnalyticsSafety analytics = AppOpenAdProviderSafety.this.analyticsSafety;
                String analyticsTag = AdTypeSafety.APP_OPEN.getAnalyticsTag();
                // The numeric error code is sent as a string. The caller's callback is never
                // invoked on failure, so it gets no signal that the load ended.
                analytics.sendEvent(analyticsTag, MapsKt.mapOf(new Pair<>("status", "failed_to_load"),
                        new Pair<>("error", String.valueOf(loadAdError.getCode()))));
            }

            @Override

            public void onAdLoaded(AppOpenAd appOpenAd) {
                Intrinsics.checkNotNullParameter(appOpenAd, "ad");
                super.onAdLoaded(appOpenAd);
                AppOpenAdProviderSafety.this.analyticsSafety.sendEvent(AdTypeSafety.APP_OPEN.getAnalyticsTag(), MapsKt.mapOf(new Pair<>("status", "loaded")));
                // The ad has already been reported as loaded, but it is dropped if cancel() was
                // called in the meantime or the app reports no connection at this moment.
                if (!AppOpenAdProviderSafety.this.cancelled && App.Companion.getInstance().isConnected()) {
                    resultCallback.invoke(appOpenAd);
                }
            }
        };
        // Runs after the load callback is built. A null argument throws here, so no load starts.
        AppOpenAd.load(context, adId, adRequest, loadCallback);
    }

}

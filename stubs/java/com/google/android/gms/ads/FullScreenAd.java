// Part of the Google Mobile Ads stand-in (the ad service can't run here): what interstitial and
// app-open ads share. A load reports on the main looper; showing reports shown, impression and
// then dismissed there, as a user who closes the ad at once. An ad shows only once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Objects;
import java.util.function.Function;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T> void load(Context context, String adUnitId, AdRequest request,
                                   AdLoadCallback<T> callback, Function<String, T> newAd) {
        Objects.requireNonNull(context, "Context cannot be null.");
        Objects.requireNonNull(adUnitId, "adUnitId cannot be null.");
        Objects.requireNonNull(request, "AdRequest cannot be null.");
        LoadAdError error = MobileAds.loadError();
        MobileAds.runOnMain(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(newAd.apply(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        Log.i("Ads", (again ? "show refused, already shown: " : "show: ") + adUnitId + " over " + activity);
        MobileAds.runOnMain(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) {
                return;
            }
            if (again) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }
}

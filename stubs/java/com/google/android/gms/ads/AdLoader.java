// Stand-in for Google Mobile Ads' AdLoader (the ad service can't run here): loadAd delivers a
// placeholder native ad on the main looper, or the failure a test asked for (MobileAds.failNextLoads).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Objects;

/**
 * Unlike the real AdLoader, which requests ads from the ad server, this stub makes no request:
 * loadAd reads MobileAds.loadError when it is called and hands MobileAds.runOnMain either that
 * failure or a fixed gray placeholder NativeAd.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        Objects.requireNonNull(request, "AdRequest cannot be null.");
        LoadAdError error = MobileAds.loadError();
        MobileAds.runOnMain(() -> {
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new NativeAd("Placeholder ad",
                        "A placeholder for ad unit " + adUnitId + ".", "Ads", "Open",
                        new NativeAd.Image(new ColorDrawable(Color.GRAY)), null));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            Objects.requireNonNull(context, "context cannot be null");
            this.adUnitId = Objects.requireNonNull(adUnitId, "adUnitID cannot be null");
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

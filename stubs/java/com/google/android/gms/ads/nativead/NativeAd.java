// Stand-in for Google Mobile Ads' NativeAd (the ad service can't run here): the assets of a
// placeholder ad; destroy() releases them.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private String headline;
    private String body;
    private String advertiser;
    private String callToAction;
    private Image icon;
    private MediaContent mediaContent;

    /**
     * Unlike the SDK's NativeAd, an abstract class that apps never construct, this stub builds an
     * ad directly from the assets passed in.
     */
    public NativeAd(String headline, String body, String advertiser, String callToAction, Image icon,
                    MediaContent mediaContent) {
        this.headline = headline;
        this.body = body;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContent = mediaContent;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        headline = body = advertiser = callToAction = null;
        icon = null;
        mediaContent = null;
    }

    /**
     * The SDK's NativeAd.Image is abstract and also gives a URI and a scale; this stub is built
     * from a drawable alone.
     */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}

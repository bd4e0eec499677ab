/*
 * Base callback for ad events. By default every event method just calls onAny, so a subclass can
 * override onAny alone to react to all five events, or override single events.
 */
package com.dalnorix.ad_safety.safety_common;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdCallbackSafety {

    /**
     * Stays "TAG" until setAnalyticsTag replaces it, and that setter throws on null.
     */
    private String analyticsTag = "TAG";

    public final String getAnalyticsTag() {
        return this.analyticsTag;
    }

    public void onAny() {
    }

    public void onDismissed() {
        onAny();
    }

    public void onFailed() {
        onAny();
    }

    public void onFailedToLoad(int errorCode) {
        onAny();
    }

    public void onImpression() {
        onAny();
    }

    public void onShown() {
        onAny();
    }

    public final void setAnalyticsTag(String analyticsTag) {
        Intrinsics.checkNotNullParameter(analyticsTag, "analyticsTag");
        this.analyticsTag = analyticsTag;
    }

}

/*
 * Adapts the Mobile Ads initialization-complete callback to AdSafety by forwarding the status,
 * together with the stored AdSafety and callback, to AdSafety.handleInitStatus.
 */
package com.dalnorix.ad_safety;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.functions.Function0;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final AdSafety adSafety;
    public final Function0 callback;

    public AdInitListener(AdSafety adSafety, Function0 callback) {
        this.adSafety = adSafety;
        this.callback = callback;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus result) {
        // Runs the stored callback only after the AdSafety instance is marked initialized.
        AdSafety.handleInitStatus(this.adSafety, this.callback, result);
    }
}

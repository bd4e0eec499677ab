package com.dalnorix.ad_safety;

import p4.b_2;
import p4.c_2;

/**
 * Forwards the SDK init result to AdSafety.handleInitStatus with the stored callback.
 */
public final class AdInitListener implements c_2 {
    public final AdSafety adSafety;
    public final o9.a_2 callback;

    public AdInitListener(AdSafety adSafety, o9.a_2 callback) {
        this.adSafety = adSafety;
        this.callback = callback;
    }

    @Override
    public final void a(b_2 result) {
        AdSafety.handleInitStatus(this.adSafety, this.callback, result);
    }
}

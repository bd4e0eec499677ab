/*
 * Kotlin zero-argument function object that builds a plain AdRequest with no extra settings. Its
 * shared INSTANCE is the initializer for a lazily built request.
 */
package com.dalnorix.ad_safety.safety_providers;

import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AdRequestFactory extends Lambda<AdRequest> implements Function0<AdRequest> {
    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    public AdRequestFactory() {
        super(0);
    }

    @Override
    public final AdRequest invoke() {
        return new AdRequest.Builder().build();
    }
}

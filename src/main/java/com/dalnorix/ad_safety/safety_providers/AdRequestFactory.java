package com.dalnorix.ad_safety.safety_providers;

import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Factory for the lazy AdRequest: a default builder with no extra settings.
 */
final class AppOpenAdProviderSafety$adRequest$2 extends Lambda<AdRequest> implements Function0<AdRequest> {
    public static final AppOpenAdProviderSafety$adRequest$2 INSTANCE = new AppOpenAdProviderSafety$adRequest$2();

    public AppOpenAdProviderSafety$adRequest$2() {
        super(0);
    }

    @Override
    public final AdRequest invoke() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }
}

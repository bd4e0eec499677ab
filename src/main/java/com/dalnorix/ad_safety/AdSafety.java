/*
 * Starts Mobile Ads and builds the ad-safety providers on demand. init starts MobileAds, and
 * AdInitListener routes completion to handleInitStatus, which marks the instance initialized, runs
 * any callback registered with observeOnInit, and then runs the init callback. The analytics
 * wrapper and the three providers are each created lazily, once, on first access. Every provider
 * receives the shared AnalyticsSafety, so setFirebaseAnalytics must be called before the first
 * getAnalytics or provider access, and a later Firebase instance does not reach a wrapper that is
 * already built.
 */
package com.dalnorix.ad_safety;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalnorix.ad_safety.safety_providers.AppOpenAdProviderSafety;
import com.dalnorix.ad_safety.safety_providers.InterAdProviderSafety;
import com.dalnorix.ad_safety.safety_providers.NativeAdProviderSafety;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdSafety {
    private final Application context;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds at most one pending callback; a later observeOnInit replaces an earlier one that has
     * not yet run.
     */
    private Function0<Unit> adInitializerCallback;
    /**
     * Stays null until initialization completes; registration compares it against TRUE.
     */
    private Boolean isInitialized;

    private final Lazy interProviderDelegate;
    private final Lazy nativeProviderDelegate;
    private final Lazy appOpenProviderDelegate;
    private final Lazy analyticsDelegate;

    public AdSafety(Application application) {
        Intrinsics.checkNotNullParameter(application, "context");
        this.context = application;
        // Each lazy runs its factory once, on the first getValue, and caches the result, so
        // nothing is built here.
        analyticsDelegate = LazyKt.lazy(new AnalyticsFactory());
        interProviderDelegate = LazyKt.lazy(new InterProviderFactory());
        nativeProviderDelegate = LazyKt.lazy(new NativeProviderFactory());
        appOpenProviderDelegate = LazyKt.lazy(new AppOpenProviderFactory());
    }

    private final class AnalyticsFactory extends Lambda<AnalyticsSafety> implements Function0<AnalyticsSafety> {
        AnalyticsFactory() {
            super(0);
        }

        @Override
        public final AnalyticsSafety invoke() {
            FirebaseAnalytics analytics = AdSafety.this.getFirebaseAnalytics();
            // Throws NullPointerException if setFirebaseAnalytics has not yet received a non-null
            // instance.
            Intrinsics.checkNotNull(analytics);
            return new AnalyticsSafety(analytics);
        }
    }

    private final class InterProviderFactory extends Lambda<InterAdProviderSafety> implements Function0<InterAdProviderSafety> {
        InterProviderFactory() {
            super(0);
        }

        @Override
        public final InterAdProviderSafety invoke() {
            return new InterAdProviderSafety(AdSafety.this.context, AdSafety.this.getAnalytics());
        }
    }

    private final class NativeProviderFactory extends Lambda<NativeAdProviderSafety> implements Function0<NativeAdProviderSafety> {
        NativeProviderFactory() {
            super(0);
        }

        @Override
        public final NativeAdProviderSafety invoke() {
            return new NativeAdProviderSafety(AdSafety.this.context, AdSafety.this.getAnalytics());
        }
    }

    private final class AppOpenProviderFactory extends Lambda<AppOpenAdProviderSafety> implements Function0<AppOpenAdProviderSafety> {
        AppOpenProviderFactory() {
            super(0);
        }

        @Override
        public final AppOpenAdProviderSafety invoke() {
            // Unlike the other two providers, this one gets no Application, only the analytics
            // wrapper.
            return new AppOpenAdProviderSafety(AdSafety.this.getAnalytics());
        }
    }

    private final void setAdInitializerCallback(Function0<Unit> callback) {
        this.adInitializerCallback = callback;

        // If startup has already finished, the callback runs at once and is dropped, so a late
        // observer still fires exactly once.
        if (Intrinsics.areEqual(this.isInitialized, Boolean.TRUE)) {
            Function0<Unit> currentCallback = this.adInitializerCallback;
            if (currentCallback != null) {
                currentCallback.invoke();
            }

            this.adInitializerCallback = null;
        }
    }

    private final void setInitialized(Boolean initialized) {
        this.isInitialized = initialized;

        // Any non-null value flushes the pending callback, and clearing it afterwards keeps it
        // from running again; passing null only clears, because that branch then has nothing to
        // invoke.
        if (initialized != null) {
            Function0<Unit> callback = this.adInitializerCallback;
            if (callback != null) {
                callback.invoke();
            }

            setAdInitializerCallback(null);
        }
    }

    public final void observeOnInit(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Works before or after startup: a callback registered before startup waits for
        // setInitialized, and one registered after it runs immediately.
        setAdInitializerCallback(callback);
    }

    /**
     * MobileAds.initialize joins a startup in progress, reports a finished one at once, or starts
     * a new one.
     */
    public final void init(Function0<Unit> callback) {
        MobileAds.initialize(this.context, new AdInitListener(this, callback));
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public final void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public final InterAdProviderSafety getInterProvider() {
        return (InterAdProviderSafety) interProviderDelegate.getValue();
    }

    public final NativeAdProviderSafety getNativeProvider() {
        return (NativeAdProviderSafety) nativeProviderDelegate.getValue();
    }

    public final AppOpenAdProviderSafety getAppOpenProvider() {
        return (AppOpenAdProviderSafety) appOpenProviderDelegate.getValue();
    }

    public final AnalyticsSafety getAnalytics() {
        return (AnalyticsSafety) analyticsDelegate.getValue();
    }

    /**
     * Only the inter and native providers receive isOnboarding; the app-open provider is left out.
     */
    public final void initProviders(boolean isOnboarding) {
        // Each getter builds its provider, and the analytics wrapper if needed, on first use.
        getInterProvider().init(isOnboarding);
        getNativeProvider().init(isOnboarding);
    }

    public final void clear() {
        // Calling clear before either provider was used still constructs both through their
        // lazies.
        getNativeProvider().clear();
        getInterProvider().clear();
    }

    static void handleInitStatus(AdSafety adSafety, Function0 callback, InitializationStatus initializationStatus) {
        Intrinsics.checkNotNullParameter(adSafety, "this$0");
        // Marking first means the observeOnInit callback runs before the init callback; a null
        // init callback is skipped.
        adSafety.setInitialized(true);
        if (callback != null) {
            callback.invoke();
        }
    }

}

package com.dalnorix.ad_safety;

import android.app.Application;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.g0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalnorix.ad_safety.safety_providers.AppOpenAdProviderSafety;
import com.dalnorix.ad_safety.safety_providers.InterAdProviderSafety;
import com.dalnorix.ad_safety.safety_providers.NativeAdProviderSafety;

import g9.c_2;
import g9.k_2;

import i5.b_2;

import java.util.Objects;

import k5.ap;
import k5.hd0;
import k5.ll;
import k5.o30;
import k5.tw;
import k5.vn;
import k5.vo;

import x.f_2;

import x6.v1_2;

import y.m_2;

/**
 * Groups the ad providers and the analytics wrapper behind one object and ties ad SDK startup to
 * callbacks.
 */
public final class AdSafety {
    private final Application context;
    private FirebaseAnalytics firebaseAnalytics;
    private o9.a_2<k_2> adInitializerCallback;
    private Boolean isInitialized;

    private final c_2 interProviderDelegate;
    private final c_2 nativeProviderDelegate;
    private final c_2 appOpenProviderDelegate;
    private final c_2 analyticsDelegate;

    public AdSafety(Application application) {
        v1_2.f(application, "context");
        this.context = application;
        // AnalyticsFactory reads the FirebaseAnalytics field when it runs, not here, so the value
        // set by setFirebaseAnalytics at that time is the one used.
        analyticsDelegate = m_2.g(new AnalyticsFactory());
        interProviderDelegate = m_2.g(new InterProviderFactory());
        nativeProviderDelegate = m_2.g(new NativeProviderFactory());
        appOpenProviderDelegate = m_2.g(new AppOpenProviderFactory());
    }

    private final class AnalyticsFactory extends p9.f_2 implements o9.a_2<AnalyticsSafety> {
        AnalyticsFactory() {
            super(0);
        }

        @Override
        public final AnalyticsSafety invoke() {
            FirebaseAnalytics analytics = AdSafety.this.getFirebaseAnalytics();
            v1_2.d(analytics);
            return new AnalyticsSafety(analytics);
        }
    }

    /**
     * Each provider factory calls getAnalytics(), so building any provider also goes through
     * analyticsDelegate.
     */
    private final class InterProviderFactory extends p9.f_2 implements o9.a_2<InterAdProviderSafety> {
        InterProviderFactory() {
            super(0);
        }

        @Override
        public final InterAdProviderSafety invoke() {
            return new InterAdProviderSafety(AdSafety.this.context, AdSafety.this.getAnalytics());
        }
    }

    private final class NativeProviderFactory extends p9.f_2 implements o9.a_2<NativeAdProviderSafety> {
        NativeProviderFactory() {
            super(0);
        }

        @Override
        public final NativeAdProviderSafety invoke() {
            return new NativeAdProviderSafety(AdSafety.this.context, AdSafety.this.getAnalytics());
        }
    }

    private final class AppOpenProviderFactory extends p9.f_2 implements o9.a_2<AppOpenAdProviderSafety> {
        AppOpenProviderFactory() {
            super(0);
        }

        @Override
        public final AppOpenAdProviderSafety invoke() {
            return new AppOpenAdProviderSafety(AdSafety.this.getAnalytics());
        }
    }

    /**
     * A callback registered after initialization has finished runs at once and is then dropped, so
     * it fires a single time.
     */
    private final void setAdInitializerCallback(o9.a_2<k_2> callback) {
        this.adInitializerCallback = callback;

        if (v1_2.b(this.isInitialized, Boolean.TRUE)) {
            o9.a_2<k_2> currentCallback = this.adInitializerCallback;
            if (currentCallback != null) {
                currentCallback.invoke();
            }

            this.adInitializerCallback = null;
        }
    }

    /**
     * Any non-null value, true or false, counts as finished: the pending callback runs and the
     * slot is cleared.
     */
    private final void setInitialized(Boolean initialized) {
        this.isInitialized = initialized;

        if (initialized != null) {
            o9.a_2<k_2> callback = this.adInitializerCallback;
            if (callback != null) {
                callback.invoke();
            }

            // Passing null clears the slot without invoking anything, so the callback just run
            // cannot run again.
            setAdInitializerCallback(null);
        }
    }

    /**
     * Only one pending observer is held; a second call before initialization replaces the first.
     */
    public final void observeOnInit(o9.a_2<k_2> callback) {
        v1_2.f(callback, "callback");
        setAdInitializerCallback(callback);
    }

    /**
     * All branches run under the settingManager.b lock: join a startup in progress, report a
     * finished one, or start a new one.
     */
    public final void init(o9.a_2<k_2> callback) {
        Application context = this.context;
        AdInitListener listener = new AdInitListener(this, callback);
        g0_2 settingManager = g0_2.a();
        synchronized (settingManager.b) {
            if (settingManager.d) {
                // Initialization already in progress: queue the listener.
                g0_2.a().a.add(listener);
            } else if (settingManager.e) {
                // Already initialized: report the current status right away.
                listener.a(settingManager.c());
            } else {
                // Set before any work so a concurrent init call sees startup in progress and only
                // queues its listener.
                settingManager.d = true;
                g0_2.a().a.add(listener);
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    // hd0.c is created only when absent, so repeated startups reuse the same
                    // instance.
                    if (hd0.c == null) {
                        hd0.c = new hd0(13);
                    }
                    hd0.c.v(context, null);
                    settingManager.d(context);
                    settingManager.c.x2(new vn(settingManager));
                    settingManager.c.d3(new tw());
                    settingManager.c.h();
                    settingManager.c.L0(null, new b_2<>(null));
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                    ap.a(context);
                    vo<Boolean> flag = ap.j3;
                    // When the flag is off and b() does not end in "0", the listener is posted
                    // rather than called inside the lock.
                    if (!ll.d.c.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        f_2.h("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new hd0(settingManager);
                        o30.b.post(new s4.f_2(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    f_2.l("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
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
     * Only the inter and native providers receive z; the app-open provider is left out.
     */
    public final void initProviders(boolean z) {
        getInterProvider().init(z);
        getNativeProvider().init(z);
    }

    public final void clear() {
        getNativeProvider().clear();
        getInterProvider().clear();
    }

    /**
     * The status argument is not read. Any observeOnInit callback runs first, inside
     * setInitialized, then the callback passed to init.
     */
    static void handleInitStatus(AdSafety adSafety, o9.a_2 callback, p4.b_2 initializationStatus) {
        v1_2.f(adSafety, "this$0");
        adSafety.setInitialized(true);
        if (callback != null) {
            callback.invoke();
        }
    }

}

/*
 * Drives the app's ad providers and AdSafety under Robolectric, checking both the callbacks a
 * screen receives and the status events logged to Firebase Analytics. Loads complete only when the
 * main looper runs, so each test calls show or observe, then idles, then asserts. Anything checked
 * before idling shows what happens synchronously. reset clears injected load failures and logged
 * events around every test, and tests that launch the host clear events again to drop those logged
 * during startup. The interstitial, native and app-open providers are all reached through the App
 * instance's AdSafety.
 */
package com.dalnorix.ad_safety;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalnorix.ad_safety.safety_common.AdCallbackSafety;
import com.dalnorix.ad_safety.safety_common.safety_ext.NativeAdExtSafetyKt;
import com.dalnorix.ad_safety.safety_providers.AppOpenAdProviderSafety;
import com.dalnorix.ad_safety.safety_providers.InterAdProviderSafety;
import com.dalnorix.ad_safety.safety_providers.NativeAdProviderSafety;
import com.dalnorix.host.AppHost;
import com.dalnorix.net.App;
import com.dalnorix.net.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalnorix.ad_safety.safety_data.AdTypeSafety.*;

/** Analytics and the ad providers' rules, with the Mobile Ads and Firebase stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdProvidersTest {
    /** What an ad reports to the screen that asked for it. */
    static class Seen extends AdCallbackSafety {
        /**
         * Callback names in arrival order, so tests can check both which callbacks fired and their
         * sequence.
         */
        final List<String> got = new ArrayList<>();
        @Override public void onShown() { got.add("shown"); }
        @Override public void onImpression() { got.add("impression"); }
        @Override public void onDismissed() { got.add("dismissed"); }
        @Override public void onFailed() { got.add("failed"); }
        @Override public void onFailedToLoad(int code) { got.add("failedToLoad " + code); }
    }

    /**
     * Runs both before and after each test, so load failures injected into MobileAds and logged
     * events never carry into another test.
     */
    @Before
    @After
    public void reset() {
        MobileAds.clearLoadFailures();
        FirebaseAnalytics.getInstance().clearLoggedEvents();
    }

    /**
     * The AdSafety owned by the running App, so an ad cached by one call is still there for the
     * next call in the same test.
     */
    private static AdSafety ad() {
        return App.Companion.getInstance().getAd();
    }

    /**
     * Runs every task queued on the main looper, which is where ad loads complete.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "status" of each analytics event with this name, oldest first. */
    private static List<String> statuses(String name) {
        List<String> out = new ArrayList<>();
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance().getLoggedEvents()) {
            // Events with other names are skipped; a matching event without a status param adds
            // null.
            if (e.name.equals(name)) out.add(e.params.getString("status"));
        }
        return out;
    }

    @Test
    public void shownInterstitialReportsEachStatusToAnalytics() {
        AppHost host = AppHost.launch();
        // Drops events logged while launching, so the list holds only this interstitial's events.
        FirebaseAnalytics.getInstance().clearLoggedEvents();
        Seen seen = new Seen();
        // With an activity given, observeOnLoaded loads the ad and then shows it on that activity,
        // as the shown callbacks confirm.
        ad().getInterProvider().observeOnLoaded(INTER_RATE_US, host.activity, seen);
        host.idle();
        // One event for each step, from the load request to dismissal, and no failed status.
        assertEquals(asList("request_to_load", "loaded", "showed", "impression", "dismissed"),
                statuses("INTER_RATE_US"));
        assertEquals(asList("shown", "impression", "dismissed"), seen.got);
    }

    @Test
    public void interstitialCachesOneAdPerTypeAndShowConsumesIt() {
        AppHost host = AppHost.launch();
        InterAdProviderSafety inter = ad().getInterProvider();
        Seen seen = new Seen();
        // show with an empty cache calls onDismissed immediately and also starts a load for this
        // type.
        inter.show(INTER_CONNECTION, host.activity, seen);
        assertEquals("nothing cached: carries on at once", asList("dismissed"), seen.got);
        host.idle();
        // The load started by the empty show has landed; only INTER_CONNECTION was requested, so
        // INTER_SPLASH stays empty, one cache slot per type.
        assertTrue(inter.isLoaded(INTER_CONNECTION));
        assertFalse(inter.isLoaded(INTER_SPLASH));
        seen.got.clear();
        inter.show(INTER_CONNECTION, host.activity, seen);
        // show takes the cached ad out at once, before it is displayed, so the type reads as not
        // loaded until another load lands.
        assertFalse(inter.isLoaded(INTER_CONNECTION));
        host.idle();
        assertEquals(asList("shown", "impression", "dismissed"), seen.got);

        int[] runs = {0};
        // Without an activity, observeOnLoaded only waits for the load: the callback runs after
        // idling, and the ad stays cached.
        inter.observeOnLoaded(INTER_SPLASH, () -> { runs[0]++; return Unit.INSTANCE; });
        assertEquals(0, runs[0]);
        host.idle();
        assertEquals(1, runs[0]);
        assertTrue(inter.isLoaded(INTER_SPLASH));
    }

    @Test
    public void failedInterstitialLoadReportsItsCode() {
        AppHost host = AppHost.launch();
        FirebaseAnalytics.getInstance().clearLoggedEvents();
        // Injects a load failure; both the callback's code and the last event's error param come
        // out as 2.
        MobileAds.failNextLoads(2);
        Seen seen = new Seen();
        ad().getInterProvider().observeOnLoaded(INTER_ONBOARDING_1, host.activity, seen);
        host.idle();
        assertEquals(asList("failedToLoad 2"), seen.got);
        // A failed load logs request_to_load and then error, with no loaded status.
        assertEquals(asList("request_to_load", "error"), statuses("INTER_ONBOARDING_1"));
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance().getLoggedEvents();
        assertEquals("2", events.get(events.size() - 1).params.getString("error"));
        // A failed load leaves nothing in the cache.
        assertFalse(ad().getInterProvider().isLoaded(INTER_ONBOARDING_1));
    }

    @Test
    public void nativeCachedAdIsHandedOutOnce() throws Exception {
        // Runs startup work still queued on the main looper before the provider is used.
        idle();
        NativeAdProviderSafety provider = ad().getNativeProvider();
        // Nothing in the app fills the cache (init is empty): its own preload, load(type, null).
        Method preload = NativeAdProviderSafety.class.getDeclaredMethod("load",
                com.dalnorix.ad_safety.safety_data.AdTypeSafety.class, Function1.class);
        preload.setAccessible(true);
        List<NativeAd> got = new ArrayList<>();
        Function1<NativeAd, Unit> take = a -> { got.add(a); return Unit.INSTANCE; };
        // Caches one NATIVE_HOME ad with no callback waiting for it.
        preload.invoke(provider, NATIVE_HOME, null);
        idle();
        // The cached ad is handed to take at once and removed from the cache.
        provider.observeOnLoaded(NATIVE_HOME, take);
        assertEquals(1, got.size());
        provider.observeOnLoaded(NATIVE_HOME, take);
        assertEquals("consumed: the second observer waits", 1, got.size());
        // The second observer is still waiting, so this new load goes straight to it instead of
        // into the cache.
        preload.invoke(provider, NATIVE_HOME, null);
        idle();
        assertEquals(2, got.size());
        assertNotSame(got.get(0), got.get(1));
        // That load was used up by the waiting observer, so a third observer gets nothing yet.
        provider.observeOnLoaded(NATIVE_HOME, take);
        assertEquals(2, got.size());
    }

    @Test
    public void nativeAdFillsItsLayout() {
        AppHost host = AppHost.launch();
        NativeAd[] loaded = {null};
        // showOnLoaded delivers a loaded fullscreen ad once the looper runs.
        ad().getNativeProvider().showOnLoaded(NATIVE_FULLSCREEN, a -> { loaded[0] = a; return Unit.INSTANCE; });
        host.idle();
        NativeAd full = loaded[0];
        NativeAdView view = inflate(host);
        // bind copies the headline, body, advertiser and call to action into their views and
        // attaches the ad to the view.
        NativeAdExtSafetyKt.bind(full, view);
        assertEquals(full.getHeadline(), text(view, R.id.tvTitle));
        assertEquals(full.getBody(), text(view, R.id.tvDescr));
        assertEquals(full.getAdvertiser(), text(view, R.id.tvShort));
        assertEquals(full.getCallToAction(), text(view, R.id.adBtn));
        assertEquals(View.VISIBLE, view.findViewById(R.id.adBtn).getVisibility());
        assertSame(full, view.getNativeAd());

        // An ad with only a headline and a body set.
        NativeAd bare = new NativeAd("Title", "Body", null, null, null, null);
        view = inflate(host);
        NativeAdExtSafetyKt.bind(bare, view);
        assertEquals("Title", text(view, R.id.tvTitle));
        // Views whose fields are null are made INVISIBLE rather than GONE, so the layout keeps
        // their space.
        for (int id : new int[] {R.id.tvShort, R.id.adBtn, R.id.ivLogo}) {
            assertEquals(View.INVISIBLE, view.findViewById(id).getVisibility());
        }
        assertSame(bare, view.getNativeAd());
    }

    private static NativeAdView inflate(AppHost host) {
        // Inflated without a parent, so each call gives a fresh view.
        return (NativeAdView) LayoutInflater.from(host.activity).inflate(R.layout.safety_view_native_ad, null);
    }

    private static String text(View root, int id) {
        // Assumes the id names a TextView; the cast fails for any other view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void appOpenAdReachesTheCallerOnlyWhenConnectedAndNotCancelled() {
        idle();
        App app = App.Companion.getInstance();
        AppOpenAdProviderSafety provider = ad().getAppOpenProvider();
        int[] runs = {0};
        Function1<AppOpenAd, Unit> show = a -> { runs[0]++; return Unit.INSTANCE; };
        // While disconnected, a load still runs and is logged, but the ad never reaches the
        // caller.
        app.setConnected(false);
        provider.showOnLoaded(app, show);
        idle();
        assertEquals(0, runs[0]);
        app.setConnected(true);
        provider.showOnLoaded(app, show);
        // Cancelling before the looper runs drops delivery of the pending load.
        provider.cancel();
        idle();
        assertEquals(0, runs[0]);
        provider.showOnLoaded(app, show);
        idle();
        // Connected and not cancelled, the ad is delivered exactly once.
        assertEquals(1, runs[0]);
        // Three request_to_load and loaded pairs: every showOnLoaded call loaded an ad, whether or
        // not the ad was delivered.
        assertEquals(asList("request_to_load", "loaded", "request_to_load", "loaded", "request_to_load", "loaded"),
                statuses("APP_OPEN"));
    }

    @Test
    public void observeOnInitRunsOnceWhenInitFinishes() {
        // A new AdSafety, so its init state is separate from the one App already initialised.
        AdSafety ads = new AdSafety(App.Companion.getInstance());
        List<String> runs = new ArrayList<>();
        ads.observeOnInit(() -> { runs.add("observer"); return Unit.INSTANCE; });
        assertEquals(0, runs.size());
        ads.init(() -> { runs.add("init"); return Unit.INSTANCE; });
        idle();
        // Observers registered before init run when it finishes, ahead of the callback passed to
        // init.
        assertEquals(asList("observer", "init"), runs);
        ads.observeOnInit(() -> { runs.add("late"); return Unit.INSTANCE; });
        assertEquals("registered after init: runs at once", asList("observer", "init", "late"), runs);
        // A second init, with null accepted as its callback, does not run earlier observers again.
        ads.init(null);
        idle();
        assertEquals(asList("observer", "init", "late"), runs);
    }
}

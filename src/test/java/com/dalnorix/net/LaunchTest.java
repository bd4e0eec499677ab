/*
 * Launches the app through AppHost and checks where navigation lands and what App sets up along
 * the way: Yandex Metrica activation and activity tracking, Firebase Analytics, and ad
 * initialisation.
 */
package com.dalnorix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalnorix.host.AppHost;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch through the start shows the pre-splash screen, with the SDKs set up by App. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsPreSplash() {
        AppHost host = AppHost.launch();
        assertEquals("preSplashFragment", host.destinationName());
        assertTrue(host.screen().contains("Start"));
        assertNotNull(YandexMetrica.getActivatedConfig());
        // Metrica records the resume of the launched activity under its class name.
        assertTrue(YandexMetrica.getActivityEvents().contains("resumed " + host.activity.getClass().getName()));
        assertNotNull(App.Companion.getInstance().getAd().getFirebaseAnalytics());
        final boolean[] initialised = {false};
        // Registered after launch, so the observer runs at once only if init has already finished.
        App.Companion.getInstance().getAd().observeOnInit(() -> {
            initialised[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        assertTrue("ads initialised through AdSafety.init", initialised[0]);
        // AdSafety holds the same Firebase Analytics instance that the library hands out.
        assertEquals(FirebaseAnalytics.getInstance(), App.Companion.getInstance().getAd().getFirebaseAnalytics());
    }
}

/*
 * Follows Start through the splash. The splash asks for VPN consent, connects through a proxy
 * handed out by the local API server and starts tun2socks. It then moves to onboarding after the
 * splash interstitial or, without one, on its timer. The VPN view model is process-wide, so a
 * refused consent is cleared within its test, and the activity is destroyed after each test to
 * stop the VPN. The last test installs a security manager that records and refuses System.exit, so
 * the relaunch after an ad error is checked by its exit code, BAD_PROXY event, alarm and process
 * kill.
 */
package com.dalnorix.net.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.dalnorix.host.AppHost;
import com.dalnorix.host.ProxyApiServer;
import com.dalnorix.host.ShadowVpnServiceBuilder;
import com.dalnorix.net.R;
import com.dalnorix.net.core_safety.VPNViewModelSafety;
import com.dalnorix.net.core_safety.common_safety.VpnState;
import com.dalnorix.net.ui.main.MainActivitySafety;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlarmManager;

/** Start -> splash, which connects the VPN with a proxy of the API server, then onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SplashConnectTest {
    /**
     * A singleton, so its state carries over between tests in the same JVM.
     */
    private final VPNViewModelSafety vpn = VPNViewModelSafety.Companion.getInstance();
    private ProxyApiServer server;
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        server = ProxyApiServer.start(ProxyApiServer.DEFAULT_PORT);
        // Cleared in setup so that statuses sees only the current test's events.
        FirebaseAnalytics.getInstance().clearLoggedEvents();
    }

    @After
    public void stopAll() {
        MobileAds.clearLoadFailures();
        if (host != null) {
            host.controller.pause().stop().destroy(); // stops the VPN as the app does
            host.idle();
        }
        server.stop();
    }

    /**
     * The status parameter of every logged event with that name, oldest first; e.g. a shown splash
     * interstitial gives request_to_load, loaded, showed, impression, dismissed.
     */
    private List<String> statuses(String event) {
        List<String> out = new ArrayList<>();
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance().getLoggedEvents()) {
            if (e.name.equals(event)) out.add(e.params.getString("status"));
        }
        return out;
    }

    @Test
    public void startConnectsThenSplashAdLeadsToOnboarding() throws Exception {
        host = AppHost.launch();
        host.tap("btnStart");
        assertEquals("splashFragment", host.destinationName());
        // Kept so its view model can be checked after the splash has left the back stack.
        SplashFragmentSafety splash = (SplashFragmentSafety) ((NavHostFragment) host.activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainContainer)).getChildFragmentManager().getPrimaryNavigationFragment();
        host.waitMillis(3000);

        assertTrue(host.consentAsked());
        // The first proxy the server handed out, which the tunnel and the log must name.
        ProxyApiServer.Proxy proxy = server.getServed().get(0);
        assertEquals(VpnState.CONNECTED, vpn.getVpnStateLiveData().getValue());
        assertTrue(host.activity.getVpnBinder().isRunning());
        assertEquals("com.dalnorix.net", ShadowVpnServiceBuilder.getLastEstablished().getSession());
        // tun2socks was started towards the served proxy, with its login
        String log = new String(Files.readAllBytes(new File(host.activity.getFilesDir(), "tun2socks.log").toPath()));
        assertTrue(log, log.contains("--socks-server-addr " + proxy.ip + ":" + proxy.port));
        // The password is logged only as "(set)", so the check is on that marker rather than on
        // the value.
        assertTrue(log, log.contains("--username " + proxy.login) && log.contains("--password (set)"));
        assertTrue(log, log.contains("received tunnel descriptor"));
        assertTrue(server.getEvents().contains("connected"));
        assertEquals(List.of("request_to_load", "loaded", "showed", "impression", "dismissed"), statuses("INTER_SPLASH"));
        assertEquals("onboardingContainerFragment", host.destinationName());
        // The splash is gone from the back stack: its "Loading" animation has stopped with it.
        assertFalse(JobKt.isActive(splash.getViewModel().getCoroutineContext()));
    }

    @Test
    public void declinedConsentIsAskedOnceAndTheTimerLeadsToOnboarding() {
        host = AppHost.launch();
        // From here on the host refuses the consent request.
        host.declineConsent = true;
        host.tap("btnStart");
        host.waitMillis(3000);
        assertEquals(1, host.consentRequests());
        assertNull(host.vpnService());
        // 12.5 s more passes the splash timer, which moves on even with no VPN.
        host.waitMillis(12_500);
        assertEquals("onboardingContainerFragment", host.destinationName());
        // The refused settings stay in the process-wide view model: the next launch in this JVM must not find them.
        vpn.clear();
    }

    @Test
    public void withNoAdTheTimerLeadsToOnboarding() {
        // No splash ad can load, so only the timer can take the splash to onboarding.
        MobileAds.failNextLoads(3);
        host = AppHost.launch();
        host.tap("btnStart");
        TextView loading = (TextView) host.find("tvLoading");
        String before = loading.getText().toString();
        // 700 ms is enough for the Loading animation to change the text, which still starts with
        // "Loading".
        host.waitMillis(700);
        String after = loading.getText().toString();
        assertNotEquals(before, after);
        assertTrue(before + " / " + after, before.startsWith("Loading") && after.startsWith("Loading"));

        host.waitMillis(2300);
        assertEquals(VpnState.CONNECTED, vpn.getVpnStateLiveData().getValue());
        assertEquals(List.of("request_to_load", "error"), statuses("INTER_SPLASH"));
        assertEquals("splashFragment", host.destinationName());
        host.waitMillis(12_500);
        assertEquals("onboardingContainerFragment", host.destinationName());
        // Here the failed ad load reports no BAD_PROXY, unlike
        // adErrorReportsBadProxyAndRelaunches.
        assertTrue(statuses("BAD_PROXY").isEmpty());
    }

    /** Refuses System.exit; not instrumented, as it answers the sandbox's own permission checks. */
    @DoNotInstrument
    static final class NoExit extends SecurityManager {
        /**
         * Exit codes in the order System.exit was called.
         */
        final List<Integer> exits = new ArrayList<>();

        /**
         * Allows every other permission, so the sandbox keeps running with this manager installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            exits.add(status);
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void adErrorReportsBadProxyAndRelaunches() {
        // The next two ad loads fail, which sends the splash down the ad-error path.
        MobileAds.failNextLoads(2);
        // The previous manager is kept and put back in finally, so later tests run without NoExit.
        SecurityManager previous = System.getSecurityManager();
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            host = AppHost.launch();
            host.tap("btnStart");
            host.waitMillis(3000);
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage()); // the relaunch's exitProcess(0), refused
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals("the relaunch asks to end the process", List.of(0), noExit.exits);
        ProxyApiServer.Proxy proxy = server.getServed().get(0);
        // If several BAD_PROXY events are logged, the last one wins; if none is, bad stays null
        // and the next line fails.
        Bundle bad = null;
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance().getLoggedEvents()) {
            if (e.name.equals("BAD_PROXY")) bad = e.params;
        }
        assertEquals(proxy.ip, bad.getString("server"));
        assertEquals("com.dalnorix.net", bad.getString("name"));
        assertEquals(proxy.login, bad.getString("username"));
        assertEquals("", bad.getString("route"));
        assertEquals(String.valueOf(proxy.port), bad.getString("port"));
        // The relaunch schedules an alarm whose pending intent opens MainActivitySafety again.
        AlarmManager alarms = (AlarmManager) host.activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(MainActivitySafety.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Besides asking to exit, the relaunch kills its own process, which the shadow records.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}

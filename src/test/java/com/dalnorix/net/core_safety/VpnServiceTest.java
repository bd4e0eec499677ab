/*
 * Runs the VPN service under Robolectric against a local proxy API server that is started before
 * each test and stopped after it. The tests cover connecting and disconnecting through the UI, a
 * missing server, settings carried by intents, bad input and a failing tun2socks. Tunnel state is
 * read from ShadowVpnServiceBuilder, which keeps the last established builder, and tun2socks is
 * found among this process's child processes. Descriptor counts come from /proc, so these tests
 * need Linux. stopAll destroys any launched activity and runs its queued work before stopping the
 * server.
 */
package com.dalnorix.net.core_safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import com.dalnorix.host.AppHost;
import com.dalnorix.host.ProxyApiServer;
import com.dalnorix.host.ShadowVpnServiceBuilder;
import com.dalnorix.net.App;
import com.dalnorix.net.core_safety.common_safety.VpnState;
import com.dalnorix.net.data_safety.mappers_safety.VpnSettingsSafety;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The VPN service (bound and stopped), the proxy API down and the service's rules. */
@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    /**
     * The intent extra that carries settings; tests put raw strings under it to feed the service
     * bad input.
     */
    private static final String KEY = VpnSettingsSafety.VPN_SETTINGS_BUNDLE;
    /**
     * The singleton instance, the same one the service reports its state to.
     */
    private final VPNViewModelSafety vpn = VPNViewModelSafety.Companion.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private ProxyApiServer server;
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        server = ProxyApiServer.start(ProxyApiServer.DEFAULT_PORT);
    }

    @After
    public void stopAll() {
        if (host != null) {
            // Destroys the activity and drains queued work, so nothing started here runs into the
            // next test.
            host.controller.pause().stop().destroy();
            host.idle();
        }
        if (server != null) server.stop();
    }

    static ProcessHandle tun2socks() {
        // Throws NoSuchElementException when no live tun2socks child exists, so callers fail at
        // once.
        return ProcessHandle.current().children()
                .filter(p -> p.isAlive() && p.info().command().orElse("").endsWith("tun2socks"))
                .findFirst().orElseThrow();
    }

    /** How many descriptors of this process are open on the tunnel (its peer included). */
    static long openOnTunnel(ParcelFileDescriptor peer) throws IOException {
        // The descriptor's link target names the tunnel file; another descriptor counts if it
        // points at the same target.
        Path tunnel = Files.readSymbolicLink(Paths.get("/proc/self/fd/" + peer.getFd()));
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(tunnel);
                } catch (IOException gone) {
                    return false;
                }
            }).count();
        }
    }

    private VpnSettingsSafety settings(String route, boolean perApp, boolean bypass, List<String> apps, boolean ipV6) {
        return new VpnSettingsSafety("session", "127.0.0.1", 1080, "user", "secret", route,
                "127.0.0.53", 53, perApp, bypass, apps, ipV6, null);
    }

    private Intent intent(VpnSettingsSafety settings) {
        return settings.fillIntent(new Intent(app, VPNService.class));
    }

    @Test
    public void disconnectStopsTheTunnelAndTun2socks() throws Exception {
        host = AppHost.launch();
        host.tap("btnStart");
        // Waits for the splash to connect, then taps four times through the onboarding steps.
        host.waitMillis(3000);
        for (int i = 0; i < 4; i++) host.tap("btnNext");
        assertTrue(App.Companion.getInstance().getVpnBinder().isRunning());
        ProcessHandle tun2socks = tun2socks();
        ParcelFileDescriptor peer = ShadowVpnServiceBuilder.getLastEstablished().getPeer();
        // Two descriptors share the tunnel while connected: the peer and one held elsewhere in
        // this process.
        assertEquals(2, openOnTunnel(peer));

        // Tapping while connected disconnects.
        host.tap("btnConnection");
        assertEquals(VpnState.DISCONNECTED, vpn.getVpnStateLiveData().getValue());
        assertEquals("Connect", ((TextView) host.find("btnConnection")).getText().toString());
        assertNull(host.vpnService());
        assertNull(App.Companion.getInstance().getVpnBinder());
        assertFalse(tun2socks.isAlive());
        // Only the peer remains, so the service closed its own tunnel descriptor on disconnect.
        assertEquals(1, openOnTunnel(peer));
    }

    @Test
    public void proxyServerDownLeavesTheSplashConnecting() {
        // Stops the server before launch, so the app's proxy API request has nothing to reach.
        server.stop();
        server = null;
        host = AppHost.launch();
        host.tap("btnStart");
        host.waitMillis(1500);
        // With no settings the state stays CONNECTING: no consent dialog, no service, and the
        // splash stays on screen.
        assertEquals(VpnState.CONNECTING, vpn.getVpnStateLiveData().getValue());
        assertNull(vpn.getVpnSettingsSafetyLiveData().getValue());
        assertFalse(host.consentAsked());
        assertNull(host.vpnService());
        assertEquals("splashFragment", host.destinationName());
    }

    @Test
    public void settingsSurviveTheIntent() {
        // Every field has a non-default value, so a field lost in fillIntent or fromIntent breaks
        // the equality.
        VpnSettingsSafety settings = new VpnSettingsSafety("session", "127.0.0.1", 1081, "user", "secret",
                "127.0.0.0/8", "127.0.0.53", 5353, true, true, List.of("org.other.app"), true, "127.0.0.1:7300");
        assertEquals(settings, VpnSettingsSafety.Companion.fromIntent(intent(settings)));
    }

    @Test
    public void noSettingsStopsTheServiceWithoutATunnel() {
        // start with null settings queues an intent with no settings extra; the test takes it back
        // to feed the service directly.
        VPNService.Companion.start(app, null);
        Intent missing = shadowOf(app).getNextStartedService();
        ShadowVpnServiceBuilder before = ShadowVpnServiceBuilder.getLastEstablished();
        // Three bad inputs: the extra missing, the extra present but null, and text that cannot be
        // parsed.
        for (Intent intent : List.of(missing, new Intent(app, VPNService.class).putExtra(KEY, (String) null),
                new Intent(app, VPNService.class).putExtra(KEY, "{"))) {
            VPNService service = Robolectric.buildService(VPNService.class, intent).create().startCommand(0, 1).get();
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
        // None of them established a tunnel: the last builder is unchanged.
        assertSame(before, ShadowVpnServiceBuilder.getLastEstablished());
    }

    @Test
    public void tun2socksFailureReportsError() {
        host = AppHost.launch();
        String path = System.getProperty(VPNService.TUN2SOCKS_PROPERTY);
        // Points the tun2socks path at a file that does not exist; the finally block restores it
        // for later tests.
        System.setProperty(VPNService.TUN2SOCKS_PROPERTY, path + ".missing");
        try {
            VPNService service = Robolectric.buildService(VPNService.class,
                    intent(settings(null, false, false, List.of(), false))).create().startCommand(0, 1).get();
            host.waitMillis(500);
            assertEquals(VpnState.ERROR, vpn.getVpnStateLiveData().getValue());
            // The failure sets ERROR, and the service stops itself.
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            System.setProperty(VPNService.TUN2SOCKS_PROPERTY, path);
        }
    }

    @Test
    public void settingsReachTheTunnelBuilder() {
        host = AppHost.launch();
        PackageInfo other = new PackageInfo();
        other.packageName = "org.other.app";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // Installs a second package, so the per-app rules have a real app to name.
        shadowOf(app.getPackageManager()).installPackage(other);
        // One service instance is restarted with start ids 1 to 3, and each start establishes a
        // new tunnel.
        ServiceController<VPNService> service = Robolectric.buildService(VPNService.class).create();

        service.withIntent(intent(settings(null, false, false, List.of("org.other.app"), false))).startCommand(0, 1);
        host.waitMillis(300);
        ShadowVpnServiceBuilder tunnel = ShadowVpnServiceBuilder.getLastEstablished();
        assertEquals("session", tunnel.getSession());
        assertEquals(List.of("10.0.0.2/24"), tunnel.getAddresses());
        // A null route gives the default IPv4 route; with per-app off, the app list is ignored and
        // only the app itself is excluded.
        assertEquals(List.of("0.0.0.0/0"), tunnel.getRoutes());
        assertEquals(List.of("127.0.0.53"), tunnel.getDnsServers());
        assertEquals(List.of("com.dalnorix.net"), tunnel.getDisallowedApplications());

        service.withIntent(intent(settings("127.0.0.0/8", true, false, List.of("org.other.app", "no.such.app"), true)))
                .startCommand(0, 2);
        host.waitMillis(300);
        tunnel = ShadowVpnServiceBuilder.getLastEstablished();
        // Per-app without bypass allows only the listed apps; no.such.app is not installed, so it
        // is left out.
        assertEquals(List.of("org.other.app"), tunnel.getAllowedApplications());
        // IPv6 adds ::/0 after the given route, and fd00::2/64 after the IPv4 address.
        assertEquals(List.of("127.0.0.0/8", "::/0"), tunnel.getRoutes());
        assertEquals(List.of("10.0.0.2/24", "fd00::2/64"), tunnel.getAddresses());

        service.withIntent(intent(settings(null, true, true, List.of("org.other.app"), false))).startCommand(0, 3);
        host.waitMillis(300);
        // Per-app with bypass excludes the listed apps in addition to the app itself.
        assertEquals(List.of("com.dalnorix.net", "org.other.app"),
                ShadowVpnServiceBuilder.getLastEstablished().getDisallowedApplications());
        assertEquals(VpnState.CONNECTED, vpn.getVpnStateLiveData().getValue());
        service.destroy();
    }
}

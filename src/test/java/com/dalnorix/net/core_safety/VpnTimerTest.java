/*
 * Checks the five-minute limit on a connection, once through the UI with a local proxy API server
 * and once on a bare view model. The first test skips virtual time past the limit and checks that
 * the VPN, tun2socks and the process all end. The second checks that CONNECTED set twice and then
 * DISCONNECTED leaves the timer off.
 */
package com.dalnorix.net.core_safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.dalnorix.host.AppHost;
import com.dalnorix.host.ProxyApiServer;
import com.dalnorix.net.core_safety.common_safety.VpnState;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** After five minutes connected the timer stops the VPN and FINISH_VPN closes the app. */
@RunWith(RobolectricTestRunner.class)
public class VpnTimerTest {
    private ProxyApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ProxyApiServer.start(ProxyApiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fiveMinutesConnectedStopsTheVpnAndClosesTheApp() throws Exception {
        VPNViewModelSafety vpn = VPNViewModelSafety.Companion.getInstance();
        AppHost host = AppHost.launch();
        host.tap("btnStart");
        host.waitMillis(3000);
        assertEquals(VpnState.CONNECTED, vpn.getVpnStateLiveData().getValue());
        ProcessHandle tun2socks = VpnServiceTest.tun2socks();

        // At four minutes the tunnel is still running and the activity is still open.
        host.skipMillis(4 * 60_000);
        assertTrue(host.activity.getVpnBinder().isRunning());
        assertFalse(host.activity.isFinishing());

        // One more minute plus a second passes the limit.
        host.skipMillis(60_000 + 1000);
        assertEquals(VpnState.DISCONNECTED, vpn.getVpnStateLiveData().getValue());
        assertFalse(tun2socks.isAlive());
        assertNull(host.vpnService());
        assertTrue(host.activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void connectedTwiceThenDisconnectedLeavesNoTimerRunning() {
        // A separate instance, not the singleton, so the app's own state does not interfere.
        VPNViewModelSafety vpn = new VPNViewModelSafety();
        vpn.setVpnState(VpnState.CONNECTED);
        vpn.setVpnState(VpnState.CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        vpn.setVpnState(VpnState.DISCONNECTED);
        // Six minutes is long enough for any five-minute timer left running by either CONNECTED to
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertFalse(vpn.getTimerLiveData().getValue());
    }
}

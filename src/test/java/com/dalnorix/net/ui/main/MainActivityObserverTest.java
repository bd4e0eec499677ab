/*
 * Checks that one observer class carries two kinds of value to the activity. A VpnState sets the
 * connected flag on both the activity and the app: null leaves it unchanged and ERROR clears it. A
 * VpnSettingsSafety value leads to the VPN consent request once the looper runs.
 */
package com.dalnorix.net.ui.main;

import static org.junit.Assert.*;

import com.dalnorix.host.AppHost;
import com.dalnorix.net.App;
import com.dalnorix.net.core_safety.common_safety.VpnState;
import com.dalnorix.net.data_safety.mappers_safety.VpnSettingsSafety;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivityObserver: states set the connected flag (null keeps it), settings start the VPN. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityObserverTest {
    @Test
    public void bothKindsReachActivity() {
        AppHost host = AppHost.launch();
        MainActivityObserver observer = new MainActivityObserver(host.activity, 1);
        observer.onChanged(VpnState.CONNECTED);
        assertTrue(host.activity.isConnected());
        assertTrue(App.Companion.getInstance().isConnected());
        observer.onChanged(null);
        assertTrue(host.activity.isConnected());
        observer.onChanged(VpnState.ERROR);
        assertFalse(host.activity.isConnected());
        // No consent has been asked before the settings value arrives, so the later true comes
        // from it.
        assertFalse(host.consentAsked());
        new MainActivityObserver(host.activity, 0).onChanged(new VpnSettingsSafety(
                "n", "s", 1, null, null, null, "d", 53, false, false, List.of(), false, null));
        host.idle();
        assertTrue(host.consentAsked());
    }
}

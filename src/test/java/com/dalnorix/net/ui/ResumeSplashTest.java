/*
 * Checks when coming back to the app shows the resume splash. While connected, 59 s away shows
 * nothing, and 61 s away passes through the resume splash, which logs an app-open ad show and
 * returns to the connection tab. Once disconnected, no splash follows. Without an app-open ad the
 * splash leaves on its own after about fifteen seconds.
 */
package com.dalnorix.net.ui;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnorix.ad_safety.safety_data.AdTypeSafety;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The resume splash, with the one-minute rule of MainViewModelSafety (appPaused/appResumed). */
@RunWith(RobolectricTestRunner.class)
public class ResumeSplashTest extends UiFlow {
    @Test
    public void backAfterAMinuteConnectedShowsAppOpenAdAndReturns() {
        toWorkspace();
        // Recording starts only now, so the first-run navigation is not in visited.
        record();
        host.leaveAndReturn(59_000);
        assertEquals(emptyList(), visited);

        host.leaveAndReturn(61_000);
        assertEquals(asList("resumeSplashFragment", "workspaceContainerFragment"), visited);
        String show = "show: " + AdTypeSafety.APP_OPEN.getAdId();
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.startsWith(show)));
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());

        // Not connected: no resume splash, however long away.
        host.tap("btnConnection");
        visited.clear();
        host.leaveAndReturn(61_000);
        assertEquals(emptyList(), visited);
    }

    @Test
    public void withoutAnAppOpenAdResumeSplashLeavesAfterFifteenSeconds() {
        toWorkspace();
        MobileAds.failNextLoads(3);
        host.leaveAndReturn(61_000);
        assertEquals("resumeSplashFragment", host.destinationName());
        // 14.5 s is still short of the limit and 15.1 s in all is past it, bracketing the
        // fifteen-second exit.
        host.skipMillis(14_500);
        assertEquals("resumeSplashFragment", host.destinationName());
        host.skipMillis(600);
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
    }
}

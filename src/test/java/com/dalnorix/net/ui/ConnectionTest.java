/*
 * Drives the connection tab and the connection progress screen through UiFlow's host. The tab's
 * icon, button text, speed fields and native ad follow the connected state. One tap disconnects,
 * and a second tap goes through the progress screen back to the tab, with a new proxy served and a
 * VPN service up. Other tests check the back-press window that finishes the activity, the toast
 * and interstitial on the progress screen, and the progress bar when ads fail. One more checks
 * that the back-callback count stays the same across the resume splash.
 */
package com.dalnorix.net.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedDispatcher;

import com.dalnorix.net.R;
import com.dalnorix.net.ui.connectionprogress.ConnectionProgressFragmentSafety;
import com.dalnorix.net.ui.connectionprogress.ConnectionProgressFragmentSafetyDirections;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The connection tab and the connection progress, with the double-back window and the progress end. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest extends UiFlow {
    /**
     * Speed text as a whole number with at most one decimal digit, e.g. "12 KiB" or "3.5 KiB".
     */
    private static final String KIB = "\\d+(\\.\\d)? KiB";

    /**
     * The resource id that the ivConnection drawable was created from, read through the
     * Robolectric shadow, so the state icon can be compared with R.drawable ids.
     */
    private int image() {
        return shadowOf(((ImageView) host.find("ivConnection")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void connectionTabShowsStateAndDisconnectsAndConnects() {
        toWorkspace();
        assertEquals(R.drawable.plus_04_ic_connected, image());
        assertEquals("Disconnect", text("btnConnection"));
        // Gives the speed loop app time to fill both fields before they are matched.
        host.waitMillis(3500);
        assertTrue(text("tvDownload").matches(KIB) && text("tvUpload").matches(KIB));
        ViewGroup ads = (ViewGroup) host.find("adContainer");
        assertTrue(ads.getChildCount() == 1 && ads.getChildAt(0) instanceof NativeAdView);

        host.tap("btnConnection");
        assertEquals(R.drawable.plus_05_ic_earth, image());
        assertEquals("Connect", text("btnConnection"));
        assertEquals(0, ads.getChildCount());
        assertEquals("", text("tvDownload"));
        assertNull(host.vpnService());

        // Counted before reconnecting, so the later greater-than check shows the reconnect fetched
        // a fresh proxy from the server.
        int served = server.getServed().size();
        host.tap("btnConnection");
        assertEquals("connectionProgressFragment", host.destinationName());
        waitFor("workspaceContainerFragment");
        assertTrue(server.getServed().size() > served);
        assertNotNull(host.vpnService());
        assertEquals("Disconnect", text("btnConnection"));
    }

    /** The back callbacks the activity holds (the dispatcher lists them only to its own package). */
    private int backCallbacks() throws ReflectiveOperationException {
        // Only the size is compared, so a callback left over by a remade view would show up as one
        // more entry.
        Field callbacks = OnBackPressedDispatcher.class.getDeclaredField("mOnBackPressedCallbacks");
        callbacks.setAccessible(true);
        return ((Collection<?>) callbacks.get(host.activity.getOnBackPressedDispatcher())).size();
    }

    @Test
    public void backFromTheResumeSplashLeavesOneBackCallbackAndOneSpeedLoop() throws Exception {
        toWorkspace();
        // Taken once the workspace is up; the same count after the resume splash means the remade
        // tab did not register a second callback.
        int callbacks = backCallbacks();
        host.leaveAndReturn(61_000); // through the resume splash: the tab's view is made anew and sees CONNECTED again
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
        assertEquals(callbacks, backCallbacks());
        // Disconnecting and then waiting past the speed interval must leave tvDownload empty, so
        // no second speed loop survived to write it again.
        host.tap("btnConnection");
        host.waitMillis(3600);
        assertEquals("", text("tvDownload"));
    }

    @Test
    public void goHomeActionWithoutTheFlagReadsFalse() {
        assertEquals("GoHomeAction(actionId=" + R.id.goHomeAction + "){isHomeDestination=false}",
                ConnectionProgressFragmentSafetyDirections.goHomeAction().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        toWorkspace();
        host.back();
        assertTrue(host.screen().contains("Press back again to exit"));
        // 2.1 s is past the two-second window, so the next back only shows the hint again instead
        // of closing.
        host.skipMillis(2100);
        host.back();
        assertFalse(host.activity.isFinishing());
        host.skipMillis(1000); // plus the hint's animation, which moves the looper clock too
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void progressShowsToastAndInterstitialThenGoesHome() {
        toWorkspace();
        host.tap("btnConnection");
        // Cleared after the disconnect tap, so adEvents sees only what the coming progress run
        // logs.
        FirebaseAnalytics.getInstance().clearLoggedEvents();
        host.tap("btnConnection");
        assertEquals("connectionProgressFragment", host.destinationName());
        assertEquals("Connecting to a secure server…", ShadowToast.getTextOfLatestToast());
        waitFor("workspaceContainerFragment");
        assertTrue(adEvents("showed").contains("INTER_CONNECTION"));
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
    }

    @Test
    public void withoutAnAdProgressRisesAndEndsCappedAtHundred() {
        toWorkspace();
        host.tap("btnConnection");
        // The next three ad loads fail, so no interstitial ends the progress and it runs on its
        // timer.
        MobileAds.failNextLoads(3);
        host.tap("btnConnection");
        host.waitMillis(5000);
        ProgressBar bar = (ProgressBar) host.find("progress");
        // After 5 s the bar is between 30 and 70; the message carries the actual value if it is
        // not.
        assertTrue("progress " + bar.getProgress(), bar.getProgress() > 30 && bar.getProgress() < 70);
        assertEquals(bar.getProgress() + " %", text("tvPercentage"));
        assertEquals("connectionProgressFragment", host.destinationName());
        // The timer's last tick is 101: shown as 100, and it finishes the progress (-1) after 200 ms.
        ConnectionProgressFragmentSafety.onTimerChanged((ConnectionProgressFragmentSafety) shownFragment(), 101);
        assertEquals(100, bar.getProgress());
        assertEquals("100 %", text("tvPercentage"));
        assertEquals("connectionProgressFragment", host.destinationName());
        // 300 ms covers the 200 ms delay before the finished progress navigates home.
        host.skipMillis(300);
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
    }
}

/*
 * Walks the workspace tabs from a connected start. On places, the check icon follows the tapped
 * server row and is read back from the saved preferences when the tab is remade. Connect then
 * reconnects through the progress screen, bringing up a new VPN service and stopping the old
 * connection tab's speed loop. Settings opens the policy text and rate us, where tapping a star
 * colours it and every star before it and logs a review launch; home returns to the connection
 * tab.
 */
package com.dalnorix.net.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalnorix.net.R;
import com.dalnorix.net.core_safety.VPNService;
import com.dalnorix.net.data_safety.repository_safety.CommonPreferencesRepositorySafety;
import com.dalnorix.net.ui.workspace.connection.ConnectionFragmentSafety;

import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Places, settings, policy and rate us: the tabs of the workspace and what they open. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTabsTest extends UiFlow {
    /**
     * Walks the six server rows: every AppCompatImageView child in row i must show the checked
     * icon when i equals row and the unchecked icon otherwise.
     */
    private void assertChecked(int row) {
        for (int i = 0; i < 6; i++) {
            ViewGroup server = (ViewGroup) host.find("server" + i);
            for (int c = 0; c < server.getChildCount(); c++) {
                if (server.getChildAt(c) instanceof AppCompatImageView) {
                    int icon = shadowOf(((ImageView) server.getChildAt(c)).getDrawable()).getCreatedFromResId();
                    assertEquals("row " + i, i == row ? R.drawable.plus_08_ic_checked : R.drawable.plus_09_ic_unchecked, icon);
                }
            }
        }
    }

    @Test
    public void placesKeepsTheChosenRowAndReconnectsThroughProgress() {
        toWorkspace();
        // Kept so its view model can be checked after the reconnect pops this fragment.
        ConnectionFragmentSafety connection = (ConnectionFragmentSafety) shownFragment();
        host.tap("placesFragment");
        assertEquals("[workspaceContainerFragment > placesFragment]", where());
        // Row 0 is checked before any choice is made.
        assertChecked(0);
        host.tap("server3");
        assertChecked(3);
        host.tap("server4");
        assertChecked(4);
        // The screen is made anew on coming back to the tab: the row comes from the preferences.
        host.tap("connectionFragment");
        host.tap("placesFragment");
        assertChecked(4);
        // A new repository instance reads the stored country, so the choice was persisted as index
        // 4.
        assertEquals(4, new CommonPreferencesRepositorySafety().getCountry());

        // Kept to prove the reconnect brought up a different service object.
        VPNService before = host.vpnService();
        int served = server.getServed().size();
        host.tap("btnConnection");
        assertEquals("connectionProgressFragment", host.destinationName());
        waitFor("workspaceContainerFragment");
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
        assertNotNull(host.vpnService());
        assertNotSame(before, host.vpnService());
        assertTrue(server.getServed().size() > served);
        // The connection tab was popped on the way back: its speed loop has stopped with it.
        assertFalse(JobKt.isActive(connection.getViewModel().getCoroutineContext()));
    }

    @Test
    public void settingsOpenPolicyAndRateUs() {
        toWorkspace();
        host.tap("settingsFragment");
        host.tap("tvPrivacyPolicy");
        assertEquals("policyFragment", host.destinationName());
        String policy = host.activity.getString(R.string.privacy_policy_text);
        assertTrue(shown("tvPolicy") && text("tvPolicy").equals(policy));
        host.back();
        assertEquals("[workspaceContainerFragment > settingsFragment]", where());
        host.tap("tvRateUs");
        assertEquals("rateUsFragment", host.destinationName());
    }

    @Test
    public void rateUsStarsColourUpToTheTappedOneAndLaunchReview() {
        toWorkspace();
        host.tap("settingsFragment");
        host.tap("tvRateUs");
        assertTrue(shown("rateUsLl"));
        ViewGroup stars = (ViewGroup) host.find("rateUsLl");
        // Colours resolved from resources; each star's filter is compared with a SRC_ATOP filter
        // of the expected colour.
        int checked = host.activity.getColor(R.color.safety_star_checked);
        int unchecked = host.activity.getColor(R.color.safety_star_unchecked);
        int launches = 0;
        // Taps go up and then down. After the final tap on index 0, only star 0 may be checked,
        // which proves stars after the tapped one are turned back to unchecked.
        for (int tapped : new int[] {2, 4, 0}) {
            stars.getChildAt(tapped).performClick();
            host.idle();
            for (int i = 0; i < stars.getChildCount(); i++) {
                assertEquals(tapped + "/" + i, new PorterDuffColorFilter(i <= tapped ? checked : unchecked,
                        PorterDuff.Mode.SRC_ATOP), ((ImageView) stars.getChildAt(i)).getColorFilter());
            }
            // Each tap adds one launchReviewFlow log line, so the count must equal the number of
            // taps so far.
            assertEquals(++launches, ShadowLog.getLogsForTag("ReviewManager").stream()
                    .filter(l -> l.msg.startsWith("launchReviewFlow")).count());
        }
        host.back();
        assertEquals("[workspaceContainerFragment > settingsFragment]", where());
        // Rate us is opened again to reach tvHome, which returns to the connection tab.
        host.tap("tvRateUs");
        host.tap("tvHome");
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
    }
}

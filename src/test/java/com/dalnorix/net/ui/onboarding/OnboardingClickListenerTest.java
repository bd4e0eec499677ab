/*
 * Builds OnboardingClickListener directly on the current fragment and clicks through it. On the
 * pre-splash it navigates to the splash, and on the onboarding container it moves from the first
 * page to the second. The splash timer callback is called directly with true to reach onboarding
 * without waiting.
 */
package com.dalnorix.net.ui.onboarding;

import static org.junit.Assert.*;

import androidx.fragment.app.Fragment;
import com.dalnorix.host.AppHost;
import com.dalnorix.net.R;
import com.dalnorix.net.ui.presplash.PreSplashFragmentSafety;
import com.dalnorix.net.ui.splash.SplashFragmentSafety;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OnboardingClickListener: pre-splash kind starts the splash, onboarding kind turns the page. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingClickListenerTest {
    private AppHost host;

    /**
     * The main nav host's primary child, which is the fragment of the current main-graph
     * destination.
     */
    private Fragment current() {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void preSplashAndOnboardingKinds() {
        host = AppHost.launch();
        new OnboardingClickListener((PreSplashFragmentSafety) current()).onClick(host.find("btnStart"));
        host.idle();
        assertEquals("splashFragment", host.destinationName());
        SplashFragmentSafety.onTimerFinished((SplashFragmentSafety) current(), true);
        host.idle();
        new OnboardingClickListener((OnboardingContainerFragmentSafety) current()).onClick(host.find("btnNext"));
        host.idle();
        assertTrue(host.screen(), host.screen().startsWith("[onboardingContainerFragment > onboardingFragmentSecond]"));
    }
}

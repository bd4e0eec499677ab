/*
 * Feeds VpnState and step values straight into ObserverDispatcher around live fragments and checks
 * where navigation goes. current() reads the primary fragment of the nav host inside
 * mainContainer, so each dispatcher wraps the screen that is actually shown.
 */
package com.dalnorix.net.core_safety;

import static org.junit.Assert.*;

import androidx.fragment.app.Fragment;
import com.dalnorix.host.AppHost;
import com.dalnorix.net.R;
import com.dalnorix.net.core_safety.common_safety.VpnState;
import com.dalnorix.net.ui.onboarding.OnboardingContainerFragmentSafety;
import com.dalnorix.net.ui.splash.SplashFragmentSafety;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ObserverDispatcher's splash kind (CONNECTED -> ad -> onboarding), step kind. */
@RunWith(RobolectricTestRunner.class)
public class ObserverDispatcherTest {
    private AppHost host;

    private Fragment current() {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void splashAndStepKinds() {
        host = AppHost.launch();
        host.tap("btnStart");
        ObserverDispatcher splash = new ObserverDispatcher((SplashFragmentSafety) current());
        // ERROR does not move navigation on: the splash stays.
        splash.onChanged(VpnState.ERROR);
        host.idle();
        assertEquals("splashFragment", host.destinationName());
        splash.onChanged(VpnState.CONNECTED);
        host.idle();
        assertEquals("onboardingContainerFragment", host.destinationName());
        // Value 0 makes the onboarding container show onboardingFragmentSecond.
        new ObserverDispatcher((OnboardingContainerFragmentSafety) current()).onChanged(0);
        host.idle();
        // Passes the screen text as the message, so a failure shows where navigation went instead.
        assertTrue(host.screen(), host.screen().startsWith("[onboardingContainerFragment > onboardingFragmentSecond]"));
    }
}

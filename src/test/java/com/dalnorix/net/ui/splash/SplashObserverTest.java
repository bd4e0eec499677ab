/*
 * Drives SplashObserver by hand against the live splash fragment under Robolectric, and reads the
 * outcome from the screen and the navigation controller.
 */
package com.dalnorix.net.ui.splash;

import static org.junit.Assert.*;

import android.widget.TextView;
import com.dalnorix.host.AppHost;
import com.dalnorix.net.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SplashObserver's text kind fills tvLoading, its timer kind leaves the splash only on true. */
@RunWith(RobolectricTestRunner.class)
public class SplashObserverTest {
    @Test
    public void bothKindsReachSplash() {
        AppHost host = AppHost.launch();
        host.tap("btnStart");
        // The cast fails unless tapping btnStart left the splash as the primary fragment of the
        // nav host in mainContainer.
        SplashFragmentSafety splash = (SplashFragmentSafety) host.activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainContainer).getChildFragmentManager().getPrimaryNavigationFragment();
        new SplashObserver(splash, 0).onChanged("Loading?");
        assertEquals("Loading?", ((TextView) host.find("tvLoading")).getText().toString());
        new SplashObserver(splash, 1).onChanged(false);
        // Runs the main looper first, so that a navigation posted by onChanged would show in
        // destinationName.
        host.idle();
        assertEquals("splashFragment", host.destinationName());
        new SplashObserver(splash, 1).onChanged(true);
        host.idle();
        assertEquals("onboardingContainerFragment", host.destinationName());
    }
}

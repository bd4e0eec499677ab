/*
 * Checks the app's start before the workspace. On the pre-splash a back press closes the app and
 * Start opens the splash. On onboarding each Next tap walks the four pages, with interstitials
 * shown only after the second and fourth taps. A generated navigation action is also checked to
 * print isHomeDestination=false when no flag is given.
 */
package com.dalnorix.net.ui;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalnorix.host.AppHost;
import com.dalnorix.net.R;
import com.dalnorix.net.ui.onboarding.OnboardingContainerFragmentSafetyDirections;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pre-splash and onboarding: the step sequence and where its interstitials fall. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends UiFlow {
    @Test
    public void preSplashStartOpensSplashAndBackCloses() {
        host = AppHost.launch();
        host.back();
        assertEquals("[the app is closed]", host.screen());
        host.controller.pause().stop().destroy(); // as Android ends a finished activity

        // A fresh launch, because the first activity has finished and been destroyed.
        host = AppHost.launch();
        host.tap("btnStart");
        assertEquals("splashFragment", host.destinationName());
        waitFor("onboardingContainerFragment"); // nothing of the splash left in flight for the next test
    }

    @Test
    public void nextWalksFourPagesWithAnInterstitialAtStepOneAndAtTheEnd() {
        toOnboarding();
        // Cleared so adEvents lists only the interstitials shown during these four taps.
        FirebaseAnalytics.getInstance().clearLoggedEvents();
        String[] pages = {"onboardingFragmentFirst", "onboardingFragmentSecond",
                "fragmentOnboardingThird", "fragmentOnboardingForth"};
        // The running list of shown ad types after each tap, indexed like pages: nothing after
        // step 0, INTER_ONBOARDING_1 from step 1 on, and both after step 3.
        List<?>[] showedAfter = {emptyList(), asList("INTER_ONBOARDING_1"), asList("INTER_ONBOARDING_1"),
                asList("INTER_ONBOARDING_1", "INTER_ONBOARDING_2")};
        for (int step = 0; step < 4; step++) {
            assertEquals("[onboardingContainerFragment > " + pages[step] + "]", where());
            View next = host.find("btnNext");
            next.performClick();
            // Before the looper runs: an ad step shows the loader and holds Next until the ad reports back.
            boolean adStep = step == 1 || step == 3;
            assertEquals("step " + step, adStep, shown("fLoader"));
            assertEquals("step " + step, !adStep, next.isEnabled());
            // Running the looper lets the ad report back, after which the loader is hidden at
            // every step.
            host.idle();
            assertEquals(false, shown("fLoader"));
            assertEquals("step " + step, showedAfter[step], adEvents("showed"));
        }
        assertEquals("[workspaceContainerFragment > connectionFragment]", where());
    }

    @Test
    public void toWorkspaceActionWithoutTheFlagReadsFalse() {
        assertEquals("ActionOnboardingContainerFragmentToWorkspaceContainerFragment(actionId="
                + R.id.action_onboardingContainerFragment_to_workspaceContainerFragment + "){isHomeDestination=false}",
                OnboardingContainerFragmentSafetyDirections
                        .actionOnboardingContainerFragmentToWorkspaceContainerFragment().toString());
    }
}

/*
 * Moves the onboarding flow forward one page: next(step) maps the current step number to the
 * action leading out of that page and navigates with no arguments.
 */
package com.dalnorix.net.ui.onboarding;

import androidx.navigation.NavController;

import com.dalnorix.net.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingNavigatorSafety {
    private final NavController navController;

    public final void next(int step) {
        int action;
        switch (step) {
            case 0:
                action = R.id.action_onboardingFragmentFirst_to_onboardingFragmentSecond;
                break;
            case 1:
                action = R.id.action_onboardingFragmentSecond_to_fragmentOnboardingThird;
                break;
            // Any step other than 0 or 1, negatives included, picks the third-to-fourth action, so
            // a repeated or out-of-range step still fires that action.
            default:
                action = R.id.action_fragmentOnboardingThird_to_fragmentOnboardingForth;
                break;
        }


        this.navController.navigate(action, null, null);
    }

    public OnboardingNavigatorSafety(@NotNull NavController navController) {
        super();

        Intrinsics.checkNotNullParameter(navController, "navController");

        this.navController = navController;
    }
}

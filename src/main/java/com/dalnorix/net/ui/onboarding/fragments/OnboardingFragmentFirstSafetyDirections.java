/*
 * Builds the NavDirections for moving from the first onboarding page to the second, using only an
 * action id from the navigation graph.
 */
package com.dalnorix.net.ui.onboarding.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

public class OnboardingFragmentFirstSafetyDirections {
  private OnboardingFragmentFirstSafetyDirections() {
  }

  public static NavDirections actionOnboardingFragmentFirstToOnboardingFragmentSecond() {
    return new ActionOnlyNavDirections(R.id.action_onboardingFragmentFirst_to_onboardingFragmentSecond);
  }
}

/*
 * Provides the argument-free navigation action from the second onboarding page to the third, built
 * from a navigation graph action id.
 */
package com.dalnorix.net.ui.onboarding.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

public class OnboardingFragmentSecondSafetyDirections {
  private OnboardingFragmentSecondSafetyDirections() {
  }

  public static NavDirections actionOnboardingFragmentSecondToFragmentOnboardingThird() {
    return new ActionOnlyNavDirections(R.id.action_onboardingFragmentSecond_to_fragmentOnboardingThird);
  }
}

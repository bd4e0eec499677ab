/*
 * Supplies the navigation action from the splash screen to the onboarding container.
 * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
 */
package com.dalnorix.net.ui.splash;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

public class SplashFragmentSafetyDirections {
  private SplashFragmentSafetyDirections() {
  }

  @NonNull
  public static NavDirections actionSplashFragmentToOnboardingContainerFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingContainerFragment);
  }
}

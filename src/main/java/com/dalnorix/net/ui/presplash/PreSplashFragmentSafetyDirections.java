/*
 * Holds the navigation action from the pre-splash screen to the splash screen, as NavDirections
 * with no arguments.
 */
package com.dalnorix.net.ui.presplash;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

public class PreSplashFragmentSafetyDirections {
  private PreSplashFragmentSafetyDirections() {
  }

  public static NavDirections actionPreSplashFragmentToSplashFragment() {
    return new ActionOnlyNavDirections(R.id.action_preSplashFragment_to_splashFragment);
  }
}

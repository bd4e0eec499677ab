/*
 * Offers four navigation actions out of the workspace container, leading to the connection
 * progress, policy, rate-us and resume-splash screens. Each call builds a new
 * ActionOnlyNavDirections that holds only the matching action id. Its argument bundle is empty, so
 * the destination screens receive no values through these actions.
 */
package com.dalnorix.net.ui.workspace;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

public class WorkspaceContainerFragmentDirections {
  private WorkspaceContainerFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWorkspaceContainerFragmentToConnectionProgressFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_workspaceContainerFragment_to_connectionProgressFragment);
  }

  @NonNull
  public static NavDirections actionWorkspaceContainerFragmentToPolicyFragment() {
    return new ActionOnlyNavDirections(R.id.action_workspaceContainerFragment_to_policyFragment);
  }

  @NonNull
  public static NavDirections actionWorkspaceContainerFragmentToRateUsFragment() {
    return new ActionOnlyNavDirections(R.id.action_workspaceContainerFragment_to_rateUsFragment);
  }

  @NonNull
  public static NavDirections actionWorkspaceContainerFragmentToResumeSplashFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_workspaceContainerFragment_to_resumeSplashFragment);
  }
}

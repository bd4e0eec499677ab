/*
 * Builds the navigation action from the onboarding container to the workspace container, carrying
 * an optional isHomeDestination flag. Get it from the static factory, optionally set the flag,
 * then pass it to a NavController, which reads getActionId() and getArguments(). The flag stays in
 * a map until getArguments() copies it into a fresh Bundle on each call, with false as the default
 * when it was never set.
 */
package com.dalnorix.net.ui.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

import java.util.HashMap;

public class OnboardingContainerFragmentSafetyDirections {
  private OnboardingContainerFragmentSafetyDirections() {
  }

  @NonNull
  public static ActionOnboardingContainerFragmentToWorkspaceContainerFragment actionOnboardingContainerFragmentToWorkspaceContainerFragment(
      ) {
    return new ActionOnboardingContainerFragmentToWorkspaceContainerFragment();
  }

  public static class ActionOnboardingContainerFragmentToWorkspaceContainerFragment implements NavDirections {
    /**
     * Raw map of caller-set arguments; a key is present only after a setter call.
     */
    private final HashMap arguments = new HashMap();

    private ActionOnboardingContainerFragmentToWorkspaceContainerFragment(
        ) {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOnboardingContainerFragmentToWorkspaceContainerFragment setIsHomeDestination(
        boolean isHomeDestination) {
      // Autoboxes the boolean; a later call overwrites the earlier value.
      this.arguments.put("isHomeDestination", isHomeDestination);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isHomeDestination")) {
        boolean isHomeDestination = (boolean) arguments.get("isHomeDestination");
        __result.putBoolean("isHomeDestination", isHomeDestination);
      } else {
        // Keeps the key present for the receiving screen even if no setter ran.
        __result.putBoolean("isHomeDestination", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_onboardingContainerFragment_to_workspaceContainerFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOnboardingContainerFragmentToWorkspaceContainerFragment that = (ActionOnboardingContainerFragmentToWorkspaceContainerFragment) object;
      // Set-to-false and never-set compare unequal here, yet they hash alike, because hashCode
      // uses only the getter's value and the action id.
      if (arguments.containsKey("isHomeDestination") != that.arguments.containsKey("isHomeDestination")) {
        return false;
      }
      if (getIsHomeDestination() != that.getIsHomeDestination()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // E.g. with the flag true: 31*1+1 = 32, then 32*31 plus the action id.
      result = 31 * result + (getIsHomeDestination() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOnboardingContainerFragmentToWorkspaceContainerFragment(actionId=" + getActionId() + "){"
          + "isHomeDestination=" + getIsHomeDestination()
          + "}";
    }

    @SuppressWarnings("unchecked")
    public boolean getIsHomeDestination() {
      // The short-circuit keeps the unboxing cast from running on a missing key, where get()
      // returns null and the cast would throw NullPointerException.
      return arguments.containsKey("isHomeDestination") && (boolean) arguments.get("isHomeDestination");
    }
  }
}

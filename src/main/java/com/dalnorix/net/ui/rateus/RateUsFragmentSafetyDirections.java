/*
 * Builds the navigation action that leads from the rate-us screen to the workspace container,
 * carrying one optional boolean argument. A caller gets an instance from the static factory, may
 * call setIsHomeDestination, and passes it to navigation, which reads getActionId and
 * getArguments. Equality, hashing and text output all read the flag through getIsHomeDestination
 * together with the action id.
 */
package com.dalnorix.net.ui.rateus;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

import java.util.HashMap;

public class RateUsFragmentSafetyDirections {
  private RateUsFragmentSafetyDirections() {
  }

  @NonNull
  public static ActionRateUsFragmentToWorkspaceContainerFragment actionRateUsFragmentToWorkspaceContainerFragment() {
    return new ActionRateUsFragmentToWorkspaceContainerFragment();
  }

  public static class ActionRateUsFragmentToWorkspaceContainerFragment implements NavDirections {
    /**
     * Only ever holds the isHomeDestination entry. A key that was never set reads as false both in
     * getArguments and in getIsHomeDestination.
     */
    private final HashMap arguments = new HashMap();

    private ActionRateUsFragmentToWorkspaceContainerFragment() {
    }

    @NonNull
    public ActionRateUsFragmentToWorkspaceContainerFragment setIsHomeDestination(
        boolean isHomeDestination) {
      this.arguments.put("isHomeDestination", isHomeDestination);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always written, so the destination receives isHomeDestination=false when
      // setIsHomeDestination was never called.
      if (arguments.containsKey("isHomeDestination")) {
        boolean isHomeDestination = (boolean) arguments.get("isHomeDestination");
        __result.putBoolean("isHomeDestination", isHomeDestination);
      } else {
        __result.putBoolean("isHomeDestination", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_rateUsFragment_to_workspaceContainerFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsHomeDestination() {
      return arguments.containsKey("isHomeDestination") && (boolean) arguments.get("isHomeDestination");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRateUsFragmentToWorkspaceContainerFragment that = (ActionRateUsFragmentToWorkspaceContainerFragment) object;
      // Two objects that differ only in whether the key was set compare unequal, even though
      // getIsHomeDestination returns false for both and their hash codes match.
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
      // Example: with the flag true, result becomes 31*1+1 = 32 here, then 31*32 + actionId = 992
      // + actionId.
      result = 31 * result + (getIsHomeDestination() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRateUsFragmentToWorkspaceContainerFragment(actionId=" + getActionId() + "){"
          + "isHomeDestination=" + getIsHomeDestination()
          + "}";
    }
  }
}

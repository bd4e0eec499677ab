/*
 * Builds the navigation action that leaves the connection progress screen for home, carrying one
 * optional boolean argument. A caller gets a GoHomeAction from goHomeAction(), may set
 * isHomeDestination, and hands it to a NavController, which reads getActionId() and
 * getArguments(). Values stay in a map until getArguments() copies them into a new Bundle, so an
 * unset flag is sent as false.
 */
package com.dalnorix.net.ui.connectionprogress;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

import java.util.HashMap;

public class ConnectionProgressFragmentSafetyDirections {
  private ConnectionProgressFragmentSafetyDirections() {
  }

  @NonNull
  public static GoHomeAction goHomeAction() {
    return new GoHomeAction();
  }

  public static class GoHomeAction implements NavDirections {
    /**
     * Holds only arguments the caller set; an absent key means the flag was never set.
     */
    private final HashMap arguments = new HashMap();

    private GoHomeAction() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GoHomeAction setIsHomeDestination(boolean isHomeDestination) {
      this.arguments.put("isHomeDestination", isHomeDestination);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.goHomeAction;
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
        __result.putBoolean("isHomeDestination", false);
      }
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      GoHomeAction that = (GoHomeAction) object;
      // An action with the flag set to false and one with it unset are unequal here, even though
      // both report false from getIsHomeDestination().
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
      result = 31 * result + (getIsHomeDestination() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GoHomeAction(actionId=" + getActionId() + "){"
          + "isHomeDestination=" + getIsHomeDestination()
          + "}";
    }

    @SuppressWarnings("unchecked")
    public boolean getIsHomeDestination() {
      return arguments.containsKey("isHomeDestination") && (boolean) arguments.get("isHomeDestination");
    }
  }
}

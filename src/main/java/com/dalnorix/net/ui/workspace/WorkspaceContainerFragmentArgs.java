/*
 * Carries the isHomeDestination flag into the workspace container screen. fromBundle reads the
 * flag from incoming arguments and toBundle writes it back, and both default to false. Builder
 * copies or assembles a set of arguments, and build makes an instance from a copy of them.
 * Equality, hashing and text output all read the flag through getIsHomeDestination.
 */
package com.dalnorix.net.ui.workspace;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WorkspaceContainerFragmentArgs implements NavArgs {
  /**
   * Only ever holds isHomeDestination. The map is untyped, so each read casts the value back to
   * boolean.
   */
  private final HashMap arguments = new HashMap();

  private WorkspaceContainerFragmentArgs() {
  }

  private WorkspaceContainerFragmentArgs(HashMap argumentsMap) {
    // The map is copied, so setting values on the Builder afterwards does not change instances it
    // has already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WorkspaceContainerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WorkspaceContainerFragmentArgs __result = new WorkspaceContainerFragmentArgs();
    // The bundle's contents are unparcelled with this class loader when they are first read.
    bundle.setClassLoader(WorkspaceContainerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isHomeDestination")) {
      boolean isHomeDestination = bundle.getBoolean("isHomeDestination");
      __result.arguments.put("isHomeDestination", isHomeDestination);
    } else {
      // A missing key becomes an explicit false, so an instance from fromBundle always has the key
      // set. It compares unequal to one built with new Builder().build(), which has no key.
      __result.arguments.put("isHomeDestination", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsHomeDestination() {
    return arguments.containsKey("isHomeDestination") && (boolean) arguments.get("isHomeDestination");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
    WorkspaceContainerFragmentArgs that = (WorkspaceContainerFragmentArgs) object;
    if (arguments.containsKey("isHomeDestination") != that.arguments.containsKey("isHomeDestination")) {
      return false;
    }
    if (getIsHomeDestination() != that.getIsHomeDestination()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a true flag gives 31*1+1 = 32, and a false flag gives 31.
    result = 31 * result + (getIsHomeDestination() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WorkspaceContainerFragmentArgs{"
        + "isHomeDestination=" + getIsHomeDestination()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(WorkspaceContainerFragmentArgs original) {
      // Starts from a copy of the original's entries, so setting values here leaves the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public WorkspaceContainerFragmentArgs build() {
      WorkspaceContainerFragmentArgs result = new WorkspaceContainerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public WorkspaceContainerFragmentArgs.Builder setIsHomeDestination(
        boolean isHomeDestination) {
      this.arguments.put("isHomeDestination", isHomeDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsHomeDestination() {
      return arguments.containsKey("isHomeDestination") && (boolean) arguments.get("isHomeDestination");
    }
  }
}

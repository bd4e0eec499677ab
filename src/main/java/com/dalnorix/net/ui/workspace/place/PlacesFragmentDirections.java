package com.dalnorix.net.ui.workspace.place;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalnorix.net.R;

public class PlacesFragmentDirections {
  private PlacesFragmentDirections() {
  }

  /**
   * Action with no arguments, back to the connection tab. The current destination must be the
   * places tab, which declares this action id.
   */
  @NonNull
  public static NavDirections actionPlacesFragmentToConnectionFragment2() {
    return new ActionOnlyNavDirections(R.id.action_placesFragment_to_connectionFragment2);
  }
}

/*
 * Wraps a NavController to move from the places screen to the connection screen.
 */
package com.dalnorix.net.ui.workspace;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import com.dalnorix.net.ui.workspace.place.PlacesFragmentDirections;

public final class WorkspaceNavigator {

  private final NavController navController;

  public final void placesToConnection() {
    NavDirections action = PlacesFragmentDirections.actionPlacesFragmentToConnectionFragment2();

    // Passing null NavOptions lets the navigation use the options that the action itself defines
    // in the navigation graph.
    navController.navigate(action.getActionId(), action.getArguments(), null);
  }

  public WorkspaceNavigator(NavController navController) {
    this.navController = navController;
  }

}

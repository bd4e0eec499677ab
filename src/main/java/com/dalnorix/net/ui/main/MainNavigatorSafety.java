/*
 * Wraps a NavController with one method per screen-to-screen move, each firing a fixed action id
 * with no arguments or options. Three moves, progress to home, onboarding to workspace and
 * workspace to resume splash, catch and print any exception instead of letting it escape. The
 * others let navigate() throw, which NavController does when the action can't be reached from the
 * current destination.
 */
package com.dalnorix.net.ui.main;

import androidx.navigation.NavController;

import com.dalnorix.net.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MainNavigatorSafety {
    private final NavController navController;
    
    public final void connectionProgressToHome() {
        try {
            // Passes no arguments, unlike ConnectionProgressFragmentSafetyDirections, which always
            // sends an isHomeDestination entry for this same action id.
            navController.navigate(R.id.goHomeAction, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void goHome() {
        navController.navigate(R.id.action_rateUsFragment_to_workspaceContainerFragment, null, null);
    }
    
    public final boolean goBack() {
        // Returns false when there is nothing to pop, so the caller can handle back itself.
        return this.navController.popBackStack();
    }
    
    public final void onboardingToWorkspace() {
        // The onboarding's ad callback calls this on each ad event; only the first one navigates.
        try {
            navController.navigate(R.id.action_onboardingContainerFragment_to_workspaceContainerFragment, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void preSplashToSplash() {
        navController.navigate(R.id.action_preSplashFragment_to_splashFragment, null, null);
    }
    
    public final void splashToOnboarding() {
        navController.navigate(R.id.action_splashFragment_to_onboardingContainerFragment, null, null);
    }
    
    public final void workspaceToConnectionProgress() {
        navController.navigate(R.id.action_workspaceContainerFragment_to_connectionProgressFragment, null, null);
    }
    
    public final void workspaceToPolicy() {
        navController.navigate(R.id.action_workspaceContainerFragment_to_policyFragment, null, null);
    }
    
    public final void workspaceToRateUs() {
        navController.navigate(R.id.action_workspaceContainerFragment_to_rateUsFragment, null, null);
    }
    
    public final void workspaceToResumeSplash() {
        try {
            navController.navigate(R.id.action_workspaceContainerFragment_to_resumeSplashFragment, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Rejects a null controller at construction, so every navigation method can use it without a
     * check.
     */
    public MainNavigatorSafety(@NotNull NavController navController) {
        super();
        Intrinsics.checkNotNullParameter(navController, "navController");
        this.navController = navController;
    }
}

/*
 * Shows the screen before the splash and stops the VPN through the main activity each time its
 * view is created. The start button sends navigation through the main navigator to the splash
 * screen. Pressing back finishes the whole activity instead of popping the back stack. Its view
 * model holds no state.
 */
package com.dalnorix.net.ui.presplash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.dalnorix.net.common_safety.BaseFragment;
import com.dalnorix.net.databinding.SafetyFragPreSplashBinding;

public final class PreSplashFragmentSafety extends BaseFragment<SafetyFragPreSplashBinding, PreSplashViewModelSafety> {
    @Override
    public Class<PreSplashViewModelSafety> getViewModelClass() {
        return PreSplashViewModelSafety.class;
    }

    @Override
    public SafetyFragPreSplashBinding getViewBinding() {
        return SafetyFragPreSplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public OnBackPressedCallback getOnBackPressedCallback() {
        return new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Activity activity = PreSplashFragmentSafety.this.getActivity();
                if (activity != null) {
                    // getActivity returns null once the fragment is detached, so the check avoids
                    // a NullPointerException on a late back press.
                    activity.finish();
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This runs on every view creation, including when the view is rebuilt after a
        // configuration change or after returning from the back stack. It relies on
        // getMainActivity resolving the hosting activity.
        getMainActivity().stopVpn();
    }

    // The form OnboardingClickListener calls.
    public static void onStartClick(PreSplashFragmentSafety fragment, View view) {
        // This takes the same path as the btnStart click listener, so both entry points lead to
        // the same screen.
        fragment.getMainNavigator().preSplashToSplash();
    }

    @Override
    public void init() {

    }


    @Override
    public void initObservers() {
        super.initObservers();
        // The listener is set in initObservers, so it is wired only when the base class calls that
        // method after the binding exists.
        getBinding().btnStart.setOnClickListener(view -> getMainNavigator().preSplashToSplash());
    }
}

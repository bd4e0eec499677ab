/*
 * One click listener class shared by five fragments. Each constructor records the fragment it
 * wraps and a matching classId, and onClick uses that id to cast the fragment back and call that
 * fragment's static handler with the clicked view.
 */
package com.dalnorix.net.ui.onboarding;

import android.view.View;

import com.dalnorix.net.ui.presplash.PreSplashFragmentSafety;
import com.dalnorix.net.ui.rateus.RateUsFragmentSafety;
import com.dalnorix.net.ui.workspace.connection.ConnectionFragmentSafety;
import com.dalnorix.net.ui.workspace.settings.SettingsFragment;

public final class OnboardingClickListener implements View.OnClickListener {

    // Selects which fragment's click handler is invoked
    public final int classId;
    /**
     * Typed as Object and cast back in onClick; the fields are final and set only by the
     * constructors, so the cast always matches the id.
     */
    public final Object fragment;

    public OnboardingClickListener(OnboardingContainerFragmentSafety onboardingFragment) {
        // Ids 0 to 4 follow the constructor order below, and onClick relies on the same mapping.
        this.classId = 0;
        this.fragment = onboardingFragment;
    }

    public OnboardingClickListener(PreSplashFragmentSafety preSplashFragment) {
        this.classId = 1;
        this.fragment = preSplashFragment;
    }

    public OnboardingClickListener(RateUsFragmentSafety rateUsFragment) {
        this.classId = 2;
        this.fragment = rateUsFragment;
    }

    public OnboardingClickListener(ConnectionFragmentSafety connectionFragment) {
        this.classId = 3;
        this.fragment = connectionFragment;
    }

    public OnboardingClickListener(SettingsFragment settingsFragment) {
        this.classId = 4;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (classId) {
            case 0:
                OnboardingContainerFragmentSafety.onNextClick((OnboardingContainerFragmentSafety) this.fragment, view);
                break;
            case 1:
                PreSplashFragmentSafety.onStartClick((PreSplashFragmentSafety) this.fragment, view);
                break;
            case 2:
                RateUsFragmentSafety.onHomeClick((RateUsFragmentSafety) this.fragment, view);
                break;
            case 3:
                ConnectionFragmentSafety.startVpnOnClick((ConnectionFragmentSafety) this.fragment, view);
                break;
            // Id 4 lands here; because the constructors set only 0 to 4, no other value reaches
            // this branch.
            default:
                SettingsFragment.onSettingsClick((SettingsFragment) this.fragment, view);
        }
    }
}

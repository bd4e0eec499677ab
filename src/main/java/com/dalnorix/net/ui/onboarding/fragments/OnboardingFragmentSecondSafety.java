/*
 * Shows the second onboarding page from SafetyFragOnboard1Binding and does nothing in init. It
 * obtains OnboardingViewModelSafety from the parent fragment's store, so it shares state with
 * other pages under that parent. Back presses are consumed without effect.
 */
package com.dalnorix.net.ui.onboarding.fragments;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dalnorix.net.common_safety.BaseFragment;
import com.dalnorix.net.databinding.SafetyFragOnboard1Binding;
import com.dalnorix.net.ui.onboarding.OnboardingViewModelSafety;

public final class OnboardingFragmentSecondSafety extends BaseFragment<SafetyFragOnboard1Binding, OnboardingViewModelSafety> {
    @Override
    public Class<OnboardingViewModelSafety> getViewModelClass() {
        return OnboardingViewModelSafety.class;
    }

    @Override
    public void init() {

    }

    @Override
    public SafetyFragOnboard1Binding getViewBinding() {
        return SafetyFragOnboard1Binding.inflate(getLayoutInflater());
    }

    @Override
    public OnBackPressedCallback getOnBackPressedCallback() {
        // Swallows back presses on this onboarding page
        return new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

            }
        };
    }

    @Override
    public ViewModelStoreOwner getViewModelOwner() {
        // requireParentFragment fails with IllegalStateException when no parent fragment exists,
        // so this page can only live inside a host fragment.
        return requireParentFragment();
    }
}

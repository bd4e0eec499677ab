/*
 * Binds safety_frag_onboard_container: a LinearLayout root holding the btnNext button and the
 * onboardingContainer fragment host. inflate produces the view and hands it to bind, which looks
 * up both children in order and builds the holder only when each is found, so the public fields
 * are never null.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

public final class SafetyFragOnboardContainerBinding implements ViewBinding {
    public final AppCompatButton btnNext;
    /**
     * Host view for fragments; this class only holds the reference and does no fragment
     * transaction itself.
     */
    public final FragmentContainerView onboardingContainer;
    private final LinearLayout rootView;

    private SafetyFragOnboardContainerBinding(LinearLayout rootView, AppCompatButton btnNext, FragmentContainerView onboardingContainer) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.onboardingContainer = onboardingContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching; the caller places
     * getRoot() itself.
     */
    public static SafetyFragOnboardContainerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragOnboardContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with false lets the parent produce the root's layout params without
        // adding it; addView then attaches only when attachToParent is set.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_onboard_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragOnboardContainerBinding bind(View view) {
        // i names the first missing child in the error.
        int i = R.id.btnNext;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnNext);
        if (appCompatButton != null) {
            i = R.id.onboardingContainer;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.onboardingContainer);
            if (fragmentContainerView != null) {
                // The layout root must be a LinearLayout or this cast fails.
                return new SafetyFragOnboardContainerBinding((LinearLayout) view, appCompatButton, fragmentContainerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Wraps the inflated safety_frag_onboard_3 view tree in a holder that exposes its root
 * ConstraintLayout and the ivBig image view. Both inflate overloads route through bind, so every
 * instance, however it was created, has passed the same child lookup.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

/**
 * Same shape as the other onboarding bindings; only the inflated layout differs.
 */
public final class SafetyFragOnboard3Binding implements ViewBinding {
    /**
     * Set once in the constructor and never null, because bind throws before constructing when the
     * view is absent.
     */
    public final AppCompatImageView ivBig;
    private final ConstraintLayout rootView;

    private SafetyFragOnboard3Binding(ConstraintLayout rootView, AppCompatImageView ivBig) {
        this.rootView = rootView;
        this.ivBig = ivBig;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
     */
    public static SafetyFragOnboard3Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragOnboard3Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches here; addView below attaches the view only when asked, and bind
        // runs on the new view either way.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_onboard_3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragOnboard3Binding bind(View view) {
        // ivBig is the only required child. Its absence throws with its resource name.
        int i = R.id.ivBig;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivBig);
        if (appCompatImageView != null) {
            return new SafetyFragOnboard3Binding((ConstraintLayout) view, appCompatImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

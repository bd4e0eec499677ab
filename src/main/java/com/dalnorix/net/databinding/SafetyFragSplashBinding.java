/*
 * Binds safety_frag_splash: a LinearLayout root with the tvLoading text view as its one required
 * child. inflate produces the tree, and bind returns the holder only once tvLoading is found,
 * throwing NullPointerException with its resource name otherwise.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

/**
 * Binding for safety_frag_splash, shared by the splash and the resume splash screens.
 */
public final class SafetyFragSplashBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Never null in a returned binding, since bind throws before construction when it is absent.
     */
    public final AppCompatTextView tvLoading;

    private SafetyFragSplashBinding(LinearLayout rootView, AppCompatTextView tvLoading) {
        this.rootView = rootView;
        this.tvLoading = tvLoading;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for no parent and no attaching.
     */
    public static SafetyFragSplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragSplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach stays false so inflate returns the layout's own root; addView then attaches it
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragSplashBinding bind(View view) {
        // i holds the id to name in the error.
        int i = R.id.tvLoading;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLoading);
        if (appCompatTextView != null) {
            // The layout root must be a LinearLayout or this cast fails.
            return new SafetyFragSplashBinding((LinearLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Binds safety_frag_pre_splash: a LinearLayout root with one required child, btnStart. Both
 * inflate overloads end in bind, which throws NullPointerException naming the button's resource
 * when it is missing, so a returned binding always holds a non-null btnStart.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

public final class SafetyFragPreSplashBinding implements ViewBinding {
    public final AppCompatButton btnStart;
    private final LinearLayout rootView;

    private SafetyFragPreSplashBinding(LinearLayout rootView, AppCompatButton btnStart) {
        this.rootView = rootView;
        this.btnStart = btnStart;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflate(layoutInflater, null, false): no parent layout params, not attached.
     */
    public static SafetyFragPreSplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragPreSplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is false here whatever the caller asked; with true, inflate would return the
        // parent, so the optional addView below does the attaching and bind always receives the
        // inflated root.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_pre_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragPreSplashBinding bind(View view) {
        // i keeps the id to name in the error.
        int i = R.id.btnStart;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnStart);
        if (appCompatButton != null) {
            // The layout root must be a LinearLayout or this cast fails.
            return new SafetyFragPreSplashBinding((LinearLayout) view, appCompatButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

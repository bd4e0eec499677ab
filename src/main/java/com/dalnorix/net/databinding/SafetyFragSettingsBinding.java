/*
 * Binds safety_frag_settings: a LinearLayout root with two text views, tvPrivacyPolicy and
 * tvRateUs. bind checks them in that order and builds the holder only when both exist; otherwise
 * the NullPointerException names the first absent one. Both inflate overloads go through bind.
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

public final class SafetyFragSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Both text views are public and final, set once from bind's checked lookups.
     */
    public final AppCompatTextView tvPrivacyPolicy;
    public final AppCompatTextView tvRateUs;

    private SafetyFragSettingsBinding(LinearLayout rootView, AppCompatTextView tvPrivacyPolicy, AppCompatTextView tvRateUs) {
        this.rootView = rootView;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRateUs = tvRateUs;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Null parent, not attached; the caller adds getRoot() itself.
     */
    public static SafetyFragSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflate never attaches; attaching here with addView keeps inflate's return value the
        // layout root that bind expects.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragSettingsBinding bind(View view) {
        // i names the first missing child in the error.
        int i = R.id.tvPrivacyPolicy;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPrivacyPolicy);
        if (appCompatTextView != null) {
            // Example: with tvPrivacyPolicy present but tvRateUs absent, i now holds R.id.tvRateUs
            // and the error names it.
            i = R.id.tvRateUs;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRateUs);
            if (appCompatTextView2 != null) {
                // The layout root must be a LinearLayout or this cast fails.
                return new SafetyFragSettingsBinding((LinearLayout) view, appCompatTextView, appCompatTextView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

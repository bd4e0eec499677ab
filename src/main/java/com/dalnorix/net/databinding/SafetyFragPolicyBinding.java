/*
 * Binds safety_frag_policy: a ScrollView root with the single tvPolicy text view. inflate builds
 * the tree and passes it to bind, which returns a holder only after tvPolicy is found, so the
 * field is never null.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

public final class SafetyFragPolicyBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * Public and final: the reference is fixed when bind constructs the holder.
     */
    public final AppCompatTextView tvPolicy;

    private SafetyFragPolicyBinding(ScrollView rootView, AppCompatTextView tvPolicy) {
        this.rootView = rootView;
        this.tvPolicy = tvPolicy;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * No parent and no attaching; the root is returned detached.
     */
    public static SafetyFragPolicyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragPolicyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation with attach false, then addView only if attachToParent; bind runs in both
        // cases.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_policy, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragPolicyBinding bind(View view) {
        // Kept in i so the error below can name the missing view's resource.
        int i = R.id.tvPolicy;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPolicy);
        if (appCompatTextView != null) {
            // The layout root must be a ScrollView or this cast fails.
            return new SafetyFragPolicyBinding((ScrollView) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

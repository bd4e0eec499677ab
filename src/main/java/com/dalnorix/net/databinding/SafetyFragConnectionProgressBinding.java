/*
 * Binds the safety_frag_connection_progress layout. bind requires a CircularProgressIndicator and
 * two text views, tv1 and tvPercentage, under a ConstraintLayout root, and inflate builds that
 * tree first.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalnorix.net.R;

public final class SafetyFragConnectionProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CircularProgressIndicator progress;
    public final AppCompatTextView tv1;
    public final AppCompatTextView tvPercentage;

    private SafetyFragConnectionProgressBinding(ConstraintLayout rootView, CircularProgressIndicator progress, AppCompatTextView tv1, AppCompatTextView tvPercentage) {
        this.rootView = rootView;
        this.progress = progress;
        this.tv1 = tv1;
        this.tvPercentage = tvPercentage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SafetyFragConnectionProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SafetyFragConnectionProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the parent still provides layout parameters, then added only on
        // request. attachToParent true with a null viewGroup throws.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_connection_progress, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragConnectionProgressBinding bind(View view) {
        // i tracks the id being checked. With progress present but tvPercentage missing, the
        // message names tvPercentage.
        int i = R.id.progress;
        // findChildViewById searches below the root, not the root itself. The cast throws
        // ClassCastException if a different widget carries this id.
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress);
        if (circularProgressIndicator != null) {
            i = R.id.tv1;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv1);
            if (appCompatTextView != null) {
                i = R.id.tvPercentage;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPercentage);
                if (appCompatTextView2 != null) {
                    // The cast of the root to ConstraintLayout throws ClassCastException for any
                    // other root type.
                    return new SafetyFragConnectionProgressBinding((ConstraintLayout) view, circularProgressIndicator, appCompatTextView, appCompatTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

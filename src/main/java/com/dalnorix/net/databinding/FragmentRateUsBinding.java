/*
 * Binds the fragment_rate_us layout. inflate creates the views, and bind checks four required
 * children in a fixed order: nativeAdContainer, rateUsLl, tv1 and tvHome. A binding is returned
 * only when all four are present, with the root exposed through getRoot as a ConstraintLayout.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

public final class FragmentRateUsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout nativeAdContainer;
    public final LinearLayout rateUsLl;
    public final AppCompatTextView tv1;
    public final AppCompatTextView tvHome;

    private FragmentRateUsBinding(ConstraintLayout rootView, FrameLayout nativeAdContainer, LinearLayout rateUsLl, AppCompatTextView tv1, AppCompatTextView tvHome) {
        this.rootView = rootView;
        this.nativeAdContainer = nativeAdContainer;
        this.rateUsLl = rateUsLl;
        this.tv1 = tv1;
        this.tvHome = tvHome;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentRateUsBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent, so the returned root gets no layout parameters from a container.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRateUsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and added afterwards only on request, so layout
        // parameters come from viewGroup without attaching twice. A null viewGroup with
        // attachToParent true throws.
        View inflate = layoutInflater.inflate(R.layout.fragment_rate_us, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentRateUsBinding bind(View view) {
        // i is advanced before each lookup. For example, if rateUsLl is missing, i equals
        // R.id.rateUsLl at the throw, so the message names that view and not the ones already
        // found.
        int i = R.id.nativeAdContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.nativeAdContainer);
        if (frameLayout != null) {
            i = R.id.rateUsLl;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rateUsLl);
            if (linearLayout != null) {
                i = R.id.tv1;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv1);
                if (appCompatTextView != null) {
                    i = R.id.tvHome;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvHome);
                    if (appCompatTextView2 != null) {
                        // A root that is not a ConstraintLayout fails this cast with
                        // ClassCastException.
                        return new FragmentRateUsBinding((ConstraintLayout) view, frameLayout, linearLayout, appCompatTextView, appCompatTextView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Binds the activity_main_safety layout to typed fields. inflate builds the view tree and hands it
 * to bind, which finds the two required children. If one is absent, bind throws a
 * NullPointerException naming the first one missing.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

public final class ActivityMainSafetyBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout fLoader;
    public final FragmentContainerView mainContainer;

    private ActivityMainSafetyBinding(FrameLayout rootView, FrameLayout fLoader, FragmentContainerView mainContainer) {
        this.rootView = rootView;
        this.fLoader = fLoader;
        this.mainContainer = mainContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainSafetyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainSafetyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false so the parent still supplies layout parameters, then
        // adds the view by hand. viewGroup must not be null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_main_safety, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityMainSafetyBinding bind(View view) {
        // i always holds the id being looked up, so if only mainContainer is missing, the message
        // names mainContainer rather than fLoader.
        int i = R.id.fLoader;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fLoader);
        if (frameLayout != null) {
            i = R.id.mainContainer;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.mainContainer);
            if (fragmentContainerView != null) {
                // The root itself must be a FrameLayout or this cast throws ClassCastException.
                return new ActivityMainSafetyBinding((FrameLayout) view, frameLayout, fragmentContainerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

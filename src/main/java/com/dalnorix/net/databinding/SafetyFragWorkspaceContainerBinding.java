/*
 * Binds safety_frag_workspace_container: a LinearLayout root holding the workspaceBottomNav bottom
 * navigation bar and the workspaceContainer fragment host. bind looks up the bar first, then the
 * host, and constructs the holder only when both are present; the first missing one is reported by
 * its resource name. Both inflate overloads route through bind.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalnorix.net.R;

public final class SafetyFragWorkspaceContainerBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Bottom navigation bar from the Material library; this class holds the reference only and
     * wires no listeners.
     */
    public final BottomNavigationView workspaceBottomNav;
    /**
     * Fragment host view; this class does no fragment transaction into it.
     */
    public final FragmentContainerView workspaceContainer;

    private SafetyFragWorkspaceContainerBinding(LinearLayout rootView, BottomNavigationView workspaceBottomNav, FragmentContainerView workspaceContainer) {
        this.rootView = rootView;
        this.workspaceBottomNav = workspaceBottomNav;
        this.workspaceContainer = workspaceContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses a null parent, so the root gets no parent layout params and stays detached until the
     * caller adds it somewhere.
     */
    public static SafetyFragWorkspaceContainerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragWorkspaceContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is false so inflate returns the layout root itself; addView attaches it only when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_workspace_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragWorkspaceContainerBinding bind(View view) {
        // i names the first missing child in the error.
        int i = R.id.workspaceBottomNav;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, R.id.workspaceBottomNav);
        if (bottomNavigationView != null) {
            i = R.id.workspaceContainer;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.workspaceContainer);
            if (fragmentContainerView != null) {
                // The layout root must be a LinearLayout or this cast fails.
                return new SafetyFragWorkspaceContainerBinding((LinearLayout) view, bottomNavigationView, fragmentContainerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

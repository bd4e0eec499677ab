/*
 * Binds safety_frag_place, holding its root LinearLayout, the btnConnection button, the llServers
 * list and six server rows, server0 to server5. bind resolves the eight children one at a time in
 * a fixed nest. The first missing one ends the search, and its id, kept in i, is reported by
 * resource name, so one absent row fails the whole binding rather than leaving a null field. Both
 * inflate overloads end in bind.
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

/**
 * Binding for safety_frag_place: the Connection button, the server list and its six rows.
 */
public final class SafetyFragPlaceBinding implements ViewBinding {
    public final AppCompatButton btnConnection;
    /**
     * llServers is bound on its own; bind looks up the rows from the root view too, not from
     * inside this list.
     */
    public final LinearLayout llServers;
    private final LinearLayout rootView;
    /**
     * The six row fields fix the count: a row added to the layout needs its own field, constructor
     * parameter and lookup in bind before it is bound.
     */
    public final LinearLayout server0;
    public final LinearLayout server1;
    public final LinearLayout server2;
    public final LinearLayout server3;
    public final LinearLayout server4;
    public final LinearLayout server5;

    /**
     * Private: instances come only from bind, which passes the nine views already checked
     * non-null.
     */
    private SafetyFragPlaceBinding(LinearLayout rootView, AppCompatButton btnConnection, LinearLayout llServers, LinearLayout server0, LinearLayout server1, LinearLayout server2, LinearLayout server3, LinearLayout server4, LinearLayout server5) {
        this.rootView = rootView;
        this.btnConnection = btnConnection;
        this.llServers = llServers;
        this.server0 = server0;
        this.server1 = server1;
        this.server2 = server2;
        this.server3 = server3;
        this.server4 = server4;
        this.server5 = server5;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and returns the detached view tree; the caller then places
     * getRoot().
     */
    public static SafetyFragPlaceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup throws NullPointerException.
     */
    public static SafetyFragPlaceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; addView below does the
        // attaching, before bind checks the children.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_place, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragPlaceBinding bind(View view) {
        // Children are checked in this fixed order; i names the first missing one in the error.
        int i = R.id.btnConnection;
        // Example: if server3 is absent, the lookups of btnConnection through server2 succeed, i
        // is set to R.id.server3, that lookup returns null, and the exception names that id's
        // resource.
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnConnection);
        if (appCompatButton != null) {
            i = R.id.llServers;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llServers);
            if (linearLayout != null) {
                i = R.id.server0;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.server0);
                if (linearLayout2 != null) {
                    i = R.id.server1;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.server1);
                    if (linearLayout3 != null) {
                        i = R.id.server2;
                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.server2);
                        if (linearLayout4 != null) {
                            i = R.id.server3;
                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.server3);
                            if (linearLayout5 != null) {
                                i = R.id.server4;
                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.server4);
                                if (linearLayout6 != null) {
                                    i = R.id.server5;
                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.server5);
                                    if (linearLayout7 != null) {
                                        // The layout root must be a LinearLayout or this cast fails.
                                        return new SafetyFragPlaceBinding((LinearLayout) view, appCompatButton, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

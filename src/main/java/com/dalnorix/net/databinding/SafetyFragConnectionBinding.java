/*
 * Binds the safety_frag_connection layout to six typed children: an ad container, the connection
 * button and image, a speed row, and the download and upload text views. inflate creates the tree
 * and delegates to bind. bind walks the six ids in order and returns a binding only when every one
 * is found; the root must be a ConstraintLayout.
 */
package com.dalnorix.net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnorix.net.R;

public final class SafetyFragConnectionBinding implements ViewBinding {
    public final FrameLayout adContainer;
    public final AppCompatButton btnConnection;
    public final AppCompatImageView ivConnection;
    /**
     * Returned by getRoot; private, so callers reach the root only through that method.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout speedLl;
    public final AppCompatTextView tvDownload;
    public final AppCompatTextView tvUpload;

    private SafetyFragConnectionBinding(ConstraintLayout rootView, FrameLayout adContainer, AppCompatButton btnConnection, AppCompatImageView ivConnection, LinearLayout speedLl, AppCompatTextView tvDownload, AppCompatTextView tvUpload) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnConnection = btnConnection;
        this.ivConnection = ivConnection;
        this.speedLl = speedLl;
        this.tvDownload = tvDownload;
        this.tvUpload = tvUpload;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SafetyFragConnectionBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so no layout parameters are applied to the root.
        return inflate(layoutInflater, null, false);
    }

    public static SafetyFragConnectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so viewGroup can still supply layout parameters, then added
        // by hand only when attachToParent is true. A null viewGroup in that case throws.
        View inflate = layoutInflater.inflate(R.layout.safety_frag_connection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SafetyFragConnectionBinding bind(View view) {
        // Lookups nest, so each later one runs only if all earlier ones succeeded. i is set just
        // before each lookup, so the exception reports the first id absent. For example, with
        // ivConnection missing, the message names ivConnection even if tvDownload and tvUpload are
        // missing too.
        int i = R.id.adContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
        if (frameLayout != null) {
            i = R.id.btnConnection;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnConnection);
            if (appCompatButton != null) {
                i = R.id.ivConnection;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivConnection);
                if (appCompatImageView != null) {
                    i = R.id.speedLl;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.speedLl);
                    if (linearLayout != null) {
                        i = R.id.tvDownload;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDownload);
                        if (appCompatTextView != null) {
                            i = R.id.tvUpload;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvUpload);
                            if (appCompatTextView2 != null) {
                                return new SafetyFragConnectionBinding((ConstraintLayout) view, frameLayout, appCompatButton, appCompatImageView, linearLayout, appCompatTextView, appCompatTextView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. getResourceName turns the stored id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Collects a title bar and an embedded login section of a login screen into final fields. The
 * inflate methods build the tree and pass it to bind. bind finds four title-bar views in a fixed
 * order, then finds the login child and wraps it in its own VitHraViewLoginBinding. The first id
 * that cannot be found ends bind with a NullPointerException that names it.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentHraLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView vitCarBack;

    @NonNull
    public final ImageView vitCarIcon;

    @NonNull
    public final AppCompatTextView vitCarTitle;

    @NonNull
    public final LinearLayout vitCarTitleLayout;

    /**
     * A nested binding, not a View; the login section's widgets are reached through it, and it is
     * built from the child whose id is vitLogin.
     */
    @NonNull
    public final VitHraViewLoginBinding vitLogin;

    private VitFragmentHraLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
            @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
            @NonNull LinearLayout vitCarTitleLayout, @NonNull VitHraViewLoginBinding vitLogin) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitLogin = vitLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VitFragmentHraLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent, so the root is neither given parent-based layout
        // params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VitFragmentHraLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes layout params here, and attaching the root is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.vit_fragment_hra_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VitFragmentHraLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Assigning id before each lookup lets a break carry the failing id out of the block, and
        // the return inside is reached only when every lookup succeeds.
        missingId: {
            id = R.id.vit_car_back;
            ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
            if (vitCarBack == null) {
                break missingId;
            }

            id = R.id.vit_car_icon;
            ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
            if (vitCarIcon == null) {
                break missingId;
            }

            id = R.id.vit_car_title;
            AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
            if (vitCarTitle == null) {
                break missingId;
            }

            id = R.id.vit_car_title_layout;
            LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (vitCarTitleLayout == null) {
                break missingId;
            }

            id = R.id.vitLogin;
            // Only its existence is checked at this level, so it is typed as a plain View and its
            // children are left to the nested bind.
            View vitLogin = ViewBindings.findChildViewById(rootView, id);
            if (vitLogin == null) {
                break missingId;
            }
            // Failures inside the nested bind are not caught here, so they leave this method as
            // that call threw them and not through the missing-id message below.
            VitHraViewLoginBinding binding_vitLogin = VitHraViewLoginBinding.bind(vitLogin);

            // The root cast requires a LinearLayout, and the constructor receives the nested
            // binding rather than the raw login view.
            return new VitFragmentHraLoginBinding((LinearLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
                    vitCarTitleLayout, binding_vitLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first failed lookup; with vit_car_icon and vitLogin both
        // missing, it reports vit_car_icon.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

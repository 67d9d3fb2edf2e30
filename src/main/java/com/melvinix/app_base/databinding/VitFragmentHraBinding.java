/*
 * Collects nine required views of a screen layout into final fields: a title bar, a ViewPager with
 * its TabLayout, a search icon, a progress frame and an embedded login section. The inflate
 * methods create the tree and pass it to bind. bind finds each view below the root in a fixed
 * order and wraps the login child in its own VitHraViewLoginBinding. If a view is missing, bind
 * stops and throws a NullPointerException that names the first id it could not find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitFragmentHraBinding implements ViewBinding {
    /**
     * Top view of the layout, exposed only through getRoot; bind's cast requires it to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView vitCarBack;

    @NonNull
    public final AppCompatTextView vitCarTitle;

    @NonNull
    public final LinearLayout vitCarTitleLayout;

    @NonNull
    public final ViewPager vitHraPager;

    @NonNull
    public final LinearLayout vitHraShow;

    @NonNull
    public final TabLayout vitHraTab;

    /**
     * Holds a nested binding rather than a View; the login section's root and children are reached
     * through this object, which is built from the child with id vitLogin.
     */
    @NonNull
    public final VitHraViewLoginBinding vitLogin;

    @NonNull
    public final ImageView vitMainSearch;

    @NonNull
    public final FrameLayout vitProgress;

    private VitFragmentHraBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
            @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
            @NonNull ViewPager vitHraPager, @NonNull LinearLayout vitHraShow, @NonNull TabLayout vitHraTab,
            @NonNull VitHraViewLoginBinding vitLogin, @NonNull ImageView vitMainSearch,
            @NonNull FrameLayout vitProgress) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitHraPager = vitHraPager;
        this.vitHraShow = vitHraShow;
        this.vitHraTab = vitHraTab;
        this.vitLogin = vitLogin;
        this.vitMainSearch = vitMainSearch;
        this.vitProgress = vitProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VitFragmentHraBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VitFragmentHraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build the root's layout params, and attachment is left to the
        // explicit addView below, so attaching happens once and only when asked.
        View root = inflater.inflate(R.layout.vit_fragment_hra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VitFragmentHraBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Every step records its id before looking the view up, so a break leaves id naming the
        // view that failed; falling through to the return means every lookup succeeded.
        missingId: {
            id = R.id.vit_car_back;
            // findChildViewById searches below rootView and yields null on no match; a match of
            // the wrong class fails with a ClassCastException on assignment.
            ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
            if (vitCarBack == null) {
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

            id = R.id.vit_hra_pager;
            ViewPager vitHraPager = ViewBindings.findChildViewById(rootView, id);
            if (vitHraPager == null) {
                break missingId;
            }

            id = R.id.vit_hra_show;
            LinearLayout vitHraShow = ViewBindings.findChildViewById(rootView, id);
            if (vitHraShow == null) {
                break missingId;
            }

            id = R.id.vit_hra_tab;
            TabLayout vitHraTab = ViewBindings.findChildViewById(rootView, id);
            if (vitHraTab == null) {
                break missingId;
            }

            id = R.id.vitLogin;
            // Only its presence is checked here, so it is typed as a plain View; the typed lookups
            // inside the login section are left to the nested bind.
            View vitLogin = ViewBindings.findChildViewById(rootView, id);
            if (vitLogin == null) {
                break missingId;
            }
            // Exceptions from the nested bind are not caught, so a view missing inside the login
            // section is reported by that call and not by the message at the end of this method.
            VitHraViewLoginBinding binding_vitLogin = VitHraViewLoginBinding.bind(vitLogin);

            id = R.id.vit_main_search;
            ImageView vitMainSearch = ViewBindings.findChildViewById(rootView, id);
            if (vitMainSearch == null) {
                break missingId;
            }

            id = R.id.vit_progress;
            FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
            if (vitProgress == null) {
                break missingId;
            }

            // The constructor receives the nested binding object, not the raw vitLogin view, and
            // the root cast requires a LinearLayout.
            return new VitFragmentHraBinding((LinearLayout) rootView, vitCarBack, vitCarTitle, vitCarTitleLayout,
                    vitHraPager, vitHraShow, vitHraTab, binding_vitLogin, vitMainSearch, vitProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The reported name belongs to the first id that failed; with vit_hra_tab and vit_progress
        // both missing, only vit_hra_tab, checked earlier, is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

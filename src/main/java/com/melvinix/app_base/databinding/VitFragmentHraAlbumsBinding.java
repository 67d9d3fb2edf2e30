/*
 * Collects the views of the albums screen layout into one object of final fields, so callers can
 * reach each widget without doing their own id lookups. Both inflate methods build the view tree
 * and pass it to bind, and bind can also be called on a tree that already exists. bind looks up
 * eleven required children in a fixed order and builds the object only when every one of them is
 * found. The first child that is missing ends the lookup with a NullPointerException that names
 * its id, and the fields never change after construction.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;

public final class VitFragmentHraAlbumsBinding implements ViewBinding {
    /**
     * Top view of the layout, kept private and handed out only through getRoot; bind casts it to
     * LinearLayout, so a root of any other class fails there with a ClassCastException.
     */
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

    @NonNull
    public final TextView vitHraAlbumsEmpty;

    @NonNull
    public final RecyclerView vitHraAlbumsRecycler;

    @NonNull
    public final SmartRefreshLayout vitHraAlbumsRefresh;

    @NonNull
    public final ImageView vitHraTitleImage;

    @NonNull
    public final LinearLayout vitHraTitleLayout;

    @NonNull
    public final TextView vitHraTitlePath;

    @NonNull
    public final FrameLayout vitProgress;

    private VitFragmentHraAlbumsBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
            @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
            @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitHraAlbumsEmpty,
            @NonNull RecyclerView vitHraAlbumsRecycler, @NonNull SmartRefreshLayout vitHraAlbumsRefresh,
            @NonNull ImageView vitHraTitleImage, @NonNull LinearLayout vitHraTitleLayout,
            @NonNull TextView vitHraTitlePath, @NonNull FrameLayout vitProgress) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitHraAlbumsEmpty = vitHraAlbumsEmpty;
        this.vitHraAlbumsRecycler = vitHraAlbumsRecycler;
        this.vitHraAlbumsRefresh = vitHraAlbumsRefresh;
        this.vitHraTitleImage = vitHraTitleImage;
        this.vitHraTitleLayout = vitHraTitleLayout;
        this.vitHraTitlePath = vitHraTitlePath;
        this.vitProgress = vitProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VitFragmentHraAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout params from, and the
        // result is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VitFragmentHraAlbumsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root's layout params
        // from parent while leaving attachment to the check below, so the tree is added to parent
        // at most once.
        View root = inflater.inflate(R.layout.vit_fragment_hra_albums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VitFragmentHraAlbumsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so a null result breaks out with id still holding
        // that view's id for the message below; reaching the return inside means all eleven views
        // were found.
        missingId: {
            id = R.id.vit_car_back;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when no id matches; the result is assigned to the declared type, so a
            // view with this id but another class fails with a ClassCastException instead.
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

            id = R.id.vit_hra_albums_empty;
            TextView vitHraAlbumsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (vitHraAlbumsEmpty == null) {
                break missingId;
            }

            id = R.id.vit_hra_albums_recycler;
            RecyclerView vitHraAlbumsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (vitHraAlbumsRecycler == null) {
                break missingId;
            }

            id = R.id.vit_hra_albums_refresh;
            SmartRefreshLayout vitHraAlbumsRefresh = ViewBindings.findChildViewById(rootView, id);
            if (vitHraAlbumsRefresh == null) {
                break missingId;
            }

            id = R.id.vit_hra_title_image;
            ImageView vitHraTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (vitHraTitleImage == null) {
                break missingId;
            }

            id = R.id.vit_hra_title_layout;
            LinearLayout vitHraTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (vitHraTitleLayout == null) {
                break missingId;
            }

            id = R.id.vit_hra_title_path;
            TextView vitHraTitlePath = ViewBindings.findChildViewById(rootView, id);
            if (vitHraTitlePath == null) {
                break missingId;
            }

            id = R.id.vit_progress;
            FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
            if (vitProgress == null) {
                break missingId;
            }

            // The root is not looked up but cast, so bind must be given the layout's top view, and
            // that view must be a LinearLayout.
            return new VitFragmentHraAlbumsBinding((LinearLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
                    vitCarTitleLayout, vitHraAlbumsEmpty, vitHraAlbumsRecycler, vitHraAlbumsRefresh,
                    vitHraTitleImage, vitHraTitleLayout, vitHraTitlePath, vitProgress);
        }
        // getResourceName turns the numeric id into its full package, type and entry name, so the
        // message shows which view is missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The lookup order decides which id is reported: if both vit_car_icon and
        // vit_hra_title_path are missing, the block stops at vit_car_icon, the second lookup, and
        // only that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

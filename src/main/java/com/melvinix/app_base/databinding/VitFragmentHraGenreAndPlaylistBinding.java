/*
 * Collects the views of a genre and playlist screen into final fields: a title bar, a path header,
 * a refreshable list with its empty-state text and a progress frame. The inflate methods create
 * the tree and pass it to bind, which looks up eleven required children in a fixed order. The
 * twelfth field, vitSwipe, is not looked up; it is the root view itself. A missing child stops
 * bind with a NullPointerException that names the first absent id.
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

public final class VitFragmentHraGenreAndPlaylistBinding implements ViewBinding {
    /**
     * Top view of the layout and the same object as vitSwipe; it is handed out through getRoot and
     * must be a LinearLayout for bind's casts to succeed.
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
    public final TextView vitHraGenreEmpty;

    @NonNull
    public final SmartRefreshLayout vitHraGenreRefresh;

    @NonNull
    public final RecyclerView vitHraGenresRecycler;

    @NonNull
    public final ImageView vitHraTitleImage;

    @NonNull
    public final LinearLayout vitHraTitleLayout;

    @NonNull
    public final TextView vitHraTitlePath;

    @NonNull
    public final FrameLayout vitProgress;

    /**
     * This field holds the root view rather than a child, so vitSwipe and getRoot() return the
     * same LinearLayout, and a change made through one is seen through the other.
     */
    @NonNull
    public final LinearLayout vitSwipe;

    private VitFragmentHraGenreAndPlaylistBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
            @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
            @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitHraGenreEmpty,
            @NonNull SmartRefreshLayout vitHraGenreRefresh, @NonNull RecyclerView vitHraGenresRecycler,
            @NonNull ImageView vitHraTitleImage, @NonNull LinearLayout vitHraTitleLayout,
            @NonNull TextView vitHraTitlePath, @NonNull FrameLayout vitProgress, @NonNull LinearLayout vitSwipe) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitHraGenreEmpty = vitHraGenreEmpty;
        this.vitHraGenreRefresh = vitHraGenreRefresh;
        this.vitHraGenresRecycler = vitHraGenresRecycler;
        this.vitHraTitleImage = vitHraTitleImage;
        this.vitHraTitleLayout = vitHraTitleLayout;
        this.vitHraTitlePath = vitHraTitlePath;
        this.vitProgress = vitProgress;
        this.vitSwipe = vitSwipe;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VitFragmentHraGenreAndPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container and the
        // view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VitFragmentHraGenreAndPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here, and the attachToParent check below
        // does the single addView, so the tree never ends up added twice.
        View root = inflater.inflate(R.layout.vit_fragment_hra_genre_and_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VitFragmentHraGenreAndPlaylistBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step assigns id before its lookup, so when a lookup returns null the break exits
        // with id still naming that view; only a full pass reaches the return.
        missingId: {
            id = R.id.vit_car_back;
            // findChildViewById looks only below rootView and returns null when nothing matches;
            // if the matching view has another class, the assignment throws ClassCastException
            // rather than taking the missing-id path.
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

            id = R.id.vit_hra_genre_empty;
            TextView vitHraGenreEmpty = ViewBindings.findChildViewById(rootView, id);
            if (vitHraGenreEmpty == null) {
                break missingId;
            }

            // The refresh layout and the recycler are checked separately, so the pair must both
            // carry their own ids in the layout, and either one being absent stops bind.
            id = R.id.vit_hra_genre_refresh;
            SmartRefreshLayout vitHraGenreRefresh = ViewBindings.findChildViewById(rootView, id);
            if (vitHraGenreRefresh == null) {
                break missingId;
            }

            id = R.id.vit_hra_genres_recycler;
            RecyclerView vitHraGenresRecycler = ViewBindings.findChildViewById(rootView, id);
            if (vitHraGenresRecycler == null) {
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

            // findChildViewById does not match the root view itself, so the root is taken directly
            // and cast; a root that is not a LinearLayout throws ClassCastException here.
            LinearLayout vitSwipe = (LinearLayout) rootView;

            // rootView is cast a second time for the root field, so both the root field and
            // vitSwipe end up holding that one object.
            return new VitFragmentHraGenreAndPlaylistBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
                    vitCarTitle, vitCarTitleLayout, vitHraGenreEmpty, vitHraGenreRefresh, vitHraGenresRecycler,
                    vitHraTitleImage, vitHraTitleLayout, vitHraTitlePath, vitProgress, vitSwipe);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names one id, the first missing one in lookup order: with vit_car_title and
        // vit_progress both absent, it reports vit_car_title, the third check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

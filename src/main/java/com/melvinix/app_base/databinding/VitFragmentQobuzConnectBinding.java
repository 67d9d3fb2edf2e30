/*
 * Ties the views of the vit_fragment_qobuz_connect layout to typed fields, so callers can reach
 * them without repeated lookups. Either inflate overload ends in bind. bind looks up fifteen child
 * ids in a fixed order and calls the private constructor only when every one is found. The
 * constructor stores them together with the LinearLayout root. The fields are set once and only
 * read afterwards, and getRoot returns that same root for a host to display.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentQobuzConnectBinding implements ViewBinding {
    /**
     * Holds the view given to bind, cast to LinearLayout. getRoot returns it and nothing replaces
     * it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Shortcut that inflates with no parent and no attach. The root then gets no layout params
     * from any container.
     */
    @NonNull
    @UiThread
    public static VitFragmentQobuzConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater builds layout params from viewGroup but does not attach. The root is added by
     * hand only when attachToParent is true, which needs a non-null viewGroup for addView. The
     * binding is built from the root in both cases.
     */
    @NonNull
    public static VitFragmentQobuzConnectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, and
        // bind needs that root to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.vit_fragment_qobuz_connect, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous view was found, and id is reassigned just before
     * it. When a lookup returns null, control drops out of the nesting with id still naming that
     * view. Only the first missing view is reported, and the views after it are never checked.
     */
    @NonNull
    public static VitFragmentQobuzConnectBinding bind(@NonNull View root) {
        // For example, if vit_car_icon is absent, vit_about_brand and vit_car_back are found
        // first. id is then set to R.id.vit_car_icon, that lookup yields null, and the exception
        // message ends with the full resource name of vit_car_icon.
        int id = R.id.vit_about_brand;
        TextView aboutBrand = ViewBindings.findChildViewById(root, id);
        if (aboutBrand != null) {
            id = R.id.vit_car_back;
            ImageView carBack = ViewBindings.findChildViewById(root, id);
            if (carBack != null) {
                id = R.id.vit_car_icon;
                ImageView carIcon = ViewBindings.findChildViewById(root, id);
                if (carIcon != null) {
                    id = R.id.vit_car_title;
                    AppCompatTextView carTitle = ViewBindings.findChildViewById(root, id);
                    if (carTitle != null) {
                        id = R.id.vit_car_title_layout;
                        LinearLayout carTitleLayout = ViewBindings.findChildViewById(root, id);
                        if (carTitleLayout != null) {
                            id = R.id.vit_progress;
                            FrameLayout vitProgress = ViewBindings.findChildViewById(root, id);
                            if (vitProgress != null) {
                                id = R.id.vit_progress_image;
                                ProgressBar vitProgressImage = ViewBindings.findChildViewById(root, id);
                                if (vitProgressImage != null) {
                                    id = R.id.vit_progress_status;
                                    TextView vitProgressStatus = ViewBindings.findChildViewById(root, id);
                                    if (vitProgressStatus != null) {
                                        id = R.id.vit_spotify_connect_restart_btn;
                                        TextView spotifyConnectRestartBtn = ViewBindings.findChildViewById(root, id);
                                        if (spotifyConnectRestartBtn != null) {
                                            id = R.id.vit_spotify_connect_what;
                                            ImageView spotifyConnectWhat = ViewBindings.findChildViewById(root, id);
                                            if (spotifyConnectWhat != null) {
                                                id = R.id.vit_spotify_name;
                                                TextView spotifyName = ViewBindings.findChildViewById(root, id);
                                                if (spotifyName != null) {
                                                    id = R.id.vit_spotify_name_edit;
                                                    ImageView spotifyNameEdit = ViewBindings.findChildViewById(root, id);
                                                    if (spotifyNameEdit != null) {
                                                        id = R.id.vit_spotify_status;
                                                        TextView spotifyStatus = ViewBindings.findChildViewById(root, id);
                                                        if (spotifyStatus != null) {
                                                            id = R.id.vit_spotify_status_edit;
                                                            ImageView spotifyStatusEdit = ViewBindings.findChildViewById(root, id);
                                                            if (spotifyStatusEdit != null) {
                                                                id = R.id.vit_swipe;
                                                                SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(root, id);
                                                                if (vitSwipe != null) {
                                                                    // All fifteen views were found at this point, so
                                                                    // every public field the constructor sets is
                                                                    // non-null. The cast throws ClassCastException if
                                                                    // root is not a LinearLayout.
                                                                    return new VitFragmentQobuzConnectBinding((LinearLayout) root, aboutBrand, carBack, carIcon, carTitle, carTitleLayout, vitProgress, vitProgressImage, vitProgressStatus, spotifyConnectRestartBtn, spotifyConnectWhat, spotifyName, spotifyNameEdit, spotifyStatus, spotifyStatusEdit, vitSwipe);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Public final fields are assigned once, from views that bind has already checked, so callers
     * can use them without null checks.
     */
    public final TextView vitAboutBrand;
    public final ImageView vitCarBack;
    public final ImageView vitCarIcon;
    public final AppCompatTextView vitCarTitle;
    public final LinearLayout vitCarTitleLayout;
    public final FrameLayout vitProgress;
    public final ProgressBar vitProgressImage;
    public final TextView vitProgressStatus;
    public final TextView vitSpotifyConnectRestartBtn;
    public final ImageView vitSpotifyConnectWhat;
    public final TextView vitSpotifyName;
    public final ImageView vitSpotifyNameEdit;
    public final TextView vitSpotifyStatus;
    public final ImageView vitSpotifyStatusEdit;
    public final SwipeRefreshLayout vitSwipe;

    /**
     * Private, so every instance comes from bind and carries its checks. The constructor only
     * stores each argument.
     */
    private VitFragmentQobuzConnectBinding(@NonNull LinearLayout rootView, TextView vitAboutBrand, ImageView vitCarBack, ImageView vitCarIcon, AppCompatTextView vitCarTitle, LinearLayout vitCarTitleLayout, FrameLayout vitProgress, ProgressBar vitProgressImage, TextView vitProgressStatus, TextView vitSpotifyConnectRestartBtn, ImageView vitSpotifyConnectWhat, TextView vitSpotifyName, ImageView vitSpotifyNameEdit, TextView vitSpotifyStatus, ImageView vitSpotifyStatusEdit, SwipeRefreshLayout vitSwipe) {
        this.rootView = rootView;
        this.vitAboutBrand = vitAboutBrand;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitProgress = vitProgress;
        this.vitProgressImage = vitProgressImage;
        this.vitProgressStatus = vitProgressStatus;
        this.vitSpotifyConnectRestartBtn = vitSpotifyConnectRestartBtn;
        this.vitSpotifyConnectWhat = vitSpotifyConnectWhat;
        this.vitSpotifyName = vitSpotifyName;
        this.vitSpotifyNameEdit = vitSpotifyNameEdit;
        this.vitSpotifyStatus = vitSpotifyStatus;
        this.vitSpotifyStatusEdit = vitSpotifyStatusEdit;
        this.vitSwipe = vitSwipe;
    }

    /**
     * Returns the root that bind received, typed as LinearLayout.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

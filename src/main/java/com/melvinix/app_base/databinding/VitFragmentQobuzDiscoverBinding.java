/*
 * Ties the views of the vit_fragment_qobuz_discover layout to typed fields. These include a
 * Banner, three RecyclerViews, a SwipeRefreshLayout and a VitQobuzProgressView. Both inflate
 * overloads create the layout's root and pass it to bind. bind finds twelve child ids in a fixed
 * order and builds the binding only when all twelve exist. Otherwise it stops at the first absent
 * one and throws. The instance keeps no state beyond these references, which are set once in the
 * private constructor and exposed as public final fields next to getRoot.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.youth.banner.Banner;

public final class VitFragmentQobuzDiscoverBinding implements ViewBinding {
    /**
     * The FrameLayout root, which is the same object bind was given. It is never reassigned.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Single-argument form that inflates without a parent and never attaches. It is marked for the
     * UI thread because it creates views.
     */
    @NonNull
    @UiThread
    public static VitFragmentQobuzDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false, then calls addView itself when attachToParent is true.
     * With true, viewGroup must not be null. The result comes from bind in either case.
     */
    @NonNull
    public static VitFragmentQobuzDiscoverBinding inflate(@NonNull LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // With false, inflate returns the layout's own root rather than viewGroup, and bind casts
        // that root to FrameLayout.
        View root = inflater.inflate(R.layout.vit_fragment_qobuz_discover, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are nested, so each one happens only if every earlier view was found. id is
     * overwritten just before each lookup, so after a null result it identifies exactly the view
     * that failed. Views later in the chain are not searched once one is missing.
     */
    @NonNull
    public static VitFragmentQobuzDiscoverBinding bind(@NonNull View root) {
        // For example, if vit_qobuz_discover_swipe is missing, the first eight lookups succeed and
        // id becomes R.id.vit_qobuz_discover_swipe. That lookup returns null, and the thrown
        // message names vit_qobuz_discover_swipe.
        int id = R.id.vit_qobuz_discover_banner;
        Banner vitQobuzDiscoverBanner = ViewBindings.findChildViewById(root, id);
        if (vitQobuzDiscoverBanner != null) {
            id = R.id.vit_qobuz_discover_banner_layout;
            FrameLayout vitQobuzDiscoverBannerLayout = ViewBindings.findChildViewById(root, id);
            if (vitQobuzDiscoverBannerLayout != null) {
                id = R.id.vit_qobuz_discover_genres_btn;
                FrameLayout vitQobuzDiscoverGenresBtn = ViewBindings.findChildViewById(root, id);
                if (vitQobuzDiscoverGenresBtn != null) {
                    id = R.id.vit_qobuz_discover_genres_text;
                    TextView vitQobuzDiscoverGenresText = ViewBindings.findChildViewById(root, id);
                    if (vitQobuzDiscoverGenresText != null) {
                        id = R.id.vit_qobuz_discover_playlists_btn;
                        ImageView vitQobuzDiscoverPlaylistsBtn = ViewBindings.findChildViewById(root, id);
                        if (vitQobuzDiscoverPlaylistsBtn != null) {
                            id = R.id.vit_qobuz_discover_playlists_recycler;
                            RecyclerView vitQobuzDiscoverPlaylistsRecycler = ViewBindings.findChildViewById(root, id);
                            if (vitQobuzDiscoverPlaylistsRecycler != null) {
                                id = R.id.vit_qobuz_discover_releases_btn;
                                ImageView vitQobuzDiscoverReleasesBtn = ViewBindings.findChildViewById(root, id);
                                if (vitQobuzDiscoverReleasesBtn != null) {
                                    id = R.id.vit_qobuz_discover_releases_recycler;
                                    RecyclerView vitQobuzDiscoverReleasesRecycler = ViewBindings.findChildViewById(root, id);
                                    if (vitQobuzDiscoverReleasesRecycler != null) {
                                        id = R.id.vit_qobuz_discover_swipe;
                                        SwipeRefreshLayout vitQobuzDiscoverSwipe = ViewBindings.findChildViewById(root, id);
                                        if (vitQobuzDiscoverSwipe != null) {
                                            id = R.id.vit_qobuz_discover_taste_btn;
                                            ImageView vitQobuzDiscoverTasteBtn = ViewBindings.findChildViewById(root, id);
                                            if (vitQobuzDiscoverTasteBtn != null) {
                                                id = R.id.vit_qobuz_discover_taste_recycler;
                                                RecyclerView vitQobuzDiscoverTasteRecycler = ViewBindings.findChildViewById(root, id);
                                                if (vitQobuzDiscoverTasteRecycler != null) {
                                                    id = R.id.vit_qobuz_progress;
                                                    // The progress view is looked up by its own class
                                                    // type, so the view declared under this id must be a
                                                    // VitQobuzProgressView.
                                                    VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(root, id);
                                                    if (vitQobuzProgress != null) {
                                                        // This point is reached only with all twelve views
                                                        // present, so none of the fields is null. root must
                                                        // be a FrameLayout, or the cast throws
                                                        // ClassCastException.
                                                        return new VitFragmentQobuzDiscoverBinding((FrameLayout) root, vitQobuzDiscoverBanner, vitQobuzDiscoverBannerLayout, vitQobuzDiscoverGenresBtn, vitQobuzDiscoverGenresText, vitQobuzDiscoverPlaylistsBtn, vitQobuzDiscoverPlaylistsRecycler, vitQobuzDiscoverReleasesBtn, vitQobuzDiscoverReleasesRecycler, vitQobuzDiscoverSwipe, vitQobuzDiscoverTasteBtn, vitQobuzDiscoverTasteRecycler, vitQobuzProgress);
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
        // Runs only when a lookup failed. The numeric id is turned into its full resource name
        // before it goes into the NullPointerException message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each field is final and public, and is filled once from a view that bind has already
     * checked, so it can be used without a null test.
     */
    public final Banner vitQobuzDiscoverBanner;
    public final FrameLayout vitQobuzDiscoverBannerLayout;
    public final FrameLayout vitQobuzDiscoverGenresBtn;
    public final TextView vitQobuzDiscoverGenresText;
    public final ImageView vitQobuzDiscoverPlaylistsBtn;
    public final RecyclerView vitQobuzDiscoverPlaylistsRecycler;
    public final ImageView vitQobuzDiscoverReleasesBtn;
    public final RecyclerView vitQobuzDiscoverReleasesRecycler;
    public final SwipeRefreshLayout vitQobuzDiscoverSwipe;
    public final ImageView vitQobuzDiscoverTasteBtn;
    public final RecyclerView vitQobuzDiscoverTasteRecycler;
    public final VitQobuzProgressView vitQobuzProgress;

    /**
     * Private, so instances come only from bind. It only copies each argument into its field.
     */
    private VitFragmentQobuzDiscoverBinding(@NonNull FrameLayout rootView, Banner vitQobuzDiscoverBanner, FrameLayout vitQobuzDiscoverBannerLayout, FrameLayout vitQobuzDiscoverGenresBtn, TextView vitQobuzDiscoverGenresText, ImageView vitQobuzDiscoverPlaylistsBtn, RecyclerView vitQobuzDiscoverPlaylistsRecycler, ImageView vitQobuzDiscoverReleasesBtn, RecyclerView vitQobuzDiscoverReleasesRecycler, SwipeRefreshLayout vitQobuzDiscoverSwipe, ImageView vitQobuzDiscoverTasteBtn, RecyclerView vitQobuzDiscoverTasteRecycler, VitQobuzProgressView vitQobuzProgress) {
        this.rootView = rootView;
        this.vitQobuzDiscoverBanner = vitQobuzDiscoverBanner;
        this.vitQobuzDiscoverBannerLayout = vitQobuzDiscoverBannerLayout;
        this.vitQobuzDiscoverGenresBtn = vitQobuzDiscoverGenresBtn;
        this.vitQobuzDiscoverGenresText = vitQobuzDiscoverGenresText;
        this.vitQobuzDiscoverPlaylistsBtn = vitQobuzDiscoverPlaylistsBtn;
        this.vitQobuzDiscoverPlaylistsRecycler = vitQobuzDiscoverPlaylistsRecycler;
        this.vitQobuzDiscoverReleasesBtn = vitQobuzDiscoverReleasesBtn;
        this.vitQobuzDiscoverReleasesRecycler = vitQobuzDiscoverReleasesRecycler;
        this.vitQobuzDiscoverSwipe = vitQobuzDiscoverSwipe;
        this.vitQobuzDiscoverTasteBtn = vitQobuzDiscoverTasteBtn;
        this.vitQobuzDiscoverTasteRecycler = vitQobuzDiscoverTasteRecycler;
        this.vitQobuzProgress = vitQobuzProgress;
    }

    /**
     * Gives back the FrameLayout root that bind received.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

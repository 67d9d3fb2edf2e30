/*
 * Ties the six views of the vit_fragment_qobuz_genres layout to typed fields. The inflate
 * overloads create the root and hand it to bind. bind checks each id in turn and either builds the
 * binding through the private constructor or throws on the first id it cannot find. The fields
 * stay fixed after construction.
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
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentQobuzGenresBinding implements ViewBinding {
    /**
     * The FrameLayout passed to bind, returned as is by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    @UiThread
    public static VitFragmentQobuzGenresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the layout's own root comes back. It adds that root to
     * viewGroup only when attachToParent is true, which then needs a non-null viewGroup.
     */
    @NonNull
    public static VitFragmentQobuzGenresBinding inflate(@NonNull LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vit_fragment_qobuz_genres, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup depends on the previous one succeeding. id always holds the id just searched, so
     * a null result leaves the failing id in place for the error, and later views go unchecked.
     */
    @NonNull
    public static VitFragmentQobuzGenresBinding bind(@NonNull View root) {
        // For example, if vit_qobuz_genres_btn is absent, the first three lookups pass, id becomes
        // R.id.vit_qobuz_genres_btn, and the message names that id.
        int id = R.id.vit_qobuz_genres_all;
        LinearLayout vitQobuzGenresAll = ViewBindings.findChildViewById(root, id);
        if (vitQobuzGenresAll != null) {
            id = R.id.vit_qobuz_genres_all_image;
            ImageView vitQobuzGenresAllImage = ViewBindings.findChildViewById(root, id);
            if (vitQobuzGenresAllImage != null) {
                id = R.id.vit_qobuz_genres_all_text;
                TextView vitQobuzGenresAllText = ViewBindings.findChildViewById(root, id);
                if (vitQobuzGenresAllText != null) {
                    id = R.id.vit_qobuz_genres_btn;
                    TextView vitQobuzGenresBtn = ViewBindings.findChildViewById(root, id);
                    if (vitQobuzGenresBtn != null) {
                        id = R.id.vit_qobuz_genres_recycler;
                        RecyclerView vitQobuzGenresRecycler = ViewBindings.findChildViewById(root, id);
                        if (vitQobuzGenresRecycler != null) {
                            id = R.id.vit_qobuz_progress;
                            VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(root, id);
                            if (vitQobuzProgress != null) {
                                // All six views are non-null here. The cast throws
                                // ClassCastException if root is not a FrameLayout.
                                return new VitFragmentQobuzGenresBinding((FrameLayout) root, vitQobuzGenresAll, vitQobuzGenresAllImage, vitQobuzGenresAllText, vitQobuzGenresBtn, vitQobuzGenresRecycler, vitQobuzProgress);
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup. The numeric id is turned into its full resource name
        // for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Filled once from views that bind has already checked, so the fields need no null tests.
     */
    public final LinearLayout vitQobuzGenresAll;
    public final ImageView vitQobuzGenresAllImage;
    public final TextView vitQobuzGenresAllText;
    public final TextView vitQobuzGenresBtn;
    public final RecyclerView vitQobuzGenresRecycler;
    public final VitQobuzProgressView vitQobuzProgress;

    private VitFragmentQobuzGenresBinding(@NonNull FrameLayout rootView, LinearLayout vitQobuzGenresAll, ImageView vitQobuzGenresAllImage, TextView vitQobuzGenresAllText, TextView vitQobuzGenresBtn, RecyclerView vitQobuzGenresRecycler, VitQobuzProgressView vitQobuzProgress) {
        this.rootView = rootView;
        this.vitQobuzGenresAll = vitQobuzGenresAll;
        this.vitQobuzGenresAllImage = vitQobuzGenresAllImage;
        this.vitQobuzGenresAllText = vitQobuzGenresAllText;
        this.vitQobuzGenresBtn = vitQobuzGenresBtn;
        this.vitQobuzGenresRecycler = vitQobuzGenresRecycler;
        this.vitQobuzProgress = vitQobuzProgress;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

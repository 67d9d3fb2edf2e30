/*
 * Collects three required views of a home screen into final fields: a list, the refresh layout
 * around it and a progress frame, all under a FrameLayout root. The inflate methods create the
 * tree and pass it to bind. bind checks the three ids in a fixed order and throws a
 * NullPointerException that names the first one it cannot find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;

public final class VitFragmentHraHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView vitHraHomeRecycler;

    @NonNull
    public final SmartRefreshLayout vitHraHomeRefresh;

    /**
     * Also a FrameLayout, but it is found below the root by id, so it is a different object from
     * the root returned by getRoot.
     */
    @NonNull
    public final FrameLayout vitProgress;

    private VitFragmentHraHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView vitHraHomeRecycler,
            @NonNull SmartRefreshLayout vitHraHomeRefresh, @NonNull FrameLayout vitProgress) {
        this.rootView = rootView;
        this.vitHraHomeRecycler = vitHraHomeRecycler;
        this.vitHraHomeRefresh = vitHraHomeRefresh;
        this.vitProgress = vitProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VitFragmentHraHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VitFragmentHraHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for the root's layout params, and adding the root to parent is left
        // to the explicit check below.
        View root = inflater.inflate(R.layout.vit_fragment_hra_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VitFragmentHraHomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so a null result breaks out with the failing id in hand;
        // falling through returns a binding with all three views.
        missingId: {
            id = R.id.vit_hra_home_recycler;
            RecyclerView vitHraHomeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (vitHraHomeRecycler == null) {
                break missingId;
            }

            id = R.id.vit_hra_home_refresh;
            SmartRefreshLayout vitHraHomeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (vitHraHomeRefresh == null) {
                break missingId;
            }

            id = R.id.vit_progress;
            FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
            if (vitProgress == null) {
                break missingId;
            }

            // The root is cast, not looked up, so bind must receive the layout's top view, and it
            // must be a FrameLayout.
            return new VitFragmentHraHomeBinding((FrameLayout) rootView, vitHraHomeRecycler, vitHraHomeRefresh,
                    vitProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported: if the recycler and the progress frame are both
        // missing, the recycler, checked first, is the one named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

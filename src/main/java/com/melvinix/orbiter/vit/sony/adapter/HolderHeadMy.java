/*
 * Head row whose fixed entries each report a click through the listener as their own negative code
 * from -1 to -5 with a null playlist, so the receiver tells the entries apart by the code alone.
 * setInfo shows or hides the empty-list hint.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoPlaylist;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

/**
 * "我的" 页面的 head：各分类入口及空列表提示
 */
class HolderHeadMy extends RecyclerView.ViewHolder {
    private final ListenerAdapterClick<InfoPlaylist> mListener;
    private final View mEmpty;

    HolderHeadMy(View view, ListenerAdapterClick<InfoPlaylist> listener) {
        super(view);
        mListener = listener;

        view.findViewById(R.id.vit_sony_item_free).setOnClickListener(v -> itemClick(-1));
        view.findViewById(R.id.vit_sony_item_album).setOnClickListener(v -> itemClick(-2));
        view.findViewById(R.id.vit_sony_item_track).setOnClickListener(v -> itemClick(-3));
        view.findViewById(R.id.vit_sony_item_playlist).setOnClickListener(v -> itemClick(-4));
        view.findViewById(R.id.vit_sony_item_playlist_create).setOnClickListener(v -> itemClick(-5));
        mEmpty = view.findViewById(R.id.vit_sony_empty);
    }

    /**
     * The code goes in the listener's position argument; no InfoPlaylist is involved, which is why
     * null is passed.
     */
    private void itemClick(int id) {
        mListener.itemClick(id, null);
    }

    public void setInfo(boolean empty) {
        mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

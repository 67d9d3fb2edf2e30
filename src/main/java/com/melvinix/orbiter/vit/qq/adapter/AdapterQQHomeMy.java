/*
 * Shows the user's playlists in a grid framed by one header row and one footer row, so body
 * position p maps to mList index p - 1. mStatus carries the loading state to the header: setData
 * sets it from the playlist response and onError from a failure, each followed by a full refresh.
 * getSpanSize lets a grid layout stretch the header and footer across all columns. Header and
 * footer controls report to the listener's onHeadClick with distinct negative codes, and playlist
 * taps go to onItemClick.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.JsonQQMyPlaylist;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;

public class AdapterQQHomeMy extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final int TYPE_HEAD     = 0;
    private final int TYPE_BODY     = 1;
    private final int TYPE_FOOT     = 2;

    private final ArrayList<InfoQQPlaylist> mList;
    protected final ListenerQQGroupClick mListener;

    /**
     * Header state: -2 before any data, 0 with playlists, -1 for an empty response, any other
     * value from onError; mMessage holds the text shown for those errors.
     */
    private int mStatus;
    private String mMessage;

    private final int mHeadSum = 1, mFootSum = 1;

    public AdapterQQHomeMy(ListenerQQGroupClick listener) {
        super();
        mList     = new ArrayList<>();
        mStatus   = -2;
        mListener = listener;
    }

    public void setData(JsonQQMyPlaylist json) {
        mList.clear();
        // Status goes to 0 first and drops to -1 only when the response held no playlists, so an
        // empty result shows the empty notice instead of the spinner.
        mStatus = 0;
        for(InfoQQPlaylist playlist : json.getData()) {
            playlist.setPlayTraceId(json.getTraceId());
            mList.add(playlist);
        }
        if(mList.isEmpty()) {
            mStatus = -1;
        }
        this.notifyDataSetChanged();
    }

    public void onError(int status, String msg) {
        // Once playlists are shown an error is ignored, so a failed reload keeps the existing
        // rows.
        if(!mList.isEmpty()) return;
        mStatus  = status;
        mMessage = msg;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(0 == position) {
            return TYPE_HEAD;
        } else if(getItemCount() - 1 == position) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    /**
     * Returns the full spanCount for header and footer and one column for each playlist.
     */
    public int getSpanSize(int position, int spanCount) {
        final int type = getItemViewType(position);
        return (TYPE_HEAD == type || TYPE_FOOT == type) ? spanCount : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(TYPE_HEAD == viewType) {
            final View head = inflater.inflate(R.layout.vit_qq_list_my_head, parent,false);
            return new HolderHead(head, mListener);
        } else if(TYPE_FOOT == viewType) {
            final View foot = inflater.inflate(R.layout.vit_qq_list_my_foot, parent,false);
            return new HolderFoot(foot, mListener);
        } else {
            final View itemView = inflater.inflate(R.layout.vit_qq_list_item, parent,false);
            // The holder's position is passed twice, as both of the first two arguments of
            // onItemClick.
            return new HolderQQPlaylist(0, itemView, (position, info, type) ->
                    mListener.onItemClick(position, position, info, type));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind; only playlist and header holders are filled.
        if(holder instanceof HolderQQPlaylist) {
            final InfoQQPlaylist item = mList.get(position - mHeadSum);
            ((HolderQQPlaylist)holder).setInfo(item);
        } else if(holder instanceof HolderHead) {
            ((HolderHead)holder).setInfo(mStatus, mMessage);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + mHeadSum + mFootSum;
    }

    /* *************************************************************************************
     * HolderHead
     * 歌单
     * ************************************************************************************* */
    static class HolderHead extends RecyclerView.ViewHolder{

        protected final View mProgress;
        protected final TextView mEmpty;

        HolderHead(@NonNull View itemView, ListenerQQGroupClick listener) {
            super(itemView);
            // The six collection views are wired only when the layout contains vit_collect_album;
            // the check is made on that view alone.
            if(null != itemView.findViewById(R.id.vit_collect_album)) {
                itemView.findViewById(R.id.vit_collect_album).setOnClickListener(v -> listener.onHeadClick(-1, null));
                itemView.findViewById(R.id.vit_collect_track).setOnClickListener(v -> listener.onHeadClick(-2, null));
                itemView.findViewById(R.id.vit_collect_playlist).setOnClickListener(v -> listener.onHeadClick(-3, null));
                itemView.findViewById(R.id.vit_collect_singer).setOnClickListener(v -> listener.onHeadClick(-4, null));
                itemView.findViewById(R.id.vit_have_album).setOnClickListener(v -> listener.onHeadClick(-5, null));
                itemView.findViewById(R.id.vit_have_track).setOnClickListener(v -> listener.onHeadClick(-6, null));
            }

            // These lookups have no null check, so the head layout must contain
            // vit_playlist_create, vit_progress and vit_empty.
            itemView.findViewById(R.id.vit_playlist_create).setOnClickListener(v -> listener.onHeadClick(-7, null));

            mProgress= itemView.findViewById(R.id.vit_progress);
            mEmpty   = itemView.findViewById(R.id.vit_empty);
            // Tapping the notice swaps it for the spinner before sending code -8 to the listener.
            mEmpty.setOnClickListener(v -> {
                mEmpty.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                listener.onHeadClick(-8, null);
            });
        }

        /**
         * -2 shows only the spinner and 0 hides both views. -1 shows a disabled empty notice in
         * the normal text colour, so it ignores taps; any other code shows msg in red and enables
         * the tap handler above.
         */
        void setInfo(int error, String msg) {
            if(-2 == error) {
                mProgress.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.GONE);
                if(0 == error) {
                    mEmpty.setVisibility(View.GONE);
                } else {
                    mEmpty.setVisibility(View.VISIBLE);
                    final Context context = itemView.getContext();
                    if(-1 == error) {
                        mEmpty.setEnabled(false);
                        mEmpty.setText(context.getString(R.string.vit_qq_empty));
                        mEmpty.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
                    } else {
                        mEmpty.setEnabled(true);
                        mEmpty.setText(msg);
                        mEmpty.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    }
                }
            }
        }

    }

    /* *************************************************************************************
     * HolderFoot
     * ************************************************************************************* */
    static class HolderFoot extends RecyclerView.ViewHolder {

        /**
         * Wires the same six collection views as the header with the same codes, but only when the
         * footer layout contains them.
         */
        HolderFoot(@NonNull View itemView, ListenerQQGroupClick listener) {
            super(itemView);
            if(null != itemView.findViewById(R.id.vit_collect_album)) {
                itemView.findViewById(R.id.vit_collect_album).setOnClickListener(v -> listener.onHeadClick(-1, null));
                itemView.findViewById(R.id.vit_collect_track).setOnClickListener(v -> listener.onHeadClick(-2, null));
                itemView.findViewById(R.id.vit_collect_playlist).setOnClickListener(v -> listener.onHeadClick(-3, null));
                itemView.findViewById(R.id.vit_collect_singer).setOnClickListener(v -> listener.onHeadClick(-4, null));
                itemView.findViewById(R.id.vit_have_album).setOnClickListener(v -> listener.onHeadClick(-5, null));
                itemView.findViewById(R.id.vit_have_track).setOnClickListener(v -> listener.onHeadClick(-6, null));
            }
        }

    }


}

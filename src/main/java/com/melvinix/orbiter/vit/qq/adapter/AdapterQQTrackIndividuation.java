/*
 * Shows recommended songs with no header row, so adapter positions equal list indexes. setData
 * replaces the list after giving each song the trace id and type of its source, and setPlayId and
 * setFavorite notify single rows. The holder draws cover, title, VIP mark, artists and favorite
 * icon, and reports row taps as code 200 and favorite taps as code 202 to the listener.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQTrackIndividuation extends RecyclerView.Adapter<AdapterQQTrackIndividuation.HolderQQTrackIndividuation> {

    private final ArrayList<InfoQQSong> mList = new ArrayList<>();

    private final ListenerQQItemClick mListener;

    private String mPlayTrackId;

    public AdapterQQTrackIndividuation(ListenerQQItemClick listener) {
        this.mListener = listener;
    }

    /**
     * Always returns true, unlike the paging result of AdapterQQTrack.setData.
     */
    public boolean setData(JsonQQ inputInfo) {
        mList.clear();
        ArrayList<InfoQQSong> songList = inputInfo.getSongList();
        for (InfoQQSong song : songList) {
            song.setPlayTraceId(inputInfo.getTraceId());
            song.setVitParentType(inputInfo.getVitType());
        }
        mList.addAll(songList);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Notifies with the id as payload so the rows matching the old or new id redraw only their
     * play state; exceptions are swallowed.
     */
    public void setPlayId(String mid) {
        try {
            if (!TextUtils.equals(mPlayTrackId, mid)) {
                String oldId = mPlayTrackId;
                this.mPlayTrackId = mid;
                for (int i = 0; i < getItemCount(); i++) {
                    InfoQQSong song = mList.get(i);
                    if (song.isPlaying(oldId)
                            || song.isPlaying(mid)) {
                        notifyItemChanged(i, mid);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void setFavorite(int index, boolean isFavorite) {
        InfoQQSong song = mList.get(index);
        song.setFavorite(isFavorite);
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public HolderQQTrackIndividuation onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vit_qq_list_track_recommend, parent, false);
        return new HolderQQTrackIndividuation(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderQQTrackIndividuation holder, int position) {
        holder.setInfo(mList.get(position), mPlayTrackId);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderQQTrackIndividuation holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            holder.setInfo(mPlayTrackId);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderQQTrackIndividuation extends RecyclerView.ViewHolder {

        private InfoQQSong mInfo;
        private final ImageView mCover;
        private final TextView mTitle;
        private final View mVip;
        private final TextView mArtist;
        private final ImageView mFavorite;

        HolderQQTrackIndividuation(View itemView, ListenerQQItemClick listener) {
            super(itemView);
            this.mCover = itemView.findViewById(R.id.vit_image);
            this.mTitle = itemView.findViewById(R.id.vit_title);
            this.mVip = itemView.findViewById(R.id.vit_item_vip);
            this.mArtist = itemView.findViewById(R.id.vit_artist);
            this.mFavorite = itemView.findViewById(R.id.vit_menu);
            itemView.setOnClickListener(view -> {
                // Taps before the first bind are ignored.
                if (mInfo == null) {
                    return;
                }
                listener.onItemClick(getLayoutPosition(), mInfo, 200);
            });
            // Unlike the row tap this does not check mInfo, so a tap before binding passes null.
            mFavorite.setOnClickListener(view -> listener.onItemClick(getLayoutPosition(), mInfo, 202));
        }

        void setInfo(InfoQQSong info, String mid) {
            this.mInfo = info;
            Context context = itemView.getContext();

            String imageUrl = info.getImageUrl();
            ToolImage.showQQImage(mCover, imageUrl);

            mTitle.setText(info.getTitle());
            mVip.setVisibility(info.isVip() ? View.VISIBLE : View.GONE);

            mArtist.setText(info.getSingerTitles());

            Boolean isFavorite = info.isFavorite();
            // A null flag hides the icon but keeps its space with INVISIBLE.
            if (isFavorite == null) {
                mFavorite.setVisibility(View.INVISIBLE);
            } else {
                mFavorite.setVisibility(View.VISIBLE);
                int resId = isFavorite ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off;
                mFavorite.setImageResource(resId);
            }

            // Unplayable songs get the muted text color and a transparent background, and are
            // never highlighted as playing.
            if (info.isUnplayable()) {
                // 播放不可用
                mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
                itemView.setBackgroundResource(R.drawable.vitTran);
            } else {
                mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
                boolean isSelected = info.isPlaying(mid);
                int resId = isSelected ? R.color.vItemBgSelect : 0;
                itemView.setBackgroundResource(resId);
            }
        }

        /**
         * Payload path: redraws only title color and selection background for the new play id,
         * skipping the image load.
         */
        void setInfo(String mid) {
            if (mInfo == null) {
                return;
            }
            Context context = itemView.getContext();
            if (mInfo.isUnplayable()) {
                // 播放不可用
                mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
                itemView.setBackgroundResource(R.drawable.vitTran);
            } else {
                mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
                boolean isSelected = mInfo.isPlaying(mid);
                int resId = isSelected ? R.color.vItemBgSelect : 0;
                itemView.setBackgroundResource(resId);
            }
        }
    }

}

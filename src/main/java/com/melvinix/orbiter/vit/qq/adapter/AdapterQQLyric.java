/*
 * Shows lyric search results as rows with the song title, the artist and either the matched lyric
 * snippet or the full lyric, plus a fold/unfold button. setData and addData call
 * init(keywordColor) on each item before storing it, so every row is prepared before it is bound.
 * Each holder reports clicks to an inner listener built in onCreateViewHolder. That listener
 * handles codes -1 and -2 itself by flipping the row's show-all flag through changeShow and
 * rebinding the row, and forwards every other code to the listener given to the constructor.
 * getPlayInfo turns the current rows into a play request.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQLyric;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQLyric extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; the positions reported by holder clicks index into this list.
     */
    protected final List<InfoQQLyric> mList = new ArrayList<>();
    protected final ListenerQQItemClick mListener;

    public AdapterQQLyric(ListenerQQItemClick listener) {
        this.mListener = listener;
    }

    /**
     * Replaces all rows and initialises each item with the keyword colour before it is shown. Unlike
     * addData, a null list is not accepted here.
     */
    public void setData(String keywordColor, ArrayList<InfoQQLyric> list) {
        this.mList.clear();
        for (InfoQQLyric lyric : list) {
            lyric.init(keywordColor);
            this.mList.add(lyric);
        }
        this.notifyDataSetChanged();
    }

    public void addData(String keywordColor, ArrayList<InfoQQLyric> list) {
        // Size is taken before appending so the insert range starts at the first new row; e.g. 10
        // rows plus 5 new gives an insert at 10 with count 5.
        int startSize = this.mList.size();
        // A null list adds nothing and sends no notification.
        if (list != null) {
            for (InfoQQLyric item : list) {
                item.init(keywordColor);
                this.mList.add(item);
            }
            this.notifyItemRangeInserted(startSize, list.size());
        }
    }

    /**
     * Each id is prefixed with a comma and the first character is then dropped; e.g. ids 11 and 22
     * give ",11,22", which becomes "11,22". With no rows, song_ids stays unset, and a null info
     * leaves the song id, trace id and from value unset.
     */
    public JsonQQPlay getPlayInfo(InfoQQSong info) {
        JsonQQPlay play = new JsonQQPlay();
        StringBuilder songIds = new StringBuilder();
        for (InfoQQLyric lyric : this.mList) {
            songIds.append(",");
            songIds.append(lyric.getSong_id());
        }
        String ids = songIds.toString();
        if (ids.length() > 0) play.setSong_ids(ids.substring(1));
        if (info != null) {
            play.setSong_id(info.getId());
            play.setTraceId(info.getPlayTraceId());
            play.set_from(info.getPlay_from());
        }
        return play;
    }

    public void changeShow(int pos, boolean isShowAll) {
        // Any exception, such as an out-of-range pos like RecyclerView's -1 NO_POSITION, is
        // swallowed and no row is refreshed.
        try {
            this.mList.get(pos).setShowAll(isShowAll);
            this.notifyItemChanged(pos);
        } catch (Exception ignored) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_qq_list_lyric, parent, false);
        // Wraps the outer listener so that fold/unfold clicks stay inside the adapter.
        return new HolderQQLyric(view, new ListenerQQItemClick() {

            @Override
            public void onItemClick(int position, InfoQQSong info, int type) {
                // -1: expand the full lyric, -2: collapse to the hit lyric
                if (-1 == type) {
                    changeShow(position, true);
                    return;
                } else if (-2 == type) {
                    changeShow(position, false);
                    return;
                }
                // Codes other than -1 and -2, such as 200 for a track tap and 201 for a menu tap,
                // go to the constructor's listener unchanged.
                mListener.onItemClick(position, info, type);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HolderQQLyric.
        InfoQQLyric item = this.mList.get(position);
        ((HolderQQLyric) holder).setInfo(item);
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public static class HolderQQLyric extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mArtist;
        private final TextView mLyricHint;
        private final TextView mLyric;
        private final TextView mBtn;

        private final Drawable drawableUnfold;
        private final Drawable drawableFold;
        /**
         * Set on every bind; the click lambdas read it at click time, so they act on whichever
         * item is currently bound.
         */
        private InfoQQLyric mInfo;

        HolderQQLyric(View itemView, ListenerQQItemClick listener) {
            super(itemView);

            this.mTitle = itemView.findViewById(R.id.vit_title);
            this.mArtist = itemView.findViewById(R.id.vit_artist);

            // Builds a search-typed song from the lyric row's song fields and reports it with code
            // 200.
            itemView.findViewById(R.id.vit_track_layout).setOnClickListener(v -> {
                InfoQQSong song = new InfoQQSong();
                song.setVitParentType(EnumQQType.SEARCH);
                song.setId(mInfo.getSong_id());
                song.setMid(mInfo.getSong_mid());
                song.setTitle(mInfo.getSong_name());
                song.setAlbumId(mInfo.getAlbum_id());
                song.setAlbumTitle(mInfo.getAlbum_name());
                song.setSingerTitle(mInfo.getSinger_name());
                listener.onItemClick(this.getLayoutPosition(), song, 200);
            });
            // Builds the same song as the track tap and reports it with code 201.
            itemView.findViewById(R.id.vit_menu).setOnClickListener(v -> {
                InfoQQSong song = new InfoQQSong();
                song.setVitParentType(EnumQQType.SEARCH);
                song.setId(mInfo.getSong_id());
                song.setMid(mInfo.getSong_mid());
                song.setTitle(mInfo.getSong_name());
                song.setAlbumId(mInfo.getAlbum_id());
                song.setAlbumTitle(mInfo.getAlbum_name());
                song.setSingerTitle(mInfo.getSinger_name());
                listener.onItemClick(this.getLayoutPosition(), song, 201);
            });

            this.mLyricHint = itemView.findViewById(R.id.vit_lyric_hint);
            this.mLyric = itemView.findViewById(R.id.vit_lyric);
            this.mBtn = itemView.findViewById(R.id.vit_btn);

            // Sends -2 (collapse) when the full lyric is showing and -1 (expand) otherwise, with
            // no song.
            this.mBtn.setOnClickListener(v -> {
                int pos = this.getLayoutPosition();
                listener.onItemClick(pos, null, mInfo.isShowAll() ? -2 : -1);
            });

            // Both icons are loaded once per holder and reused on every bind.
            this.drawableUnfold = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.vit_qq_lyric_unfold);
            this.drawableFold = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.vit_qq_lyric_fold);
        }

        void setInfo(InfoQQLyric info) {
            this.mInfo = info;
            this.mTitle.setText(Html.fromHtml(info.getSong_name()));
            this.mArtist.setText(info.getSingerTitles());
            // Only one of the two lyric views is visible at a time, and the button label and icon
            // offer the opposite state.
            if (info.isShowAll()) {
                String lyric = info.getLyric();
                this.mLyric.setText(Html.fromHtml(lyric));
                this.mLyric.setVisibility(View.VISIBLE);
                this.mLyricHint.setVisibility(View.GONE);

                this.mBtn.setText(R.string.vit_qq_lyric_fold);
                // The icon is placed after the text and sized to its own bounds.
                this.mBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableFold, null);
            } else {
                String hitLyric = info.getHit_lyric();
                this.mLyricHint.setText(Html.fromHtml(hitLyric));
                this.mLyricHint.setVisibility(View.VISIBLE);
                this.mLyric.setVisibility(View.GONE);

                this.mBtn.setText(R.string.vit_qq_lyric_unfold);
                this.mBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUnfold, null);
            }
        }
    }
}

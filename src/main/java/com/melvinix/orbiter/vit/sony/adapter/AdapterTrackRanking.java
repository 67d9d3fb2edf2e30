/*
 * Shows one row per ranking from mListRanking, each bound by a HolderTrackRecommend that is built
 * to show ShowTrackItem tracks; the inherited mList does not supply rows here. getPlayJson maps a
 * flat track position back to its ranking and plays that ranking's whole track page.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoRankingItem;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonPlay;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterTrackRanking extends AdapterTrackBase<HolderTrackRecommend> {
    // 每个 Ranking 显示的歌曲数
    private final int ShowTrackItem = 3;
    private final List<InfoRankingItem> mListRanking = new ArrayList<>();

    private final ListenerAdapterClick<InfoTrack> mListener;

    public AdapterTrackRanking(ListenerAdapterClick<InfoTrack> listener) {
        mListener = listener;
    }

    /**
     * A null list leaves the adapter with no rows instead of keeping the old ones.
     */
    public void setInfoRanking(List<InfoRankingItem> list) {
        mListRanking.clear();
        if (list != null)
            mListRanking.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderTrackRecommend onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        View view = inf.inflate(R.layout.vit_list_sony_track_item_ranking, parent, false);
        return new HolderTrackRecommend(view, ShowTrackItem, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderTrackRecommend holder, int position) {
        holder.setInfo(mPlayTrackId, mListRanking.get(position));
    }

    @Override
    public int getItemCount() {
        return mListRanking.size();
    }

    public JsonPlay getPlayJson(int position, String id) {
        // Each ranking covers ShowTrackItem consecutive track positions, so positions 0 to 2 map
        // to ranking 0, and position 7 maps to ranking 2 (7 / 3).
        position = position / ShowTrackItem;
        List<InfoTrack> list = mListRanking.get(position).getTrackPage().getContent();
        return new JsonPlay(list, id);
    }

}

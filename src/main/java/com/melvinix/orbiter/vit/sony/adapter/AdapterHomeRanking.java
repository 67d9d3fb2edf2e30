/*
 * Shows ranking boards as sections, each with a title, a period label, a more button and a nested
 * vertical AdapterTrack of the board's tracks. The adapter writes its fixed period index onto each
 * item as it binds, and the holder turns that index into the label. The playing track id is held
 * here and handed to each nested track list, so setPlayId rebinds every section with the new id.
 * Taps go to the ranking listener with the section position and, for tracks, the inner position as
 * well.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoRankingItem;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterRankingClick;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterHomeRanking : 榜单适配器
 */

public class AdapterHomeRanking extends RecyclerView.Adapter<AdapterHomeRanking.HolderRanking> {
    private String mPlayTrackId;
    /**
     * Period index shared by all boards: 1 gives the weekly label, 2 the monthly label, and any
     * other value the daily label, as mapped in HolderRanking.setInfo.
     */
    private final int appShowIndex;
    private final List<InfoRankingItem> mList = new ArrayList<>();
    private final ListenerAdapterRankingClick mListener;
    public AdapterHomeRanking(int showIndex, ListenerAdapterRankingClick listener){
        appShowIndex = showIndex;
        mListener = listener;
    }

    public void setInfo(List<InfoRankingItem> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderRanking onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_home_ranking, parent, false);
        return new HolderRanking(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderRanking holder, int position) {
        InfoRankingItem item = mList.get(position);
        // The index is written into the list's own item object at each bind, before the holder
        // reads it back.
        item.setAppShowIndex(appShowIndex);
        holder.setInfo(mPlayTrackId, item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setPlayId(String id){
        mPlayTrackId = id;
        // A full refresh is needed because each section builds its nested track adapter with the
        // id current at bind time.
        notifyDataSetChanged();
    }

    public static class HolderRanking extends RecyclerView.ViewHolder{
        private InfoRankingItem mInfo;
        private final ListenerAdapterRankingClick mListener;
        private final TextView mTitle, mType, mEmpty;
        private final RecyclerView mRecycler;
        public HolderRanking(View view, ListenerAdapterRankingClick listener) {
            super(view);
            mListener = listener;
            mTitle = view.findViewById(R.id.vit_sony_item_title);
            mType = view.findViewById(R.id.vit_sony_item_type);
            View btn = view.findViewById(R.id.vit_sony_item_btn);
            btn.setOnClickListener(v ->{
                // The listener may be null, and taps are then ignored.
                if(null != mListener)
                    mListener.moreClick(getLayoutPosition(), mInfo);
            });
            mEmpty = view.findViewById(R.id.vit_sony_item_empty);
            mRecycler = view.findViewById(R.id.vit_sony_item_recycler);
            mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        public void setInfo(String id, InfoRankingItem info){
            mInfo = info;

            String name = mInfo.getAlbumCatetory().getName();
            mTitle.setText(name);
            int showIndex = mInfo.getAppShowIndex();
            // Example: showIndex 2 picks the monthly label, while 0 or 3 fall through to daily.
            int res = 1 == showIndex ? R.string.vit_sony_ranking_week :
                    (2 == showIndex ? R.string.vit_sony_ranking_month : R.string.vit_sony_ranking_day);
            mType.setText(res);
            // Both the category and the track page must be present, and the content list must not
            // be null.
            List<InfoTrack> list = mInfo.getTrackPage().getContent();

            mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

            AdapterTrack adapterTrack = getAdapterTrack(id, info, list);
            mRecycler.setAdapter(adapterTrack);
        }

        private AdapterTrack getAdapterTrack(String id, InfoRankingItem info, List<InfoTrack> list) {
            AdapterTrack adapterTrack = new AdapterTrack(SONY_TYPE_TRACK.RANKING_HOME, id, list, new ListenerAdapterItemClick() {
                @Override
                public void menuClick(int position, InfoTrack trackInfo) {
                    // getLayoutPosition is read at tap time, giving the current section position
                    // alongside the inner track position.
                    if(null != mListener)
                        mListener.trackMenuClick(getLayoutPosition(), info, position, trackInfo);
                }

                @Override
                public void itemClick(int position, InfoTrack trackInfo) {
                    if(null != mListener)
                        mListener.trackItemClick(getLayoutPosition(), info, position, trackInfo);
                }
            });
            adapterTrack.setPlayId(id);
            return adapterTrack;
        }
    }
}

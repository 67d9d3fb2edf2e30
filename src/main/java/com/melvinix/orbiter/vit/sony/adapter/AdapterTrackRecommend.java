/*
 * Lists recommended tracks one per row from the inherited mList, with no head row, so an adapter
 * position equals its list index. The nested holder shows the cover, title and artist, plus hi-res
 * and membership badges taken from the track's album. It highlights the row whose id matches the
 * playing id set through setPlayId. A click reports the layout position and the bound track to the
 * listener.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonPlay;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.List;

public class AdapterTrackRecommend extends AdapterTrackBase<AdapterTrackRecommend.HolderTrackRecommend> {
    private final ListenerAdapterClick<InfoTrack> mListener;

    public AdapterTrackRecommend(ListenerAdapterClick<InfoTrack> listener) {
        mListener = listener;
    }

    /**
     * Behaves the same as the base class version: it replaces the whole list and refreshes every
     * row.
     */
    @Override
    public void setInfo(List<InfoTrack> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addInfo(List<InfoTrack> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderTrackRecommend onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        View view = inf.inflate(R.layout.vit_list_sony_track_item_recommend, parent, false);
        return new HolderTrackRecommend(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderTrackRecommend holder, int position) {
        holder.setInfo(mPlayTrackId, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public JsonPlay getPlayJson(String id) {
        return new JsonPlay(mList, id);
    }

    /**
     * mInfo is replaced on every bind, so the click listener attached once in the constructor
     * always reports the track the row is currently showing.
     */
    public static class HolderTrackRecommend extends RecyclerView.ViewHolder {
        private final ImageView mImage, mHires, mMember;
        private final TextView mTitle, mArtist;
        private InfoTrack mInfo;

        public HolderTrackRecommend(View view, ListenerAdapterClick<InfoTrack> listener) {
            super(view);
            mImage = view.findViewById(R.id.vit_sony_item_image);
            mTitle = view.findViewById(R.id.vit_sony_item_title);
            mArtist = view.findViewById(R.id.vit_sony_item_artist);
            mHires = view.findViewById(R.id.vit_sony_item_hires);
            mMember = view.findViewById(R.id.vit_sony_item_member);

            view.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }


        public void setInfo(String playid, InfoTrack info) {
            mInfo = info;

            ToolImage.showSonyImage(mImage, info.getIconNormal());
            mTitle.setText(info.getName());
            mArtist.setText(info.getArtist());

            // Each badge is hidden when its URL is empty; otherwise the image is loaded, with a
            // bundled mipmap as fallback.
            String url = info.getAlbum().getHiResUrl();
            mHires.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mHires, url, R.mipmap.vit_sony_hires_list);

            url = info.getAlbum().getMembershipUrl();
            mMember.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mMember, url, R.mipmap.vit_sony_member_list);

            // An empty playid means no track is playing, so no row is highlighted, even one whose
            // own id is empty.
            boolean isPlay = false;
            if (!TextUtils.isEmpty(playid)) {
                isPlay = TextUtils.equals(info.getId(), playid);
            }
            // 当前播放的歌曲，需要使用背景色标出来
            itemView.setBackgroundResource(isPlay ? R.color.vItemBgSelect : 0);
        }
    }
}

/*
 * Binds one track into either a compact or a detailed item, chosen by the bigLayout argument. With
 * null, only the cover, title and artist are looked up. With true or false, the quality, release
 * date, hi-res and membership badge views are looked up as well. setInfo null-checks each optional
 * view, so one holder class serves both layouts. Clicks report the layout position and the last
 * bound track.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAlbumList extends RecyclerView.ViewHolder {
    private final ImageView mImage;
    private ImageView mHires, mMember;
    private final TextView mTitle, mArtist;
    private TextView mQuality, mDate;
    private InfoTrack mInfo;

    public HolderAlbumList(Boolean bigLayout, View view, ListenerAdapterClick<InfoTrack> listener) {
        super(view);

        mImage = view.findViewById(R.id.vit_sony_item_image);
        mTitle = view.findViewById(R.id.vit_sony_item_title);
        mArtist = view.findViewById(R.id.vit_sony_item_artist);

        view.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        // Null selects the compact layout; the optional view fields then stay null and setInfo
        // skips them.
        if (null != bigLayout) {
            // 带有品质、日期等信息的 layout 格式
            mQuality = view.findViewById(R.id.vit_sony_item_quality);
            mDate = view.findViewById(R.id.vit_sony_item_date);
            mHires = view.findViewById(R.id.vit_sony_item_hires);
            mMember = view.findViewById(R.id.vit_sony_item_member);

            // 调整 item 的宽度
            if (bigLayout) {
                int width = (int) ToolSize.getSizeById(R.dimen.dp_140);
                view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void setInfo(InfoTrack info) {
        mInfo = info;

        ToolImage.showSonyImage(mImage, info.getIconLarge());
        mTitle.setText(info.getName());
        mArtist.setText(info.getArtist());

        if (null != mQuality)
            mQuality.setText(info.getBitrateStr());
        if (null != mDate)
            mDate.setText(info.getReleaseTimeStr());

        // As in the other holders, each badge is hidden when its URL is empty and is otherwise
        // loaded with a bundled fallback image.
        if (null != mHires) {
            String url = info.getHiResUrl();
            mHires.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mHires, url, R.mipmap.vit_sony_hires_list);
        }

        if (null != mMember) {
            String url = info.getMembershipUrl();
            mMember.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mMember, url, R.mipmap.vit_sony_member_list);
        }
    }
}

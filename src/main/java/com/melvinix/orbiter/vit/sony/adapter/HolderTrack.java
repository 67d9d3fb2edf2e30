/*
 * Binds one track row: optional selection checkbox, cover, title, artist, duration, quality, and
 * hi-res and membership badges taken from the track's album. Clicks go to a
 * ListenerAdapterItemClick. In selection mode a row tap flips the track's multiple flag and
 * reports no track; otherwise it reports the track itself. setInfo must run before any click,
 * since the handlers read mShowMultiple and mInfo set there.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderTrack extends RecyclerView.ViewHolder {

    private final ImageView mMultiple, mImage;
    private final TextView mTitle, mArtist, mDuration, mQuality;
    private final ImageView mHires, mMember;
    private boolean mShowMultiple;
    private InfoTrack mInfo;

    public HolderTrack(View item, ListenerAdapterItemClick listener) {
        super(item);
        mMultiple = item.findViewById(R.id.vit_sony_item_multiple);
        mImage = item.findViewById(R.id.vit_sony_item_image);
        mTitle = item.findViewById(R.id.vit_sony_item_title);
        mArtist = item.findViewById(R.id.vit_sony_item_artist);
        mDuration = item.findViewById(R.id.vit_sony_item_duration);
        mQuality = item.findViewById(R.id.vit_sony_item_quality);
        mHires = item.findViewById(R.id.vit_sony_item_hires);
        mMember = item.findViewById(R.id.vit_sony_item_member);

        View menu = item.findViewById(R.id.vit_sony_item_menu);
        // Positions are the layout position minus one, so the row at layout position 3 reports 2.
        menu.setOnClickListener(v -> listener.menuClick(getLayoutPosition() - 1, mInfo));
        item.setOnClickListener(v -> {
            if (mShowMultiple) {
                boolean multiple = mInfo.getMultiple();
                // Only the model flag is flipped here; the check icon is redrawn by the next
                // setInfo, which reads getMultiple.
                mInfo.setMultiple(!multiple);
                listener.itemClick(getLayoutPosition() - 1, null);
            } else {
                listener.itemClick(getLayoutPosition() - 1, mInfo);
            }
        });
    }

    public void setInfo(boolean isMultiple, String playTrackId, InfoTrack info) {
        // Stored for the click handler, which reads it on every tap.
        mShowMultiple = isMultiple;
        mInfo = info;
        boolean multiple = info.getMultiple();
        if (isMultiple) {
            mMultiple.setVisibility(View.VISIBLE);
            mMultiple.setImageResource(multiple ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
        } else {
            mMultiple.setVisibility(View.GONE);
        }
        ToolImage.showSonyImage(mImage, info.getIconLarge());
        mTitle.setText(info.getName());
        mArtist.setText(info.getArtist());
        mDuration.setText(info.getDurationStr());
        mQuality.setText(info.getQualityStr());
        // Either badge view may be absent from the layout. Each shows only when the album supplies
        // a non-empty URL.
        if (null != mHires) {
            String hiresURL = info.getAlbum().getHiResUrl();
            mHires.setVisibility(TextUtils.isEmpty(hiresURL) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mHires, hiresURL, R.mipmap.vit_sony_hires_list);
        }
        if (null != mMember) {
            String memberURL = info.getAlbum().getMembershipUrl();
            mMember.setVisibility(TextUtils.isEmpty(memberURL) ? View.GONE : View.VISIBLE);
            ToolImage.showImage(mMember, memberURL, R.mipmap.vit_sony_member_list);
        }
        // A row is highlighted when its id equals playTrackId. A null or empty playTrackId highlights nothing, and
        // background 0 clears the colour a reused view had before.
        boolean select = !TextUtils.isEmpty(playTrackId) && TextUtils.equals(info.getId(), playTrackId);
        itemView.setBackgroundResource(select ? R.color.vItemBgSelect : 0);
    }
}

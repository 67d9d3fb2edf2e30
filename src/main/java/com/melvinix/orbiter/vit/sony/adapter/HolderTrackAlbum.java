/*
 * Binds one track row of an album track list that groups rows by CD number and by composer plus
 * work name. Group headings and the row separator come from comparing the current track with its
 * neighbours, so the caller passes the previous and next tracks, or null at the ends. Clicks work
 * as in the plain track row: positions are shifted down by one, and in selection mode the row
 * toggles the track's multiple flag and reports a null track.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;

public class HolderTrackAlbum extends RecyclerView.ViewHolder {

    private final TextView mCD, mComposer, mWorkName;
    private final ImageView mMultiple;
    private final View mPlay, mLine, mTrackLayout;
    private final TextView mTitle, mArtist, mDuration;
    private boolean mShowMultiple;

    private InfoTrack mInfo;

    public HolderTrackAlbum(View item, ListenerAdapterItemClick listener) {
        super(item);
        mCD = item.findViewById(R.id.vit_sony_item_cd);
        mComposer = item.findViewById(R.id.vit_sony_item_composer);
        mWorkName = item.findViewById(R.id.vit_sony_item_work);
        mMultiple = item.findViewById(R.id.vit_sony_item_multiple);
        mPlay = item.findViewById(R.id.vit_sony_item_play);
        mTitle = item.findViewById(R.id.vit_sony_item_title);
        mArtist = item.findViewById(R.id.vit_sony_item_artist);
        mDuration = item.findViewById(R.id.vit_sony_item_duration);
        mLine = item.findViewById(R.id.vit_sony_item_line);

        // 菜单
        View menu = item.findViewById(R.id.vit_sony_item_menu);
        menu.setOnClickListener(v -> listener.menuClick(getLayoutPosition() - 1, mInfo));

        // 音乐区域
        mTrackLayout = item.findViewById(R.id.vit_sony_item_layout);
        mTrackLayout.setOnClickListener(v -> {
            if (mShowMultiple) {
                boolean multiple = mInfo.getMultiple();
                mInfo.setMultiple(!multiple);
                listener.itemClick(getLayoutPosition() - 1, null);
            } else {
                listener.itemClick(getLayoutPosition() - 1, mInfo);
            }
        });
    }

    public void setInfo(boolean multiple, String playTrackId, InfoTrack current, InfoTrack last, InfoTrack next) {
        mShowMultiple = multiple;
        mInfo = current;

        String cdMusic = current.getCdNo();
        String composerMusic = current.getComposer();
        String workMusic = current.getWorkName();
        // Both default to true, so the first row, with no previous track, always shows its CD and
        // composer headings.
        boolean cdChanged = true;
        boolean composerChanged = true;
        if (null != last) {
            cdChanged = !TextUtils.equals(cdMusic, last.getCdNo());
            // A new CD forces the composer and work headings too. Example: previous CD "1",
            // composer "A", work "W" and current CD "1", composer "A", work "X" give cdChanged
            // false and composerChanged true, so only the composer and work lines show.
            composerChanged = cdChanged || !TextUtils.equals(composerMusic, last.getComposer()) || !TextUtils.equals(workMusic, last.getWorkName());
        }
        Context context = mCD.getContext();
        // CD号
        if (cdChanged) {
            mCD.setVisibility(View.VISIBLE);
            mCD.setText(String.format(context.getString(R.string.vit_sony_track_cd), cdMusic));
        } else {
            mCD.setVisibility(View.GONE);
        }

        // 作曲  曲名
        if (composerChanged) {
            mComposer.setVisibility(View.VISIBLE);
            mWorkName.setVisibility(View.VISIBLE);
            // An empty composer or work name falls back to the unknown label, still placed inside
            // the colon template.
            if (TextUtils.isEmpty(composerMusic)) {
                mComposer.setText(String.format(context.getString(R.string.vit_sony_track_composer_colon), context.getString(R.string.vit_sony_track_unknown)));
            } else {
                mComposer.setText(String.format(context.getString(R.string.vit_sony_track_composer_colon), composerMusic));
            }
            if (TextUtils.isEmpty(workMusic)) {
                mWorkName.setText(String.format(context.getString(R.string.vit_sony_track_work_colon), context.getString(R.string.vit_sony_track_unknown)));
            } else {
                mWorkName.setText(String.format(context.getString(R.string.vit_sony_track_work_colon), workMusic));
            }
        } else {
            mComposer.setVisibility(View.GONE);
            mWorkName.setVisibility(View.GONE);
        }

        // 线
        if (null == next || !TextUtils.equals(cdMusic, next.getCdNo()) || !TextUtils.equals(composerMusic, next.getComposer()) || !TextUtils.equals(workMusic, next.getWorkName())) {
            mLine.setVisibility(View.VISIBLE);
        } else {
            mLine.setVisibility(View.INVISIBLE);
        }

        boolean multipleMusic = current.getMultiple();
        // In selection mode the checkbox replaces the play icon; otherwise the play icon shows and
        // the checkbox is hidden.
        if (multiple) {
            mMultiple.setVisibility(View.VISIBLE);
            mMultiple.setImageResource(multipleMusic ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            mPlay.setVisibility(View.GONE);
        } else {
            mPlay.setVisibility(View.VISIBLE);
            mMultiple.setVisibility(View.GONE);
        }
        mTitle.setText(current.getName());
        mArtist.setText(current.getArtist());
        mDuration.setText(current.getDurationStr());
        boolean select = !TextUtils.isEmpty(playTrackId) && TextUtils.equals(current.getId(), playTrackId);
        // The highlight goes on the track area, not the whole item, so the CD and composer
        // headings are never highlighted; 0 clears a reused row.
        mTrackLayout.setBackgroundResource(select ? R.color.vItemBgSelect : 0);
    }
}

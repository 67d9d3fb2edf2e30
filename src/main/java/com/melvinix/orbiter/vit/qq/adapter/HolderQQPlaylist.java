/*
 * Shows one playlist as a cover and title, with an optional divider and play button. Clicks become
 * an InfoQQSong built from the bound playlist and go to ListenerQQItemClick. Row clicks report
 * type 500 and play-button clicks 501, both with the holder's layout position at click time.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

/**
 * ViewHolder：我的列表
 */

public class HolderQQPlaylist extends RecyclerView.ViewHolder {

    private final ImageView mImage;
    private final TextView mTitle;
    private final View mLine;
    private InfoQQPlaylist mInfo;

    /**
     * Clicks read mInfo when they happen, so setInfo must run first. A lineNumber above 0 fixes the
     * width to dp_140 with wrapped height, replacing the params from the layout.
     */
    HolderQQPlaylist(int lineNumber, View itemView, final ListenerQQItemClick listener) {
        super(itemView);

        mImage = itemView.findViewById(R.id.vit_image);
        mTitle = itemView.findViewById(R.id.vit_title);

        itemView.setOnClickListener(v -> {
            InfoQQSong song = new InfoQQSong();
            song.setVitParentType2(mInfo.getVitParentType());
            song.setId(mInfo.getId());
            song.setTitle(mInfo.getTitle());
            song.setPlayTraceId(mInfo.getPlayTraceId());

            listener.onItemClick(getLayoutPosition(), song, 500);
        });

        // The divider is optional; setInfo skips it when the layout has none.
        mLine = itemView.findViewById(R.id.vit_line);

        View play = itemView.findViewById(R.id.vit_play);
        // Layouts without vit_play get only the row click.
        if (null != play) {
            play.setOnClickListener(v -> {
                InfoQQSong song = new InfoQQSong();
                song.setVitParentType2(mInfo.getVitParentType());
                song.setId(mInfo.getId());
                song.setTitle(mInfo.getTitle());
                song.setPlayTraceId(mInfo.getPlayTraceId());

                listener.onItemClick(getLayoutPosition(), song, 501);
            });
        }

        if (lineNumber > 0) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams((int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    void setInfo(InfoQQPlaylist info) {
        mInfo = info;

        ToolImage.showQQImage(mImage, info.getImageUrl());
        mTitle.setText(info.getTitle());
        if (null != mLine) {
            // The layout position is read at bind time. Position 0 hides its divider and every
            // later row shows one, so dividers appear only between rows.
            mLine.setVisibility(getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        }
    }

}

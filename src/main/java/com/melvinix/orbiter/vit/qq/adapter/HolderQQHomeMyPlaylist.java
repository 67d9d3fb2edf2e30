/*
 * Shows one playlist as a cover and title. Clicks reach ListenerQQItemClick as an InfoQQSong built
 * from the bound playlist, with type 500 for the row and 501 for an optional play button.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

/**
 * ViewHolder：我的列表
 */

public class HolderQQHomeMyPlaylist extends RecyclerView.ViewHolder {

    private final ImageView mImage;
    private final TextView mTitle;
    private InfoQQPlaylist mInfo;

    HolderQQHomeMyPlaylist(View itemView, final ListenerQQItemClick listener) {
        super(itemView);

        mImage = itemView.findViewById(R.id.vit_image);
        mTitle = itemView.findViewById(R.id.vit_title);

        // mInfo is read when the click happens, so setInfo must have run before any click.
        itemView.setOnClickListener(v -> {
            InfoQQSong song = new InfoQQSong();
            song.setVitParentType2(mInfo.getVitParentType());
            song.setId(mInfo.getId());
            song.setTitle(mInfo.getTitle());
            song.setPlayTraceId(mInfo.getPlayTraceId());

            listener.onItemClick(getLayoutPosition(), song, 500);
        });

        View play = itemView.findViewById(R.id.vit_play);
        // Layouts without a vit_play view get only the row click.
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
    }

    void setInfo(InfoQQPlaylist info) {
        mInfo = info;

        ToolImage.showQQImage(mImage, info.getImageUrl());
        mTitle.setText(info.getTitle());
    }

}

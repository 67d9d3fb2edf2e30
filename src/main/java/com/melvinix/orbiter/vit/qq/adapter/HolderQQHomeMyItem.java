/*
 * Shows a fixed number of playlist cells side by side in one RecyclerView item, each with a cover,
 * a title and a play button. The constructor inflates the cells once and keeps their views in
 * parallel lists indexed by cell. setInfo then fills the first cells from a playlist list and
 * blanks the rest. Clicks turn the playlist at that cell into an InfoQQSong and report it to
 * ListenerQQItemClick, with type 500 for the cell and 501 for its play button.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;

/**
 * ViewHolder：我的列表
 */

public class HolderQQHomeMyItem extends RecyclerView.ViewHolder {
    private ArrayList<View> mViews = new ArrayList<>();
    private ArrayList<ImageView> mImages = new ArrayList<>();
    private ArrayList<TextView> mTitles = new ArrayList<>();
    private ArrayList<ImageView> mPlays = new ArrayList<>();

    private ArrayList<InfoQQPlaylist> mInfos;

    HolderQQHomeMyItem(int number, View itemView, final ListenerQQItemClick listener) {
        super(itemView);

        mImages.clear();
        mTitles.clear();

        LinearLayout layout = itemView.findViewById(R.id.layout);
        // Removes any children the layout was inflated with, so it holds only the number cells
        // added below.
        layout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        int i;
        LinearLayout.LayoutParams params;
        for (i = 0; i < number; i++) {
            View item = inflater.inflate(R.layout.vit_qq_list_item, layout, false);
            mViews.add(item);
            mImages.add(item.findViewById(R.id.vit_image));
            mTitles.add(item.findViewById(R.id.vit_title));
            ImageView play = item.findViewById(R.id.vit_play);
            mPlays.add(play);

            // Each cell captures its own index. Clicks on an index at or beyond the bound list
            // size are ignored, which covers cells left blank by setInfo. mInfos is read at click
            // time, so setInfo must have run first.
            final int position = i;
            item.setOnClickListener(v -> {
                if (position >= mInfos.size()) {
                    return;
                }
                InfoQQPlaylist info = mInfos.get(position);

                InfoQQSong song = new InfoQQSong();
                song.setVitParentType2(info.getVitParentType());
                song.setId(info.getId());
                song.setTitle(info.getTitle());
                song.setPlayTraceId(info.getPlayTraceId());

                // The reported position adds the cell index to the holder's layout position, so
                // cell 2 of the holder at position 3 reports 5.
                listener.onItemClick(getLayoutPosition() + position, song, 500);
            });

            play.setOnClickListener(v -> {
                if (position >= mInfos.size()) {
                    return;
                }
                InfoQQPlaylist info = mInfos.get(position);

                InfoQQSong song = new InfoQQSong();
                song.setVitParentType2(info.getVitParentType());
                song.setId(info.getId());
                song.setTitle(info.getTitle());
                song.setPlayTraceId(info.getPlayTraceId());

                listener.onItemClick(getLayoutPosition() + position, song, 501);
            });

            // Zero width with weight 1 splits the row equally, so 3 cells each take a third.
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            layout.addView(item, params);
        }
    }

    void setInfo(ArrayList<InfoQQPlaylist> infos) {
        mInfos = infos;

        for (int i = 0; i < mViews.size(); i++) {
            View itemView = mViews.get(i);
            ImageView imageView = mImages.get(i);
            TextView titleView = mTitles.get(i);
            ImageView play = mPlays.get(i);

            // With 4 cells and 3 playlists, cells 0 to 2 show data. Cell 3 is disabled, and its
            // image, title and play icon are cleared, since resource 0 sets no image.
            if (i < infos.size()) {
                itemView.setEnabled(true);
                InfoQQPlaylist info = infos.get(i);
                ToolImage.showQQImage(imageView, info.getImageUrl());
                titleView.setText(info.getTitle());
                play.setEnabled(true);
                play.setImageResource(R.mipmap.vit_item_hra_play);
            } else {
                itemView.setEnabled(false);
                imageView.setImageResource(0);
                titleView.setText(null);
                play.setEnabled(false);
                play.setImageResource(0);
            }
        }
    }

}

/*
 * Shows charts in a vertical RecyclerView list, each row with a header image, a title and up to
 * three numbered song lines, plus a divider above every row but the first. Data comes in three
 * ways: setData with an InfoQQGroup stamps the group's play trace id onto each chart and reports
 * emptiness, setData with a list replaces the rows as given, and addData appends a page and
 * announces only the inserted range. A tap on a row sends the chart's id and title with code 600
 * to the shared listener.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroup;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroupToplist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜专辑类型数据
 * RecyclerView 适配器
 * 垂直列表 排行榜界面
 */

public class AdapterQQToplistHead extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; charts are added by reference, so the trace id stamped in setData also
     * changes the objects inside the group.
     */
    protected final List<InfoQQGroupToplist> mList = new ArrayList<>();

    protected final ListenerQQItemClick mListener;

    public AdapterQQToplistHead(ListenerQQItemClick listener) {
        mListener = listener;
    }

    /**
     * Replaces all rows with the group's charts, giving each one the group trace id, and returns
     * true when the group had none.
     */
    public boolean setData(InfoQQGroup info) {
        mList.clear();

        String playTraceId = info.getPlayTraceId();
        ArrayList<InfoQQGroupToplist> list = info.getGroupToplist();

        for (InfoQQGroupToplist item : list) {
            item.setPlayTraceId(playTraceId);
            mList.add(item);
        }

        notifyDataSetChanged();

        return list.isEmpty();
    }

    /**
     * Unlike the group overload, this one leaves each chart's trace id unchanged and accepts null
     * as an empty list.
     */
    public void setData(ArrayList<InfoQQGroupToplist> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current end; with 10 rows and 5 new charts it reports positions 10 to 14
     * as inserted. A null list sends no notification.
     */
    public void addData(ArrayList<InfoQQGroupToplist> list) {
        if (list != null) {
            int startIndex = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vit_qq_list_toplist_head, parent, false);
        return new HolderQQToplistHead(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HolderQQToplistHead.
        InfoQQGroupToplist info = mList.get(position);
        ((HolderQQToplistHead) holder).setInfo(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderQQToplistHead extends RecyclerView.ViewHolder {

        protected final View mLine;
        protected final ImageView mImage;
        protected final TextView mTitle;
        /**
         * Three fixed song-line views, filled in order by setInfo.
         */
        private final TextView[] mText = new TextView[3];

        private InfoQQGroupToplist mInfo;

        HolderQQToplistHead(@NonNull View itemView, ListenerQQItemClick listener) {
            super(itemView);
            mLine = itemView.findViewById(R.id.vit_line);
            mImage = itemView.findViewById(R.id.vit_image);
            mTitle = itemView.findViewById(R.id.vit_title);
            mText[0] = itemView.findViewById(R.id.vit_text0);
            mText[1] = itemView.findViewById(R.id.vit_text1);
            mText[2] = itemView.findViewById(R.id.vit_text2);

            // Reads mInfo at tap time so the chart from the latest bind is reported; unlike the
            // horizontal banner row, no trace id is copied.
            itemView.setOnClickListener(v -> {
                InfoQQSong info = new InfoQQSong();
                info.setId(mInfo.getId());
                info.setTitle(mInfo.getTitle());
                listener.onItemClick(getLayoutPosition(), info, 600);
            });

        }

        void setInfo(InfoQQGroupToplist info) {
            mInfo = info;

            Context context = itemView.getContext();

            // The divider is hidden but keeps its space on the first row, so rows line up while no
            // line is drawn above the top chart.
            mLine.setVisibility(getLayoutPosition() == 0 ? View.INVISIBLE : View.VISIBLE);

            ToolImage.showQQImage(mImage, info.getTop_header_pic());

            mTitle.setText(info.getTitle());

            ArrayList<InfoQQSong> list = info.getSong_list();
            // Fills at most three lines, each from the string resource with rank, song title and
            // singer. With two songs, lines one and two get ranks 1 and 2 and the third line is
            // cleared by the next loop.
            int size = Math.min(3, list.size());
            for (int i = 0; i < size; i++) {
                InfoQQSong item = list.get(i);
                String format = context.getString(R.string.vit_qq_toplist_track);
                String text = String.format(format, i + 1, item.getTitle(), item.getSingerTitle());
                mText[i].setText(text);
            }
            // Clears unused lines so a recycled row never keeps songs from the chart it showed
            // before.
            for (int i = size; i < mText.length; i++) {
                mText[i].setText("");
            }
        }
    }

}

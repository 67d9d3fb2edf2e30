/*
 * Lists group labels as tappable text items. setData replaces the whole list, and addData appends
 * items and notifies only the inserted range. A tap turns the bound label into an InfoQQSong that
 * carries only the label's id and title, and reports it to the listener with the holder's layout
 * position and the value 700.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroupLabel;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQLabel extends RecyclerView.Adapter<AdapterQQLabel.HolderQQLabel> {
    protected final List<InfoQQGroupLabel> mList = new ArrayList<>();
    protected final ListenerQQItemClick mListener;

    public AdapterQQLabel(ListenerQQItemClick listener) {
        mListener = listener;
    }

    /**
     * A null list clears the adapter and redraws it.
     */
    public void setData(ArrayList<InfoQQGroupLabel> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * For example, with 10 labels held, appending 5 notifies an insertion of 5 items starting at
     * position 10. A null list is ignored, and an empty list notifies a zero-length range.
     */
    public void addData(ArrayList<InfoQQGroupLabel> list) {
        if (list != null) {
            int start = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public HolderQQLabel onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_qq_list_label, parent, false);
        return new HolderQQLabel(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(HolderQQLabel holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderQQLabel extends RecyclerView.ViewHolder {
        private final TextView mText;
        /**
         * Replaced on each bind and null until the first bind. The click handler returns early
         * while it is null.
         */
        private InfoQQGroupLabel mInfo;

        public HolderQQLabel(View view, ListenerQQItemClick listener) {
            super(view);
            mText = view.findViewById(R.id.vit_text);
            // The click listener is registered once in the constructor and reads mInfo at tap
            // time, so after recycling it reports the label bound at that moment.
            mText.setOnClickListener(v -> {
                if (mInfo == null) {
                    return;
                }
                InfoQQSong info = new InfoQQSong();
                info.setId(mInfo.getId());
                info.setTitle(mInfo.getTitle());
                listener.onItemClick(getLayoutPosition(), info, 700);
            });
        }

        public void setInfo(InfoQQGroupLabel info) {
            mInfo = info;
            // A null label shows empty text, and the click handler ignores taps on it.
            mText.setText(info == null ? "" : info.getTitle());
        }
    }
}

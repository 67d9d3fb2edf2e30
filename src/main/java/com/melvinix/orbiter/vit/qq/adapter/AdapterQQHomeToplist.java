/*
 * Shows toplist groups one per row. The first group is rendered as a vertical list in the track
 * layout, and every later group as a three-column grid in the playlist layout. Each row holder
 * owns a nested adapter created once in its constructor, and setInfo hands that adapter the group.
 * setInfo shows the failed text view when the nested adapter's setData returns true. Data comes
 * either from a JsonQQ response, whose trace id is stamped on each group, or straight from a list,
 * which stamps nothing.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroup;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;

import java.util.ArrayList;

public class AdapterQQHomeToplist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 uses the head type, and getItemViewType returns the body type for every
     * other position.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;

    /**
     * Cleared at the start of both setData overloads, so each call replaces the content instead of
     * appending to it.
     */
    private final ArrayList<InfoQQGroup> mList = new ArrayList<>();

    private final ListenerQQItemClick mListener;

    public AdapterQQHomeToplist(ListenerQQItemClick listener) {
        mListener = listener;
    }

    /**
     * json and its group list must be non-null, because the list is iterated. The method returns
     * true when the response has no groups, after the list has been cleared and redrawn.
     */
    public boolean setData(JsonQQ json) {
        mList.clear();
        ArrayList<InfoQQGroup> groups = json.getGroupList();
        for (InfoQQGroup item : groups) {
            item.setPlayTraceId(json.getTraceId());
            mList.add(item);
        }
        notifyDataSetChanged();
        return groups.isEmpty();
    }

    /**
     * A null list leaves the adapter empty, and these groups get no trace id stamp.
     */
    public void setData(ArrayList<InfoQQGroup> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            View itemView = inflater.inflate(R.layout.vit_qq_list_group_track, parent, false);
            return new HolderHead(itemView, mListener);
        } else {
            View itemView = inflater.inflate(R.layout.vit_qq_list_group_playlist, parent, false);
            return new HolderBody(itemView, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is always bound as the head, so the first group in whichever list was set becomes
        // the vertical list.
        InfoQQGroup item = mList.get(position);
        if (getItemViewType(position) == TYPE_HEAD) {
            ((HolderHead) holder).setInfo(item);
        } else {
            ((HolderBody) holder).setInfo(item);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_BODY;
    }

    /**
     * The button is made INVISIBLE, so it still takes up space, and the progress view is made
     * GONE. The nested list uses a vertical LinearLayoutManager.
     */
    static class HolderHead extends RecyclerView.ViewHolder {
        private final AdapterQQToplistHead mAdapter;
        protected final TextView mTitle, mEmpty;

        HolderHead(View view, ListenerQQItemClick listener) {
            super(view);
            mTitle = view.findViewById(R.id.vit_tidal_home_item_title);
            view.findViewById(R.id.vit_tidal_home_item_btn).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.vit_tidal_home_item_progress).setVisibility(View.GONE);
            mEmpty = view.findViewById(R.id.vit_tidal_home_item_failed);
            RecyclerView recycler = view.findViewById(R.id.vit_tidal_home_item_recycler);
            Context context = view.getContext();
            recycler.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new AdapterQQToplistHead(listener);
            recycler.setAdapter(mAdapter);
        }

        /**
         * The nested adapter's setData result decides the failed view: true shows it and false
         * hides it. Both branches set its visibility, so a recycled holder does not keep a stale
         * state.
         */
        void setInfo(InfoQQGroup info) {
            mTitle.setText(info.getTitle());
            if (mAdapter.setData(info)) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        }
    }

    static class HolderBody extends RecyclerView.ViewHolder {
        private final AdapterQQToplistBody mAdapter;
        protected final TextView mTitle, mEmpty;

        HolderBody(View view, ListenerQQItemClick listener) {
            super(view);
            mTitle = view.findViewById(R.id.vit_tidal_home_item_title);
            view.findViewById(R.id.vit_tidal_home_item_btn).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.vit_tidal_home_item_progress).setVisibility(View.GONE);
            mEmpty = view.findViewById(R.id.vit_tidal_home_item_failed);
            RecyclerView recycler = view.findViewById(R.id.vit_tidal_home_item_recycler);
            Context context = view.getContext();
            // Body groups lay their items out in a grid of 3 columns.
            recycler.setLayoutManager(new GridLayoutManager(context, 3));
            mAdapter = new AdapterQQToplistBody(listener);
            recycler.setAdapter(mAdapter);
        }

        /**
         * Sets the failed view from the nested adapter's setData result, as HolderHead does.
         */
        void setInfo(InfoQQGroup info) {
            mTitle.setText(info.getTitle());
            if (mAdapter.setData(info)) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        }
    }
}

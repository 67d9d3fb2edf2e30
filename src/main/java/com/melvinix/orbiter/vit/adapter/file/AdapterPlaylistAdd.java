/*
 * Lists playlist names as single-line rows for picking one, highlighting the row whose name equals
 * the stored selection. Tapping a row reports its position and name to the listener, stores the
 * name as the selection and redraws all rows; setCheck sets the selection from outside and
 * getCheck reads it.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerArtistClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterPlaylistAdd extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> mList = new ArrayList<>();
    /**
     * Name of the selected playlist, or null for none; matching is by text, so duplicate names are
     * highlighted together.
     */
    private String mCheck=null;
    private final ListenerArtistClick mListener;

    public AdapterPlaylistAdd(ListenerArtistClick listener){
        mListener=listener;
    }

    /**
     * Replaces the whole list; data must not be null, since ArrayList.addAll throws
     * NullPointerException on null.
     */
    public void setData(List<String> data){
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setCheck(String check){
        // Redraws every row, since both the old and the new selection must change.
        mCheck = check;
        notifyDataSetChanged();
    }

    public String getCheck() {
        return mCheck;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HolderPlaylistAdd onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listview_item_myplaylist, parent, false);
        return new HolderPlaylistAdd(view, mListener);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HolderPlaylistAdd)holder).setInfo(mList.get(position));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inner rather than static so the click handler can write mCheck and call notifyDataSetChanged
     * on the owning adapter.
     */
    class HolderPlaylistAdd extends RecyclerView.ViewHolder {
        private final TextView mTitle;

        HolderPlaylistAdd(View view, ListenerArtistClick listener) {
            super(view);
            // The inflated row's root is cast directly, so the layout's root must be a TextView.
            mTitle = (TextView) view;
            view.setOnClickListener(view1 -> {
                // The name is read from the shown text, i.e. what the row was last bound with, not
                // from mList.
                String playlistName=mTitle.getText().toString();
                listener.itemClick(getLayoutPosition(),playlistName);
                mCheck=playlistName;
                notifyDataSetChanged();
            });
        }

        void setInfo(String playlistName){
            mTitle.setText(playlistName);
            if(TextUtils.equals(mCheck,playlistName)) {
                mTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.colorAccent));
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            }else{
                mTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.vItemText));
                // Resource 0 removes the selected background from a reused row.
                itemView.setBackgroundResource(0);
            }
        }

    }
}

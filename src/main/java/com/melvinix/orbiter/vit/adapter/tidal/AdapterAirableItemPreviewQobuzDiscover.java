/*
 * Shows a Qobuz discover list as a header row followed by one preview row per InfoAirableItem
 * entry. Position 0 is the header, bound with the genres text and a flag for its button, and list
 * index i sits at adapter position i + headSum, so every bind and notify converts between the two.
 * The header only exists while the list has entries. A play-id change fully rebinds every playlist
 * row.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;

public class AdapterAirableItemPreviewQobuzDiscover extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();
    private final boolean isQobuz = true;
    private final ListenerTidalHomeClick mListener;
    private String mPlayTrackId;
    private String mStrGenres;
    private boolean isShowGenres;
    /**
     * Number of header rows ahead of the list; every mapping between a list index and an adapter
     * position adds or subtracts it.
     */
    private final int headSum = 1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEAD = 1;

    public AdapterAirableItemPreviewQobuzDiscover(InfoAirableItem airableItem, boolean isShowGenres, String strGenres, String playTrackId, ListenerTidalHomeClick listener) {
        this.isShowGenres = isShowGenres;
        mStrGenres = strGenres;
        mPlayTrackId = playTrackId;
        mListener = listener;
        mList.addAll(airableItem.getEntries());
    }

    public void setData(String strGenres, InfoAirableItem airableItem) {
        mStrGenres = strGenres;
        try {
            final ArrayList<InfoAirableItem> entries = airableItem.getEntries();
            mList.clear();
            mList.addAll(entries);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setGenresShow(String show) {
        mStrGenres = show;
        // The header is always at position 0, so only that row is rebound.
        notifyItemChanged(0);
    }

    public void setData(int position, InfoAirableItem airableItem) {
        try {
            mList.set(position, airableItem);
            // position is a list index, so list index 2 is adapter row 3.
            notifyItemChanged(position + headSum);
        } catch (Exception e) {
        }
    }

    public void addData(InfoAirableItem airableItem) {
        mList.addAll(airableItem.getEntries());
        notifyDataSetChanged();
    }


    public void setPlayId(String playTrackId) {
        // The id is stored even when it has not changed, and every playlist row is rebound without
        // a payload, whether or not it holds the old or the new track.
        mPlayTrackId = playTrackId;

        for (int i = 0; i < mList.size(); i++) {
            final InfoAirableItem info = mList.get(i);
            if (info.isTypePlaylist()) {
                notifyItemChanged(i + headSum);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD)
            return new HolderAirableItemQobuzDiscover(from.inflate(R.layout.vit_list_airable_item_qobuz_discover, parent, false), mListener);
        else
            return new HolderAirableItemPreview(from.inflate(R.layout.vit_list_airable_item_preview, parent, false), isQobuz, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, decides how a row is bound; a preview holder at
        // position 3 shows mList.get(2).
        if (holder instanceof HolderAirableItemQobuzDiscover) {
            ((HolderAirableItemQobuzDiscover) holder).setInfo(isShowGenres, mStrGenres);
        } else if (holder instanceof HolderAirableItemPreview) {
            ((HolderAirableItemPreview) holder).setInfo(mList.get(position - headSum), mPlayTrackId);
        }
    }

    @Override
    public int getItemCount() {
        final int size = mList.size();
        // An empty list gives no rows at all, not a header on its own; three entries give four
        // rows.
        return size == 0 ? 0 : size + headSum;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    public static class HolderAirableItemQobuzDiscover extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final View mBtn;

        public HolderAirableItemQobuzDiscover(@NonNull View itemView, ListenerTidalHomeClick listener) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.vit_qobuz_discover_genres_text);
            mBtn = itemView.findViewById(R.id.vit_qobuz_discover_genres_btn);
            // The button passes its position, no item and the fixed code -10086 to the shared
            // listener.
            mBtn.setOnClickListener(v -> listener.onItemClick(getLayoutPosition(), null, -10086));
        }

        public void setInfo(boolean isShow, String genres) {
            // GONE hides the button and also frees its space when genres are not to be shown.
            mBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mTitle.setText(genres);
        }
    }
}

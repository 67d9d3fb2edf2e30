/*
 * Shows InfoAirableItem previews, binding each one to a HolderAirableItemPreview together with the
 * id of the track that is playing. When the playing id changes, only playlist rows whose first
 * five nested entries hold the old or the new track are notified with a payload, and the payload
 * bind updates just the playing state, not the whole row. A full reload through setData keeps
 * content that old rows with the same URL already had.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableItemPreview extends RecyclerView.Adapter<HolderAirableItemPreview> {

    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();
    private String mPlayTrackId;
    private final ListenerTidalHomeClick mListener;
    private final boolean isQobuz;
    /**
     * How many nested entries of each playlist row setPlayId checks for the playing track.
     */
    private final int previewTrackItem = 5;

    public AdapterAirableItemPreview(InfoAirableItem airableItem, boolean isQobuz, String playTrackId, ListenerTidalHomeClick listener) {
        this.isQobuz = isQobuz;
        mPlayTrackId = playTrackId;
        mListener = listener;
        mList.addAll(airableItem.getEntries());
    }

    public void setData(InfoAirableItem airableItem) {
        // Any exception is swallowed; one thrown while reading or matching entries happens before
        // the clear, so the old rows stay shown.
        try {
            final ArrayList<InfoAirableItem> entries = airableItem.getEntries();
            InfoAirableItem oldItem;
            for (InfoAirableItem item : entries) {
                // New entries with no nested entries take the content of the first old row whose
                // URL matches, so a reload does not blank rows that already had content; entries
                // with nested entries keep their own.
                if (item.getEntries().isEmpty()) {
                    final String url = item.getUrl();
                    for (int i = 0; i < mList.size(); i++) {
                        oldItem = mList.get(i);
                        if (TextUtils.equals(oldItem.getUrl(), url)) {
                            item.setContent(oldItem.getContent());
                            break;
                        }
                    }
                }
            }
            mList.clear();
            mList.addAll(entries);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setData(int position, InfoAirableItem airableItem) {
        try {
            // An out-of-range position makes set throw before the notify; the exception is
            // swallowed and the list stays unchanged.
            mList.set(position, airableItem);
            notifyItemChanged(position);
        } catch (Exception e) {
        }
    }

    public void addData(InfoAirableItem airableItem) {
        mList.addAll(airableItem.getEntries());
        notifyDataSetChanged();
    }

    public void setPlayId(String playTrackId) {
        try {
            if (!TextUtils.equals(mPlayTrackId, playTrackId)) {
                final String old = mPlayTrackId;
                mPlayTrackId = playTrackId;

                for (int i = 0; i < mList.size(); i++) {
                    final InfoAirableItem info = mList.get(i);
                    if (info.isTypePlaylist()) {
                        final ArrayList<InfoAirableItem> entries = info.getEntries();
                        // A playlist with 12 entries has only entries 0 to 4 checked; one with 3
                        // entries has all 3 checked.
                        final int min = Math.min(previewTrackItem, entries.size());
                        for (int j = 0; j < min; j++) {
                            final InfoAirableItem airableItem = entries.get(j);
                            // Checking both ids redraws the row that stopped playing as well as
                            // the row that started; the payload sends the bind down the partial
                            // path.
                            if (airableItem.isPlaying(old, isQobuz) || airableItem.isPlaying(playTrackId, isQobuz)) {
                                notifyItemChanged(i, playTrackId);
                                break;
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }


    @NonNull
    @Override
    public HolderAirableItemPreview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_airable_item_preview, parent, false);
        return new HolderAirableItemPreview(inflate, isQobuz, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAirableItemPreview holder, int position) {
        holder.setInfo(mList.get(position), mPlayTrackId);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAirableItemPreview holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, super hands off to the two-argument onBindViewHolder for a full bind;
        // with any payload only the playing state is updated from mPlayTrackId, and the payload's
        // own value is not read.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.setInfo(mPlayTrackId);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

/*
 * Backs a sectioned home list in which mListType decides the row type and item count, and mData
 * holds one item per row. mData is fixed in size at construction. One constructor takes only the
 * types and leaves every slot empty until setData(position, info) fills it. The other takes the
 * items themselves. setData(list) rewrites the types and mode fields of the existing slots in
 * place and marks them loadable. setData(position, info) swaps in a loaded section and redraws
 * that row only if its content differs. setPlayId redraws the TRACK_HEAD rows so they pick up the
 * current play id.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterTidalHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selects the track layout in onCreateViewHolder and is passed to every holder. The second
     * constructor always uses HOME.
     */
    private final int mPagerIndex;
    private final ListenerTidalHomeClick mListener;
    private final List<EnumTidalTrackType> mListType;
    /**
     * Its length never changes after construction, and both setData methods use it as the upper
     * bound for positions.
     */
    private final InfoAirableItem[] mData;
    private String mPlayTrackId;

    public AdapterTidalHome(int pagerIndex, List<EnumTidalTrackType> list, ListenerTidalHomeClick listener) {
        mPagerIndex = pagerIndex;
        mListener = listener;
        mListType = list;
        mData = new InfoAirableItem[list.size()];
    }

    public AdapterTidalHome(List<InfoAirableItem> list, ListenerTidalHomeClick listener) {
        mPagerIndex = EnumTidalHomeType.HOME.ordinal();
        mListener = listener;
        mListType = new ArrayList<>();
        mData = new InfoAirableItem[list.size()];
        for (int i = 0; i < list.size(); i++) {
            InfoAirableItem item = list.get(i);
            mListType.add(item.getVitTidalType());
            item.setVitStatus(-99);
            mData[i] = item;
        }
    }

    /**
     * Rebuilds the type list from at most mData.length entries. With 5 slots, a list of 7 gives 5
     * rows and a list of 3 gives 3 rows. It expects slots 0 to n-1 to already hold items, because
     * it updates those objects rather than replacing them. It clears the mode title and sets
     * homeCanLoad so each section can be fetched again. No notify call is made here.
     */
    public void setData(List<InfoAirableItem> list) {
        mListType.clear();
        for (int i = 0; i < Math.min(mData.length, list.size()); i++) {
            InfoAirableItem info = list.get(i);
            mListType.add(info.getVitTidalType());
            info.setVitStatus(-99);
            InfoAirableItem item = mData[i];
            item.setVitTidalType(info.getVitTidalType());
            item.setVitModeId(info.getVitModeId());
            item.setVitModeTitle(null);
            item.setHomeCanLoad(true);
        }
    }

    /**
     * Positions at or past the array length return null. A negative position is not checked and
     * throws.
     */
    public InfoAirableItem getData(int position) {
        if (position >= mData.length) {
            return null;
        }
        return mData[position];
    }

    /**
     * Stores a loaded section at a position. Setting homeCanLoad to false on the incoming item
     * marks it as loaded. Positions past the array and the very same object are ignored. Any
     * exception, such as a null entries list, is caught, and the slot keeps its old item.
     */
    public void setData(int position, InfoAirableItem info) {
        try {
            if(position >= mData.length) {
                return;
            }
            info.setHomeCanLoad(false);
            InfoAirableItem item = mData[position];
            if(info ==item) {
                return;
            }
            // Skip the refresh when the same section arrives again with equal entries
            if(item != null && TextUtils.equals(info.getUrl(), item.getUrl()) && TextUtils.equals(info.getTitle(), item.getTitle())) {
                List<InfoAirableItem> list1 = info.getEntries();
                List<InfoAirableItem> list2 = item.getEntries();
                if(list1.size() == list2.size()) {
                    for(int i = 0; i < list1.size(); i++) {
                    }
                }
                // List.equals compares the sizes and then each pair of entries with their own
                // equals. Two lists of the same length holding different items therefore still
                // cause a refresh.
                if(list1.equals(list2)) {
                    return;
                }
            }
            mData[position] = info;
            // Only this row is rebound, so the other sections keep their scroll state and images.
            notifyItemChanged(position);
        } catch (Exception e) {
        }
    }

    /**
     * Only TRACK_HEAD rows receive the play id in onBindViewHolder, so these are the only rows
     * notified.
     */
    public void setPlayId(String id) {
        mPlayTrackId = id;
        for(int i = 0; i < mListType.size(); i++) {
            EnumTidalTrackType type = mListType.get(i);
            if(type == EnumTidalTrackType.TRACK_HEAD) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListType.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the type list fall back to the TRACK layout.
        if(mListType.size() > position) {
            return mListType.get(position).ordinal();
        }
        return EnumTidalTrackType.TRACK.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // MIXES and ARTIST inflate the same artist layout but use different holders. Every type
        // not listed here, including TRACK and TRACK_HEAD, becomes a track holder.
        if(viewType == EnumTidalTrackType.PLAYLIST.ordinal()) {
            view = inflater.inflate(R.layout.vit_list_tidal_home_playlist, parent, false);
            return new HolderHomePlaylist(view, mPagerIndex, mListener);
        } else if(viewType == EnumTidalTrackType.ALBUM.ordinal()) {
            view = inflater.inflate(R.layout.vit_list_tidal_home_album, parent, false);
            return new HolderHomeAlbum(view, mPagerIndex, mListener);
        } else if(viewType == EnumTidalTrackType.MIXES.ordinal()) {
            view = inflater.inflate(R.layout.vit_list_tidal_home_artist, parent, false);
            return new HolderHomeMixes(view, mPagerIndex, mListener);
        } else if(viewType == EnumTidalTrackType.MOOD.ordinal()) {
            view = inflater.inflate(R.layout.vit_list_tidal_home_mood, parent, false);
            return new HolderHomeMood(view, mPagerIndex, mListener);
        } else if(viewType == EnumTidalTrackType.ARTIST.ordinal()) {
            view = inflater.inflate(R.layout.vit_list_tidal_home_artist, parent, false);
            return new HolderHomeArtist(view, mPagerIndex, mListener);
        }
        // The HOME pager uses the high track layout, and every other pager uses the plain one.
        int res = EnumTidalHomeType.HOME.ordinal() == mPagerIndex ? R.layout.vit_list_tidal_home_track_high : R.layout.vit_list_tidal_home_track;
        view = inflater.inflate(res, parent, false);
        return new HolderHomeTrack(view, mPagerIndex, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // TRACK_HEAD rows are cast to the track holder so they also get the playing track id.
        // Every other row goes through the shared parent binding.
        if(getItemViewType(position) == EnumTidalTrackType.TRACK_HEAD.ordinal()) {
            ((HolderHomeTrack)holder).setInfoBase(mData[position], mPlayTrackId);
        } else {
            ((HolderHomeParent)holder).setInfoBase(mData[position]);
        }
    }
}

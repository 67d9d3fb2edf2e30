/*
 * Feeds the home page list, where each InfoStation row is shown as a banner carousel, a group of
 * genre labels, or a titled section with a nested list. The layout is chosen per item from its
 * guide id and container type. All three holders share one click listener, and body rows also
 * receive the home page index, which HolderHome uses to override the nested layout.
 */
package com.melvinix.orbiter.vit.tunein.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: body is
     * 0, and banner and genre follow it.
     */
    private final int TYPE_BODY = 0;
    private final int TYPE_BANNER = TYPE_BODY + 1;
    private final int TYPE_GENRE = TYPE_BANNER + 1;

    private final List<InfoStation> mList;
    private final ListenerAdapterClick mListener;
    private final int mHomeIndex;

    public AdapterHome(int index, ListenerAdapterClick listener) {
        mList = new ArrayList<>();
        mHomeIndex = index;
        mListener = listener;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not affect the adapter; passing null makes addAll throw.
     */
    public void setData(List<InfoStation> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the items and then redraws every row, rather than notifying only the inserted range.
     */
    public void addData(List<InfoStation> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (TYPE_BANNER == viewType) {
            View view = inflater.inflate(R.layout.vit_list_tunein_banner, parent, false);
            return new HolderHomeBanner(view, mListener);
        } else if (TYPE_GENRE == viewType) {
            View view = inflater.inflate(R.layout.vit_list_tunein_genre, parent, false);
            return new HolderHomeGenre(view, mListener);
        } else {
            View view = inflater.inflate(R.layout.vit_list_tunein_item, parent, false);
            return new HolderHome(view, mHomeIndex, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same type decision as onCreateViewHolder, so each cast below matches the holder
        // created for that row.
        int viewType = getItemViewType(position);
        InfoStation info = mList.get(position);
        if (TYPE_BANNER == viewType) {
            HolderHomeBanner homeBanner = (HolderHomeBanner) holder;
            homeBanner.setInfo(info);
        } else if (TYPE_GENRE == viewType) {
            HolderHomeGenre mHolderHomeGenre = (HolderHomeGenre) holder;
            mHolderHomeGenre.setInfo(info);
        } else {
            HolderHome mHolderHome = (HolderHome) holder;
            mHolderHome.setInfo(info);
        }
    }

    @Override
    public int getItemViewType(int position) {
        InfoStation info = mList.get(position);
        String guideId = info.getGuideId();
        // One specific guide id selects the genre layout and is checked first; a banner is chosen
        // either by another specific id or by the container type "Banner" in any letter case. A
        // null guide id matches neither id. For example, an item with container type "banner" and
        // an unmatched id gets TYPE_BANNER.
        if ("c100004992".equalsIgnoreCase(guideId)) {
            return TYPE_GENRE;
        } else if ("c100005817".equalsIgnoreCase(guideId) || "Banner".equalsIgnoreCase(info.getContainerType())) {
            return TYPE_BANNER;
        } else {
            return TYPE_BODY;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

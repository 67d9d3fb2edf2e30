/*
 * Holds playlists that come from several response shapes: generic pages, search pages, recently
 * played, and area shelves. A "set" loader clears the list and calls notifyDataSetChanged, while
 * an "add" loader appends and notifies an insert starting at the old size. Most loaders stamp each
 * playlist with the response's trace id and a parent type before storing it. Return values differ
 * by loader: JsonQQ loaders report whether another page may follow, search and recently loaders
 * report whether the page was empty, and area loaders return the last kept playlist id for the
 * caller's paging.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaDetail;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaShelvesItem;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecently;
import com.melvinix.orbiter.vit.qq.info.JsonQQSearch;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQPlaylist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<InfoQQPlaylist> mList;
    protected final ListenerQQItemClick mListener;
    /**
     * A value of -1 selects the search row layout; the value is also passed to every holder.
     */
    private int mLineNumber;

    public AdapterQQPlaylist(int lineNumber, ListenerQQItemClick listener) {
        this.mList = new ArrayList<>();
        this.mLineNumber = lineNumber;
        this.mListener = listener;
    }

    public void setData(ArrayList<InfoQQPlaylist> list) {
        this.mList.clear();
        // A null list leaves the adapter empty.
        if (list != null) this.mList.addAll(list);
        this.notifyDataSetChanged();
    }

    public boolean setData(JsonQQ json) {
        this.mList.clear();
        ArrayList<InfoQQPlaylist> list = json.getPlaylists();
        for (InfoQQPlaylist playlist : list) {
            playlist.setPlayTraceId(json.getTraceId());
            playlist.setVitParentType(json.getVitType());
            this.mList.add(playlist);
        }
        this.notifyDataSetChanged();

        // True only when the server reports more pages and this page was non-empty, so an empty
        // page ends paging even if has_more is set.
        return json.isHas_more() && !list.isEmpty();
    }

    public boolean addData(JsonQQ json) {
        int startSize = this.mList.size();
        ArrayList<InfoQQPlaylist> list = json.getPlaylists();
        for (InfoQQPlaylist playlist : list) {
            playlist.setPlayTraceId(json.getTraceId());
            playlist.setVitParentType(json.getVitType());
            this.mList.add(playlist);
        }
        this.notifyItemRangeInserted(startSize, list.size());

        // Same paging rule as setData(JsonQQ).
        return json.isHas_more() && !list.isEmpty();
    }

    public boolean setDataSearch(JsonQQSearch<InfoQQPlaylist> searchBase) {
        this.mList.clear();
        ArrayList<InfoQQPlaylist> list = searchBase.getList();
        for (InfoQQPlaylist playlist : list) {
            playlist.setPlayTraceId(searchBase.getTraceId());
            playlist.setVitParentType(EnumQQType.SEARCH);
            this.mList.add(playlist);
        }
        this.notifyDataSetChanged();
        // True when the page was empty, which is the opposite sense to the JsonQQ loaders.
        return list.isEmpty();
    }

    public boolean addDataSearch(JsonQQSearch<InfoQQPlaylist> searchBase) {
        int startSize = this.mList.size();
        ArrayList<InfoQQPlaylist> list = searchBase.getList();
        for (InfoQQPlaylist playlist : list) {
            playlist.setPlayTraceId(searchBase.getTraceId());
            playlist.setVitParentType(EnumQQType.SEARCH);
            this.mList.add(playlist);
        }
        this.notifyItemRangeInserted(startSize, list.size());
        return list.isEmpty();
    }

    public boolean setDataRecently(JsonQQRecently json) {
        this.mList.clear();

        // Every playlist is stamped with the RECENTLY parent type.
        ArrayList<InfoQQPlaylist> list = json.getPlaylist();
        for (InfoQQPlaylist playlist : list) {
            playlist.setPlayTraceId(json.getTraceId());
            playlist.setVitParentType(EnumQQType.RECENTLY);
            this.mList.add(playlist);
        }
        this.notifyDataSetChanged();
        return list.isEmpty();
    }

    public String setDataArea(JsonQQAreaDetail areaDetail) {
        return this.setDataArea(areaDetail.getTraceId(), areaDetail.getItems());
    }

    /**
     * Shelf items without a playlist are skipped; the return value is the id of the last kept
     * playlist, or null if none. E.g. items [A, empty, B] give rows [A, B] and return B's id.
     */
    public String setDataArea(String traceId, ArrayList<JsonQQAreaShelvesItem> list) {
        this.mList.clear();
        String lastId = null;
        for (JsonQQAreaShelvesItem item : list) {
            InfoQQPlaylist playlist = item.getPlaylist();
            if (playlist != null) {
                playlist.setPlayTraceId(traceId);
                playlist.setVitParentType(EnumQQType.AREA_PLAYLIST);
                this.mList.add(playlist);
                lastId = playlist.getId();
            }
        }
        this.notifyDataSetChanged();
        return lastId;
    }

    public String addDataArea(JsonQQAreaDetail areaDetail) {
        int startSize = this.mList.size();
        String lastId = null;
        ArrayList<JsonQQAreaShelvesItem> list = areaDetail.getItems();
        for (JsonQQAreaShelvesItem item : list) {
            InfoQQPlaylist playlist = item.getPlaylist();
            if (playlist != null) {
                playlist.setPlayTraceId(areaDetail.getTraceId());
                playlist.setVitParentType(EnumQQType.AREA_PLAYLIST);
                this.mList.add(playlist);
                lastId = playlist.getId();
            }
        }
        // The count comes from the size difference because skipped items add no rows; e.g. 3 items
        // with one skipped gives a count of 2.
        this.notifyItemRangeInserted(startSize, this.mList.size() - startSize);
        return lastId;
    }

    /**
     * Unlike the trace-id overload, this leaves trace id and parent type untouched, and a null
     * list just clears.
     */
    public String setDataArea(ArrayList<JsonQQAreaShelvesItem> list) {
        this.mList.clear();
        String lastId = null;
        if (list != null) {
            for (JsonQQAreaShelvesItem item : list) {
                InfoQQPlaylist playlist = item.getPlaylist();
                if (playlist != null) {
                    this.mList.add(playlist);
                    lastId = playlist.getId();
                }
            }
        }
        this.notifyDataSetChanged();
        return lastId;
    }

    /**
     * A null list returns null and sends no notification.
     */
    public String addDataArea(ArrayList<JsonQQAreaShelvesItem> list) {
        String lastId = null;
        if (list != null) {
            int startSize = this.mList.size();
            for (JsonQQAreaShelvesItem item : list) {
                InfoQQPlaylist playlist = item.getPlaylist();
                if (playlist != null) {
                    this.mList.add(playlist);
                    lastId = playlist.getId();
                }
            }
            this.notifyItemRangeInserted(startSize, this.mList.size() - startSize);
        }
        return lastId;
    }

    /**
     * Appends as given, with no trace id or parent type stamped.
     */
    public void addData(ArrayList<InfoQQPlaylist> list) {
        if (list != null) {
            int startSize = this.mList.size();
            this.mList.addAll(list);
            this.notifyItemRangeInserted(startSize, list.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(-1 == this.mLineNumber ? R.layout.vit_qq_list_item_search : R.layout.vit_qq_list_item, parent, false);
        return new HolderQQPlaylist(this.mLineNumber, view, this.mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are bound through HolderQQPlaylist, the type onCreateViewHolder creates.
        InfoQQPlaylist item = this.mList.get(position);
        ((HolderQQPlaylist) holder).setInfo(item);
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }
}

/*
 * Shows Airable Qobuz entries as albums, playlists or artists in a RecyclerView, picking one row
 * layout and holder from the fixed type and a three-state horizontal flag. setData or addData copy
 * a parent item's entries into mList. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands each entry to its holder by class. Every holder gets the same click
 * listener.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableQobuzItemOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final EnumAirableQobuzType mType;
    /**
     * The flag has three states: true is a horizontal strip capped at nine rows, false is a normal
     * list, and null selects the search-style rows used by the menu constructor.
     */
    protected final Boolean isHorizontal; // 是否为横向显示的
    protected final List<InfoAirableItem> mList = new ArrayList<>();
    protected final ListenerQobuzAlbumClick<InfoAirableItem> mListener;

    public AdapterAirableQobuzItemOld(EnumAirableQobuzType type, ListenerQobuzAlbumClick<InfoAirableItem> listener){
        mType = type;
        isHorizontal = true;
        mListener = listener;
    }

    public AdapterAirableQobuzItemOld(EnumAirableQobuzType type, Boolean horizontal, ListenerQobuzAlbumClick<InfoAirableItem> listener){
        mType = type;
        isHorizontal = horizontal;
        mListener = listener;
    }

    /**
     * Only the third constructor sets this. It chooses the menu album row over the search album
     * row, and it matters only while isHorizontal is null.
     */
    private boolean isShowMenu = false;
    public AdapterAirableQobuzItemOld(boolean isShow, ListenerQobuzAlbumClick<InfoAirableItem> listener) {
        mType = EnumAirableQobuzType.ALBUM;
        isHorizontal = null;
        isShowMenu = isShow;
        mListener = listener;
    }

    /**
     * 刷新数据
     */
    public boolean setData(InfoAirableItem data) {
        List<InfoAirableItem> datas = data.getEntries();
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
        return datas.isEmpty();
    }

    /**
     * 增加数据
     */
    public void addData(InfoAirableItem data) {
        List<InfoAirableItem> datas = data.getEntries();
        // Only the appended range is announced, so existing rows are not rebound.
        int start = getItemCount();
        mList.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    /**
     * 生成一个 Item 布局
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (EnumAirableQobuzType.ALBUM == mType) {
            // A null flag picks the search or menu album row, depending on isShowMenu. Any
            // non-null flag uses the standard album row, and the flag is still passed to the
            // holder.
            View view = LayoutInflater.from(parent.getContext()).inflate(isHorizontal == null ? (isShowMenu ? R.layout.vit_list_airable_qobuz_album_menu : R.layout.vit_list_airable_qobuz_album_search) : R.layout.vit_list_airable_qobuz_album, parent, false);
            return new HolderAirableQobuzAlbums(isHorizontal, view, mListener);
        }
        if (EnumAirableQobuzType.PLAYLIST == mType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(isHorizontal == null ? R.layout.vit_list_airable_qobuz_playlist_search : R.layout.vit_list_airable_qobuz_playlist, parent, false);
            return new HolderAirableQobuzPlaylist(isHorizontal, view, mListener);
        }
        // Any type other than album or playlist falls through to artists. Here true and false pick
        // different rows (horizontal or vertical artist), while null uses the search artist row.
        View view = LayoutInflater.from(parent.getContext()).inflate(isHorizontal == null ? R.layout.vit_list_tidal_search_artist : (isHorizontal ? R.layout.vit_list_qobuz_artist_horizontal : R.layout.vit_list_qobuz_artist), parent, false);
        return new HolderAirableQobuzArtists(isHorizontal, view, mListener);
    }

    /**
     * 为每一个 Item 赋值
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InfoAirableItem info = mList.get(position);
        // Holders are told apart by class, not by view type, because every row in one adapter uses
        // the single layout fixed by mType.
        if (holder instanceof HolderAirableQobuzAlbums) {
            ((HolderAirableQobuzAlbums) holder).setInfo(info);
            return;
        }
        if (holder instanceof HolderAirableQobuzPlaylist) {
            ((HolderAirableQobuzPlaylist) holder).setInfo(info);
            return;
        }
        if (holder instanceof HolderAirableQobuzArtists) {
            ((HolderAirableQobuzArtists) holder).setInfo(info);
        }
    }

    @Override
    public int getItemCount() {
        int count = mList.size();
        // The null check guards the unboxing. For example, 20 entries in horizontal mode report 9,
        // while 20 entries with false or null report all 20.
        return isHorizontal != null && isHorizontal ? Math.min(9, count) : count;
    }

}

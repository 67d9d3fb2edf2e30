/*
 * Feeds a RecyclerView with album entries and turns row and play-button taps into song-info
 * callbacks. Several loaders fill or extend the shared mList from different JSON payloads, usually
 * stamping each album with a trace id and a parent type before insertion; replacing loaders clear
 * and call notifyDataSetChanged, appending ones call notifyItemRangeInserted. The line number
 * chosen at construction decides both the inflated layout and how each holder wires its views.
 * Holders keep the bound album so their click lambdas can copy its id, mid, title, trace id and
 * parent type into a new InfoQQSong and report it with code 400 for the row or 401 for the play
 * button.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQAlbum;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaDetail;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaShelvesItem;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecently;
import com.melvinix.orbiter.vit.qq.info.JsonQQSearch;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class AdapterQQAlbum extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared by every loader; an adapter position indexes directly into it.
     */
    protected final List<InfoQQAlbum> mList = new ArrayList<>();
    /**
     * Layout mode: negative selects the search layout, -2 also shows an arrow and the publish
     * time, and positive values fix the row width.
     */
    private int mLineNumber;

    protected final ListenerQQItemClick mListener;

    public AdapterQQAlbum(int line, ListenerQQItemClick listener) {
        mLineNumber = line;
        mListener = listener;
    }

    /**
     * Replaces all items, tagging each album with the given parent type; null data just empties
     * the list.
     */
    public void setData(EnumQQType type, ArrayList<InfoQQAlbum> data) {
        mList.clear();
        if (data != null) {
            for (InfoQQAlbum album : data) {
                album.setVitParentType(type);
                mList.add(album);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces items without tagging them, so albums keep whatever trace id and parent type they
     * already carry; data.getAlbums() must not be null, since addAll rejects null.
     */
    public void setDataNoLoop(JsonQQ data) {
        mList.clear();
        mList.addAll(data.getAlbums());
        notifyDataSetChanged();
    }

    /**
     * Returns whether another page may be fetched: true only if the payload reports has_more and
     * this page was non-empty, so an empty page stops paging even when has_more is set.
     */
    public boolean setData(JsonQQ data) {
        mList.clear();
        ArrayList<InfoQQAlbum> list = data.getAlbums();
        for (InfoQQAlbum album : list) {
            album.setPlayTraceId(data.getTraceId());
            album.setVitParentType(data.getVitType());
            mList.add(album);
        }
        notifyDataSetChanged();
        return data.isHas_more() && (!list.isEmpty());
    }

    /**
     * Appends the next page after the current end; with 20 rows present and 10 new albums, rows 20
     * to 29 are announced. The return value follows the same rule as setData(JsonQQ).
     */
    public boolean addData(JsonQQ data) {
        int start = mList.size();
        ArrayList<InfoQQAlbum> list = data.getAlbums();
        for (InfoQQAlbum album : list) {
            album.setPlayTraceId(data.getTraceId());
            album.setVitParentType(data.getVitType());
            mList.add(album);
        }
        notifyItemRangeInserted(start, list.size());
        return data.isHas_more() && (!list.isEmpty());
    }

    /**
     * Unlike the paged loaders, this returns true when the result page is empty, the opposite
     * sense of setData(JsonQQ).
     */
    public boolean setDataSearch(JsonQQSearch<InfoQQAlbum> data) {
        mList.clear();
        ArrayList<InfoQQAlbum> list = data.getList();
        for (InfoQQAlbum album : list) {
            album.setPlayTraceId(data.getTraceId());
            album.setVitParentType(EnumQQType.SEARCH);
            mList.add(album);
        }
        notifyDataSetChanged();
        return list.isEmpty();
    }

    /**
     * Appends search results tagged SEARCH; returns true when the appended page is empty.
     */
    public boolean addDataSearch(JsonQQSearch<InfoQQAlbum> data) {
        int start = mList.size();
        ArrayList<InfoQQAlbum> list = data.getList();
        for (InfoQQAlbum album : list) {
            album.setPlayTraceId(data.getTraceId());
            album.setVitParentType(EnumQQType.SEARCH);
            mList.add(album);
        }
        notifyItemRangeInserted(start, list.size());
        return list.isEmpty();
    }

    /**
     * Plain replace with no tagging; null empties the list.
     */
    public void setData(ArrayList<InfoQQAlbum> data) {
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without tagging; null is ignored and triggers no notification.
     */
    public void addData(ArrayList<InfoQQAlbum> data) {
        if (data != null) {
            int start = mList.size();
            mList.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * Replaces items with albums tagged RECENTLY; returns true when the list is empty.
     */
    public boolean setDataRecently(JsonQQRecently data) {
        mList.clear();
        ArrayList<InfoQQAlbum> list = data.getAlbum();
        for (InfoQQAlbum album : list) {
            album.setPlayTraceId(data.getTraceId());
            album.setVitParentType(EnumQQType.RECENTLY);
            mList.add(album);
        }
        notifyDataSetChanged();
        return list.isEmpty();
    }

    public String setDataArea(JsonQQAreaDetail data) {
        return setDataArea(data.getTraceId(), data.getItems());
    }

    /**
     * Entries without an album are skipped; the returned id is that of the last album added, or
     * null if none was, so three entries where only the first two carry albums return the second
     * album's id.
     */
    public String setDataArea(String traceId, ArrayList<JsonQQAreaShelvesItem> data) {
        mList.clear();
        InfoQQAlbum album;
        String lastId = null;
        for (JsonQQAreaShelvesItem item : data) {
            album = item.getAlbum();
            if (album != null) {
                album.setPlayTraceId(traceId);
                album.setVitParentType(EnumQQType.AREA_ALBUM);
                mList.add(album);
                lastId = album.getId();
            }
        }
        notifyDataSetChanged();
        return lastId;
    }

    /**
     * Appends area albums under the same skipping rule; with 10 rows present and 5 entries of
     * which 3 carry albums, rows 10 to 12 are announced and the third album's id is returned.
     */
    public String addDataArea(JsonQQAreaDetail data) {
        int start = mList.size();
        ArrayList<JsonQQAreaShelvesItem> list = data.getItems();
        InfoQQAlbum album;
        String lastId = null;
        for (JsonQQAreaShelvesItem item : list) {
            album = item.getAlbum();
            if (album != null) {
                album.setPlayTraceId(data.getTraceId());
                album.setVitParentType(EnumQQType.AREA_ALBUM);
                mList.add(album);
                lastId = album.getId();
            }
        }
        // Items without an album are skipped, so only the actually added count is reported
        notifyItemRangeInserted(start, mList.size() - start);
        return lastId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A negative mode picks the search row layout; zero or positive uses the standard row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLineNumber < 0 ? R.layout.vit_qq_list_item_search : R.layout.vit_qq_list_item, parent, false);
        // The holder receives the mode too because it finds and shows different child views per
        // mode.
        return new HolderQQAlbum(mLineNumber, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HolderQQAlbum.
        InfoQQAlbum album = mList.get(position);
        ((HolderQQAlbum) holder).setInfo(album);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Binds one album row; mArtist and mTime are assigned only in the mode that uses them, so
     * setInfo checks each for null.
     */
    public static class HolderQQAlbum extends RecyclerView.ViewHolder {

        private final ImageView mImage;
        private final TextView mTitle;
        private TextView mArtist;
        private TextView mTime;
        private final View mLine;

        /**
         * Album last bound to this holder; the click lambdas read it, so clicks depend on setInfo
         * having run first.
         */
        private InfoQQAlbum mInfo;

        HolderQQAlbum(int line, View view, ListenerQQItemClick listener) {
            super(view);
            mImage = view.findViewById(R.id.vit_image);
            mTitle = view.findViewById(R.id.vit_title);
            // A new InfoQQSong is built on each click, so listeners receive a copy of selected
            // fields rather than the bound album itself.
            view.setOnClickListener(v -> {
                InfoQQSong info = new InfoQQSong();
                info.setVitParentType2(mInfo.getVitParentType());
                info.setId(mInfo.getId());
                info.setMid(mInfo.getMid());
                info.setTitle(mInfo.getTitle());
                info.setPlayTraceId(mInfo.getPlayTraceId());
                listener.onItemClick(getLayoutPosition(), info, 400);
            });
            mLine = view.findViewById(R.id.vit_line);

            // Not every layout has a play button, so it is optional; its clicks use code 401 to
            // tell them apart from row clicks.
            View play = view.findViewById(R.id.vit_play);
            if (play != null) {
                play.setOnClickListener(v -> {
                    InfoQQSong info = new InfoQQSong();
                    info.setVitParentType2(mInfo.getVitParentType());
                    info.setId(mInfo.getId());
                    info.setMid(mInfo.getMid());
                    info.setTitle(mInfo.getTitle());
                    info.setPlayTraceId(mInfo.getPlayTraceId());
                    listener.onItemClick(getLayoutPosition(), info, 401);
                });
            }

            // Mode -2 reuses the artist view to show the publish time; every other mode shows the
            // artist, and positive modes also pin the row width.
            switch (line) {
                case -2:
                    View arrow = view.findViewById(R.id.vit_arrow);
                    arrow.setVisibility(View.VISIBLE);

                    // In this layout the artist view shows the publish time
                    mTime = view.findViewById(R.id.vit_artist);
                    mTime.setVisibility(View.VISIBLE);
                    break;
                default:
                    mArtist = view.findViewById(R.id.vit_artist);
                    mArtist.setVisibility(View.VISIBLE);

                    if (line > 0) {
                        // Replaces the params set by the inflater, fixing width at dp_140 and
                        // letting height wrap content.
                        view.setLayoutParams(new ViewGroup.LayoutParams((int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    break;
            }
        }

        @SuppressLint("SetTextI18n")
        void setInfo(InfoQQAlbum info) {
            mInfo = info;
            ToolImage.showQQImage(mImage, info.getImageUrl());
            mTitle.setText(info.getTitle());
            if (mArtist != null) {
                mArtist.setText(info.getArtistStr());
            }
            if (mTime != null) {
                mTime.setText(info.getPublicTime());
            }
            if (mLine != null) {
                // The divider is hidden on the first row, so lines appear only between rows.
                mLine.setVisibility(getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

}

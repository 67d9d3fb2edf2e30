/*
 * A RecyclerView adapter for a discover page. Position 0 is a fixed header with three buttons and
 * an error line. Every later position is one genre row, which shows a title and then either a
 * horizontal album list, a progress indicator or an error message. Genres arrive through setData
 * and are cleared by setFailed. Album results for all rows come later through setAlbum, as a map
 * keyed by genre prefix, and setInfo reads that map on each bind to pick the row's state. Row
 * titles are translated from a JSON asset read once in the constructor, using a column chosen from
 * the app language.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraAlbums;
import com.melvinix.orbiter.vit.info.InfoHraAlbum;
import com.melvinix.orbiter.vit.info.InfoHraAlbumsData;
import com.melvinix.orbiter.vit.info.InfoHraGenre;
import com.melvinix.orbiter.vit.listener.ListenerHraAlbumClick;
import com.melvinix.orbiter.vit.listener.ListenerHraHomeClick;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterQobuzDiscover extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEAD_TYPE = 0;
    private static final int LIST_TYPE = 1;
    private final List<InfoHraGenre> mList;
    /**
     * Album results keyed by genre prefix. setAlbum replaces the whole map, and a row whose prefix
     * has no entry is shown as still loading.
     */
    private HashMap<String, InfoHraAlbumsData> mapAlbums;
    private final ListenerHraHomeClick mListener;
    private final String titleTranslate;
    private final int hra_home_language;
    /**
     * Read only by the header; 0 together with a null message hides the header's error line.
     */
    private int errorCode;
    private String errorMsg;
    private final double headHeight;

    public AdapterQobuzDiscover(Context context, ListenerHraHomeClick listener) {
        mList = new ArrayList<>();
        mapAlbums = new HashMap<>();
        mListener = listener;
        titleTranslate = VitApplication.readAssets(context, "hra_home_translate.json");
        hra_home_language = getHraHomeLanguage(context);
        // Header height is a fixed fraction of the screen width; for example, a width of 1080
        // gives about 372.4, which the header holder truncates to 372 pixels.
        headHeight = (double) ToolSize.getScreenWidth() / 2.9;
    }

    // Maps the app language setting to the column index used in hra_home_translate.json
    private int getHraHomeLanguage(Context context) {
        // Worked mapping: 1 becomes 4, and 2, 3 and 4 become 1, 2 and 3. Any other value, such as
        // 0 or 5, is returned unchanged as the column index.
        int language = ToolLanguage.getLanguageCheck(context);
        if (language == 1)
            language = 4;
        else if (language <= 4 && language >= 2)
            language--;
        return language;
    }

    public void setData(List<InfoHraGenre> genres) {
        // Clearing the error state here makes the header hide its message on the next bind.
        errorCode = 0;
        errorMsg = null;
        mList.clear();
        mList.addAll(genres);
        notifyDataSetChanged();
    }

    public void setFailed(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
        // With the list cleared, only the header remains (getItemCount returns 1), so the header
        // carries the error text alone.
        mList.clear();
        notifyDataSetChanged();
    }

    public void setAlbum(int position, HashMap<String, InfoHraAlbumsData> map) {
        // Position is a genre index, so adding 1 skips the header row. Only that row is rebound
        // now; other rows pick up the new map when they are next bound.
        mapAlbums = map;
        notifyItemChanged(position + 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEAD_TYPE) {
            View view = inflater.inflate(R.layout.vit_list_hra_home_head, parent, false);
            return new HolderHraHomeHead(view, mListener, headHeight);
        }

        View view = inflater.inflate(R.layout.vit_list_hra_home_body, parent, false);
        return new HolderHraHome(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == LIST_TYPE) {
            // Subtract 1 because the header takes adapter position 0.
            InfoHraGenre info = mList.get(position - 1);
            ((HolderHraHome) holder).setInfo(info);
        } else
            ((AdapterQobuzDiscover.HolderHraHomeHead) holder).setFailed(errorCode, errorMsg);
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so the count is never below 1, even with no genres.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the position with HEAD_TYPE, whose value is 0, so only the first position gets
        // the header layout.
        if (position == HEAD_TYPE)
            return HEAD_TYPE;
        return LIST_TYPE;
    }

    private static class HolderHraHomeHead extends RecyclerView.ViewHolder {
        private final TextView failed;

        HolderHraHomeHead(View itemView, ListenerHraHomeClick listener, double headHeight) {
            super(itemView);
            View head = itemView.findViewById(R.id.vit_hra_home_head_layout);
            ViewGroup.LayoutParams layoutParams = head.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Casting to int drops the fractional pixels of the computed height.
            layoutParams.height = (int) headHeight;
            head.setLayoutParams(layoutParams);

            // Indices 0, 1 and 2 tell the listener which of the three header buttons was pressed.
            itemView.findViewById(R.id.vit_hra_home_my_playlist).setOnClickListener(v -> listener.headBtnClick(0));
            itemView.findViewById(R.id.vit_hra_home_my_albums).setOnClickListener(v -> listener.headBtnClick(1));
            itemView.findViewById(R.id.vit_hra_home_my_tracks).setOnClickListener(v -> listener.headBtnClick(2));
            failed = itemView.findViewById(R.id.vit_list_hra_home_failed);
        }

        void setFailed(int errorCode, String errorMsg) {
            // Both conditions are required: a nonzero code with an empty message still hides the
            // line.
            if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
                failed.setVisibility(View.VISIBLE);
                failed.setText(String.format(failed.getContext().getString(R.string.vit_hra_list_failed), errorMsg));
            } else
                failed.setVisibility(View.GONE);
        }
    }

    private class HolderHraHome extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RecyclerView recycler;
        private final TextView failed;
        private final View progress;
        private InfoHraGenre mInfo;
        private final AdapterHraAlbums mAdapter;

        HolderHraHome(View itemView, ListenerHraHomeClick listener) {
            super(itemView);
            title = itemView.findViewById(R.id.vit_item_hra_home_item_title);
            // Passes the bound genre's prefix and the displayed, already translated title.
            itemView.findViewById(R.id.vit_item_hra_home_item_more).setOnClickListener(v -> listener.moreBtnClick(mInfo.getPrefix(), title.getText().toString()));
            RecyclerView recycler = itemView.findViewById(R.id.vit_list_hra_home_recycler);
            this.recycler = recycler;
            failed = itemView.findViewById(R.id.vit_list_hra_home_failed);
            // Tapping the error text reports the genre index (layout position minus the header),
            // which matches the position argument that setAlbum expects.
            failed.setOnClickListener(v -> listener.albumFailed(getLayoutPosition() - 1, mInfo.getPrefix()));
            progress = itemView.findViewById(R.id.vit_progress);

            // The inner adapter's item and play-button clicks are forwarded unchanged, with their
            // position inside the horizontal album list.
            mAdapter = new AdapterHraAlbums(true, new ListenerHraAlbumClick() {
                @Override
                public void itemClick(int position, InfoHraAlbum info) {
                    listener.albumClick(position, info);
                }

                @Override
                public void playBtnClick(int position, InfoHraAlbum info) {
                    listener.albumPlay(position, info);
                }
            });

            LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext());
            // Albums scroll sideways inside each vertical genre row.
            lm.setOrientation(RecyclerView.HORIZONTAL);
            recycler.setLayoutManager(lm);
            recycler.setAdapter(mAdapter);
        }

        void setInfo(InfoHraGenre info) {
            mInfo = info;

            title.setText(translateName(info.getTitle()));
            final InfoHraAlbumsData mapData = mapAlbums.get(info.getPrefix());
            // State rules: a missing entry or state -1 shows progress, state 0 shows the album
            // list, and any other state shows the entry's message as an error.
            if (mapData == null || -1 == mapData.getState()) {
                recycler.setVisibility(View.GONE);
                failed.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
            } else {
                if (mapData.getState() == 0) {
                    failed.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    // The results are pushed into this row's own album adapter on every bind, so a
                    // recycled holder shows the new genre's albums.
                    mAdapter.setData(mapData.getResults());
                    progress.setVisibility(View.GONE);
                } else {
                    failed.setVisibility(View.VISIBLE);
                    failed.setText(String.format(failed.getContext().getString(R.string.vit_hra_list_failed), mapData.getMsg()));
                    recycler.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                }
            }
        }

        private String translateName(String name) {
            try {
                // Parses the translation text again on every call. The expected shape is an array
                // of objects, each mapping a title key to an array of translations indexed by
                // language column.
                JSONArray jsonArray = new JSONArray(titleTranslate);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has(name)) {
                        // The first object that contains the title wins. A column index past the
                        // end of the array throws JSONException, which falls through to the
                        // untranslated name.
                        return jsonObject.getJSONArray(name).getString(hra_home_language);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when no object has the title or parsing fails, so the raw title is shown.
            return name;
        }
    }
}

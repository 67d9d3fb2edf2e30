/*
 * Builds a home list with one fixed header row followed by one row per genre, each genre row
 * holding its own horizontal strip of album cards. setData fills the genres and clears any error,
 * setFailed empties them so the header can show the error, and setAlbum supplies album results
 * keyed by genre prefix and refreshes one row. Positions are offset by one for the header, so
 * genre index i sits at position i + 1. Header buttons, more buttons, album taps, album play
 * buttons and taps on a failed message all go to one home listener.
 */
package com.melvinix.orbiter.vit.adapter.hra;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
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

public class AdapterHraHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is always the header; every other position is a genre row.
     */
    private static final int HEAD_TYPE = 0;
    private static final int LIST_TYPE = 1;

    private final List<InfoHraGenre> mList = new ArrayList<>();

    private final String titleTranslate;
    private final ListenerHraHomeClick mListener;
    /**
     * Album results per genre, looked up by the genre's prefix; setAlbum replaces the whole map
     * rather than merging into it.
     */
    private HashMap<String, InfoHraAlbumsData> mapAlbums = new HashMap<>();
    private final int hra_home_language;

    /**
     * Header height in pixels, screen width divided by 2.9; a 1080 px wide screen gives about
     * 372.4, cut to 372 when applied.
     */
    private final double headHeight;
    /**
     * Zero means no error; set with the message by setFailed and reset by setData.
     */
    private int errorCode;
    private String errorMsg;

    public AdapterHraHome(Context context,ListenerHraHomeClick listener) {
        this.mListener = listener;
        this.titleTranslate = VitApplication.readAssets(context,"hra_home_translate.json");
        hra_home_language = getHraHomeLanguage(context);
        headHeight = ToolSize.getScreenWidth() / 2.9;
    }

    private int getHraHomeLanguage(Context context){
        return ToolLanguage.getLanguageCheck(context);
    }
    public void setData(List<InfoHraGenre> list){
        // Clears the error first so the header hides its message once data arrives.
        errorCode = 0; errorMsg = null;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public void setFailed(int errorCode, String errorMsg){
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        // Emptying the list leaves only the header row, which is where the error is shown.
        mList.clear();
        notifyDataSetChanged();
    }
    /**
     * position is a genre index, hence the + 1 to skip the header: index 0 refreshes adapter
     * position 1. The given map is kept as is, not copied.
     */
    public void setAlbum(int position,HashMap<String, InfoHraAlbumsData> map){
        this.mapAlbums = map;
        notifyItemChanged(position + 1);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEAD_TYPE){
            View view = inflater.inflate(R.layout.vit_list_hra_home_head, parent, false);
            return new HolderHraHomeHead(view,mListener,headHeight);
        }
        View view = inflater.inflate(R.layout.vit_list_hra_home_body, parent, false);
        return new HolderHraHome(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Genre rows read mList at position - 1; the header instead receives the current error
        // state.
        if (getItemViewType(position) == LIST_TYPE){
            ((HolderHraHome)holder).setInfo(mList.get(position -1));
        }else {
            ((HolderHraHomeHead)holder).setFailed(errorCode,errorMsg);
        }
    }

    @Override
    public int getItemCount() {
        //headView
        return mList.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return HEAD_TYPE;
        return LIST_TYPE;
    }
    private static class HolderHraHomeHead extends RecyclerView.ViewHolder{
        private final TextView failed;
        HolderHraHomeHead(View itemView, ListenerHraHomeClick listener, double headHeight) {
            super(itemView);
            View view = itemView.findViewById(R.id.vit_hra_home_head_layout);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The head layout is stretched to full width and given the computed height, so its
            // height follows screen width instead of the XML.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) headHeight;
            view.setLayoutParams(layoutParams);
            // Each header button sends a fixed index: 0 for the playlist button, 1 for albums, 2
            // for tracks.
            itemView.findViewById(R.id.vit_hra_home_my_playlist).setOnClickListener(v12 -> listener.headBtnClick(0));
            itemView.findViewById(R.id.vit_hra_home_my_albums).setOnClickListener(v1 -> listener.headBtnClick(1));
            itemView.findViewById(R.id.vit_hra_home_my_tracks).setOnClickListener(v13 -> listener.headBtnClick(2));

            failed = itemView.findViewById(R.id.vit_list_hra_home_failed);
        }
        void setFailed(int errorCode, String errorMsg){
            // The message shows only with both a nonzero code and a nonempty text; either missing
            // hides it.
            if (errorCode == 0 || TextUtils.isEmpty(errorMsg)){
                failed.setVisibility(View.GONE);
            }else {
                failed.setVisibility(View.VISIBLE);
                failed.setText(String.format(failed.getContext().getString(R.string.vit_hra_list_failed),errorMsg));
            }
        }
    }
    /**
     * Inner so binds can read mapAlbums and the translation settings; each holder keeps one nested
     * album adapter and refills it on every bind.
     */
    private class HolderHraHome extends RecyclerView.ViewHolder{
        private final TextView title;
        private final RecyclerView recycler;
        private final TextView failed;
        private final View progress;

        private final AdapterHraAlbums mAdapter;
        private InfoHraGenre mInfo;
        HolderHraHome(View itemView,ListenerHraHomeClick l) {
            super(itemView);
            title = itemView.findViewById(R.id.vit_item_hra_home_item_title);
            // Sends the genre prefix with the translated title as shown on screen, not the raw
            // title.
            itemView.findViewById(R.id.vit_item_hra_home_item_more).setOnClickListener(v -> l.moreBtnClick(mInfo.getPrefix(),title.getText().toString()));
            recycler = itemView.findViewById(R.id.vit_list_hra_home_recycler);
            failed = itemView.findViewById(R.id.vit_list_hra_home_failed);
            // Subtracts one for the header so the listener gets the genre index that setAlbum
            // takes back.
            failed.setOnClickListener(v -> l.albumFailed(getLayoutPosition() - 1,mInfo.getPrefix()));
            progress = itemView.findViewById(R.id.vit_progress);

            // Horizontal mode gives each card a fixed width inside the strip; both callbacks pass
            // straight to the home listener with the position inside the strip.
            mAdapter = new AdapterHraAlbums(true, new ListenerHraAlbumClick() {
                @Override
                public void itemClick(int layoutPosition, InfoHraAlbum album) {
                    l.albumClick(layoutPosition, album);
                }

                @Override
                public void playBtnClick(int layoutPosition, InfoHraAlbum album) {
                    l.albumPlay(layoutPosition, album);
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(mAdapter);
        }
        void setInfo(InfoHraGenre info){
            mInfo = info;
            title.setText(translateName(mInfo.getTitle()));

            InfoHraAlbumsData albumsData = mapAlbums.get(mInfo.getPrefix());
            // Three states per genre: no entry or state -1 shows the spinner, state 0 shows the
            // albums, and any other state shows the failure text with the result's message.
            if (albumsData == null || -1 == albumsData.getState()){
                recycler.setVisibility(View.GONE);
                failed.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
            }else if (albumsData.getState() == 0){
                failed.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                // Replaces whatever albums a previous genre left in this reused holder's adapter.
                mAdapter.setData(albumsData.getResults());
                progress.setVisibility(View.GONE);
            }else {
                failed.setVisibility(View.VISIBLE);
                failed.setText(String.format(failed.getContext().getString(R.string.vit_hra_list_failed),albumsData.getMsg()));
                recycler.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        }

        // 传入需判断的大写字符串得到其对应的国际化后的字符串
        private String translateName(String title) {
            // Returns the entry at the language index from the first asset object holding the
            // exact title; any JSON error, such as an index the array lacks, returns the raw
            // title. The asset is parsed again on every call.
            try {
                JSONArray jsonArray = new JSONArray(titleTranslate);
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has(title)){
                        return jsonObject.getJSONArray(title).getString(hra_home_language);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return title;
        }
    }
}

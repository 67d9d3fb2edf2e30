/*
 * Shows a mixed radio list of genre rows and station rows, choosing a layout and holder by the
 * item's class. The adapter keeps the playing station in mInfoStation and its id in playId.
 * Station rows compare their id with playId to highlight the playing one, and genre rows compare
 * their id with the station's two ids to show a running animation. setInfo, setPlayId and the
 * two-argument setData change this state and then redraw every row, since any row may gain or lose
 * the highlight. Clicks report the binding adapter position and the bound item.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.vit.info.InfoRadioBase;
import com.melvinix.orbiter.vit.info.InfoRadioGenre;
import com.melvinix.orbiter.vit.info.InfoRadioStation;
import com.melvinix.orbiter.vit.listener.ListenerRadioClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterRadio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<InfoRadioBase> mList = new ArrayList<>();
    private final ListenerRadioClick mListener;
    Context mContext;
    private String playId;
    /**
     * Items that are neither a genre nor a station get this type; they are inflated but never
     * bound.
     */
    private static final int ERROR_TYPE = -1;
    private static final int GENRE_TYPE=0;
    private static final int STATION_TYPE=1;
    public AdapterRadio(Context context, ListenerRadioClick listener) {
        mListener = listener;
        mContext = context;
    }

    public void setData(List<InfoRadioBase> list) {
        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        InfoRadioBase info = mList.get(position);
        // Genre is checked first, so an item that is an instance of both classes is treated as a
        // genre.
        return info instanceof InfoRadioGenre ? GENRE_TYPE : info instanceof InfoRadioStation ? STATION_TYPE : ERROR_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == GENRE_TYPE) {
            View view = inflater.inflate(R.layout.vit_list_radio_classify, parent, false);
            return new HolderRadio(view, mListener);
        }else if (viewType == STATION_TYPE) {
            View view = inflater.inflate(R.layout.vit_list_radio_station, parent, false);
            return new StationHolderRadio(view, mListener);
        } else if (viewType == ERROR_TYPE) {
            View view = inflater.inflate(R.layout.vit_list_radio_station, parent, false);
            return new HolderRadio(view, mListener);
        }
        return new HolderRadio(null,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InfoRadioBase mInfoRadioBase = mList.get(position);
        // Items of any other type fall through without a setInfo call, so their holder keeps
        // whatever it showed before.
        if (mInfoRadioBase instanceof InfoRadioGenre){
            ((HolderRadio) holder).setInfo(mInfoRadioBase);
        }else if (mInfoRadioBase instanceof InfoRadioStation){
            ((StationHolderRadio) holder).setInfo((InfoRadioStation)mInfoRadioBase);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public String getPlayId() {
        return playId;
    }
    /**
     * Passing null also clears mInfoStation, which turns off the genre animation as well as the
     * station highlight.
     */
    public void setPlayId(String playId) {
        this.playId = playId;
        if (playId == null){
            mInfoStation =null;
        }
        notifyDataSetChanged();
    }

    /**
     * The station currently playing; a genre row whose id matches its getId1 or getId2 shows the
     * playing animation.
     */
    InfoRadioStation mInfoStation;

    class StationHolderRadio extends RecyclerView.ViewHolder {
        private final TextView name, genre, br,ct;
        private InfoRadioStation mInfo;
        StationHolderRadio(View itemView, ListenerRadioClick listener) {
            super(itemView);
            name = itemView.findViewById(R.id.vit_radio_station_name);
            genre = itemView.findViewById(R.id.vit_radio_station_genre);
            br = itemView.findViewById(R.id.vit_radio_station_br);
            itemView.setOnClickListener(v -> listener.itemClick(getBindingAdapterPosition(), mInfo));
            ct = itemView.findViewById(R.id.vit_radio_station_ct);
        }

        void setInfo(InfoRadioStation info){
            mInfo = info;
            name.setText(mInfo.getName());
            genre.setText(mInfo.getGenre());

            // The bitrate is shown with a "Kbps" suffix, so 128 becomes "128Kbps".
            br.setText(mInfo.getBr() +"Kbps");
            // An empty ct line is hidden so it takes no space, and it is shown again when a
            // recycled holder binds a station that has one.
            if (!TextUtils.isEmpty(mInfo.getCt())) {
                ct.setText(mInfo.getCt());
                ct.setVisibility(View.VISIBLE);
            }else{
                ct.setVisibility(View.GONE);
            }
            // Both branches set the text color and the background, so a recycled holder never
            // keeps the highlight of a row it showed earlier.
            if (TextUtils.equals(info.getId(), playId)) {
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            } else {
                name.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                itemView.setBackgroundResource(0);
            }
        }
    }

    class HolderRadio extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView playName;
        private final ImageView image;
        private final ImageView aniImage;
        /**
         * Kept on the holder so that, when it is rebound to a genre that is not playing, the
         * animation it started earlier can be stopped.
         */
        AnimationDrawable animationDrawable;
        private View linlayout;
        private InfoRadioBase mInfo;
        HolderRadio(View itemView, ListenerRadioClick listener) {
            super(itemView);
            name = itemView.findViewById(R.id.vit_radio_name);
            playName = itemView.findViewById(R.id.vit_radio_name_play);
            image = itemView.findViewById(R.id.vit_radio_image);
            aniImage = itemView.findViewById(R.id.vit_radio_animation);
            linlayout = itemView.findViewById(R.id.vit_radio_animation_ll);

            itemView.setOnClickListener(v -> listener.itemClick(getBindingAdapterPosition(), mInfo));
        }

        void setInfo(InfoRadioBase info){
            mInfo = info;
            name.setText(mInfo.getNameTranslate());
            playName.setText(mInfo.getNameTranslate());
            // A genre matches when its id equals either id of the playing station; the animated
            // layout then replaces the plain name text.
            if(mInfoStation !=null && (TextUtils.equals(mInfoStation.getId1(),info.getId())||(TextUtils.equals(mInfoStation.getId2(),info.getId())))) {
                linlayout.setVisibility(View.VISIBLE);
                 animationDrawable = (AnimationDrawable) aniImage.getBackground();
                animationDrawable.start();
                name.setVisibility(View.GONE);
                LogUtil.d("m i n f:"+mInfoStation.toString());
            }else {
                if (animationDrawable != null){
                    animationDrawable.stop();
                }
                linlayout.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);
            }
            // Glide shows the default radio drawable until the logo loads, and loading into the
            // same ImageView replaces the request made for the holder's previous item.
            Glide.with(mContext).load(mInfo.logo).placeholder(R.drawable.vit_radio_default).into(image);
        }
    }




    /**
     * A null station also clears playId, so no station row stays highlighted and no genre
     * animates.
     */
    public void setInfo(InfoRadioStation mInfoStation) {
        if (mInfoStation ==null){
            this.playId = null;
        }else{
            this.playId = mInfoStation.getId();
        }
        this.mInfoStation = mInfoStation;
        this.notifyDataSetChanged();
    }

    /**
     * A null info leaves the current playing state as it is and only replaces the list; a non-null
     * info updates both playId and mInfoStation first.
     */
    public void setData(List<InfoRadioBase> list, InfoRadioStation info) {
        if (info != null){
            this.playId = info.getId();
            mInfoStation = info;
        }
        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }
}

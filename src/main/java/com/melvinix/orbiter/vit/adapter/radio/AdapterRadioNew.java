/*
 * RecyclerView adapter for radio station lists; the EnumRadio type fixed at construction picks
 * every row's layout and holder. Classify rows use HolderRadioClassify with a translation table
 * read from assets, and all other types use HolderRadio. The adapter keeps its own copy of the
 * station list, a list of favourite ids and the station now playing. The setData overloads store
 * these and then refresh the whole list, returning whether the list is empty. setPlayNow,
 * collectChange, setInfo and removeInfo update rows in place afterwards.
 */
package com.melvinix.orbiter.vit.adapter.radio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.listener.ListenerRadioClick2;
import com.melvinix.orbiter.vit.tools.EnumRadio;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

import java.util.ArrayList;

public class AdapterRadioNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setData clears and refills this list, so the caller's list is copied; the InfoRadio objects
     * inside are shared, and collectChange changes them directly.
     */
    private final ArrayList<InfoRadio> mList = new ArrayList<>();
    /**
     * Ids of favourite stations. HolderRadio reads this only for Search rows whose own collect
     * flag is still null.
     */
    private final ArrayList<String> mCollectList = new ArrayList<>();
    private final EnumRadio mType;
    private InfoRadio mPlayNow;
    private final ListenerRadioClick2 mListener;

    /**
     * Raw JSON text of the name translation table. It is null unless a non-null context was given
     * and the type is Classify.
     */
    public String mLanguageTranslate;
    /**
     * Column index into each translation array. It stays 0 when no table was loaded, but holders
     * then skip translation because mLanguageTranslate is null.
     */
    private int mLanguageCheck;

    /**
     * Passes no context, so no translation table is loaded even for Classify lists and category
     * names show as they are.
     */
    public AdapterRadioNew(EnumRadio type, ListenerRadioClick2 listener) {
        this(null, type, listener);
    }

    public AdapterRadioNew(Context context, EnumRadio type, ListenerRadioClick2 listener) {
        mType = type;
        mListener = listener;

        if (context != null && EnumRadio.Classify == mType) {
            mLanguageTranslate = VitApplication.readAssets(context, "internal_radio_translate.json");
            mLanguageCheck = getLanguageCheck(context);
        }
    }

    /**
     * collectList must not be null. Favourites and now-playing are stored before setData(json) so
     * that its full refresh already draws them.
     */
    public boolean setData(JsonRadio json, InfoRadio playNow, ArrayList<String> collectList) {
        mCollectList.clear();
        mCollectList.addAll(collectList);
        mPlayNow = playNow;
        return setData(json);
    }

    /**
     * json and its list must not be null. Returns true when no stations arrived.
     */
    public boolean setData(JsonRadio json) {
        ArrayList<InfoRadio> list = json.getList();
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
        return list.isEmpty();
    }

    public boolean setData(JsonRadio json, InfoRadio playNow) {
        mPlayNow = playNow;
        return setData(json);
    }

    /**
     * Compares references, so a different object with the same id still triggers a full refresh,
     * while passing the same object does nothing.
     */
    public void setPlayNow(InfoRadio playNow) {
        if (playNow != mPlayNow) {
            mPlayNow = playNow;
            notifyDataSetChanged();
        }
    }

    /**
     * Matches stations by id, copies the collect flag onto the stored entry and redraws only the
     * first match; if no id matches, nothing happens.
     */
    public void collectChange(InfoRadio info) {
        InfoRadio data;
        for (int i = 0; i < mList.size(); i++) {
            data = mList.get(i);
            if (TextUtils.equals(data.getId(), info.getId())) {
                data.setCollect(info.getCollect());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * An out-of-range position throws inside mList.set and is swallowed, so no notify is sent.
     */
    public void setInfo(int position, InfoRadio info) {
        try {
            mList.set(position, info);
            notifyItemChanged(position);
        } catch (Exception ignor) {
        }
    }

    /**
     * Same rule as setInfo: a bad position is ignored and no removal is notified.
     */
    public void removeInfo(int position) {
        try {
            mList.remove(position);
            notifyItemRemoved(position);
        } catch (Exception ignor) {
        }
    }

    public InfoRadio getPlayNow() {
        return mPlayNow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // viewType is ignored; the layout depends only on mType, so every row in one adapter uses
        // the same holder class.
        if (EnumRadio.Classify == mType) {
            view = inflater.inflate(R.layout.vit_list_radio_classify, parent, false);
            return new HolderRadioClassify(view, mLanguageTranslate, mLanguageCheck, mListener);
        } else {
            int layout;
            if (EnumRadio.MyRadio == mType) {
                layout = R.layout.vit_list_radio_user;
            } else {
                // Types other than Classify and MyRadio, such as Search, choose between two
                // official layouts by VitApplication.isRadioNew() when the holder is created.
                layout = VitApplication.isRadioNew() ? R.layout.vit_list_radio_official : R.layout.vit_list_radio_official_old;
            }
            view = inflater.inflate(layout, parent, false);
            return new HolderRadio(view, mType, mListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below matches onCreateViewHolder because both branch on the same final mType.
        InfoRadio info = mList.get(position);

        if (EnumRadio.Classify == mType) {
            ((HolderRadioClassify) holder).setInfo(info, mPlayNow);
        } else {
            ((HolderRadio) holder).setInfo(info, mPlayNow, mCollectList);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private int getLanguageCheck(Context context) {
        return ToolLanguage.getLanguageCheck(context);
    }
}

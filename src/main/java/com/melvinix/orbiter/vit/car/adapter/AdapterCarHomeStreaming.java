/*
 * Grid adapter for streaming-service tiles, kept in mList. Three setData variants fill it. The
 * first drops null and RADIO entries. The second also keeps only services whose names are in a
 * given set and marks them shown. The third rebuilds the current list, adding or removing one
 * toggled service. The two boolean variants return whether the result is empty, so a caller can
 * show an empty state. addSony and addItem insert single tiles with positional notifications.
 */
package com.melvinix.orbiter.vit.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.car.listener.ListenerCarHome;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumStreaming;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Streaming home page list operation
 *
 */
public class AdapterCarHomeStreaming extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<EnumStreaming> mList = new ArrayList<>();
    protected final ListenerCarHome mListener;

    public AdapterCarHomeStreaming(ListenerCarHome listener) {
        mListener = listener;
    }

    /**
     * Keeps the incoming order, skipping null entries and any whose main type is RADIO.
     */
    public void setData(ArrayList<EnumStreaming> list) {
        mList.clear();
        if (list != null) {
            for (EnumStreaming streaming : list) {
                if(streaming == null)
                    continue;

                EnumMain main = streaming.getEnumMain();
                if(EnumMain.RADIO == main)
                    continue;

                mList.add(streaming);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Filters like the one-argument version, then keeps only services whose enum name is in
     * streamingStr. For example, list [QQ, SONY] with set {"SONY"} leaves [SONY] and returns
     * false.
     */
    public boolean setData(ArrayList<EnumStreaming> list, Set<String> streamingStr) {
        mList.clear();
        // Any null or empty input clears the grid and reports empty.
        if (list == null || list.isEmpty() || streamingStr == null || streamingStr.isEmpty()) {
            notifyDataSetChanged();
            return true;
        }

        for (EnumStreaming streaming : list) {
            if(streaming == null)
                continue;

            EnumMain main = streaming.getEnumMain();
            if(EnumMain.RADIO == main)
                continue;

            if(streamingStr != null && streamingStr.contains(streaming.name())){
                // setShow changes the enum constant itself, so the shown flag is visible wherever
                // that constant is used.
                streaming.setShow(true);
                mList.add(streaming);
            }
        }
        notifyDataSetChanged();

        return mList.isEmpty();
    }

    /**
     * Returns true when the rebuilt list is empty.
     */
    public boolean setData(ArrayList<EnumStreaming> listAll, EnumStreaming streamingAdd) {
        // Copied first because mList is cleared next, yet membership in the old list decides what
        // survives.
        List<EnumStreaming> listOld = new ArrayList<>(mList);
        mList.clear();
        if (listAll == null || listAll.isEmpty()) {
            notifyDataSetChanged();
            return true;
        }

        // The result follows listAll's order. Old entries stay unless the entry is streamingAdd
        // with its show flag off. A new entry is added only if it is streamingAdd with the flag
        // on. For example, old [A, B] and listAll [A, B, C]: adding shown C gives [A, B, C], while
        // hiding B gives [A].
        for (EnumStreaming streaming : listAll) {
            if(streaming == null)
                continue;

            if(listOld.contains(streaming)){
                if(streaming == streamingAdd && !streamingAdd.isShow()){
                    continue;
                }

                mList.add(streaming);
            } else if(streaming == streamingAdd && streamingAdd.isShow()){
                mList.add(streaming);
            }
        }
        notifyDataSetChanged();

        return mList.isEmpty();
    }

    /**
     * Unlike the local adapter, there is no duplicate check here, and index must be between 0 and
     * the size.
     */
    public void addItem(int index, EnumStreaming info) {
        mList.add(index, info);
        notifyItemInserted(index);
    }

    /**
     * SONY goes first, or second when QQ leads. For example, [QQ, X] becomes [QQ, SONY, X]. A list
     * that already holds SONY is left as is.
     */
    public void addSony() {
        if (mList.contains(EnumStreaming.SONY)) {
            return;
        }

        int index = 0;
        if (!mList.isEmpty()) {
            if (EnumStreaming.QQ == mList.get(0)) {
                index = 1;
            }
        }
        mList.add(index, EnumStreaming.SONY);
        notifyItemInserted(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.vit_car_list_home_streaming, parent, false);
        return new HolderCarHomeStreaming(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EnumStreaming info = mList.get(position);
        ((HolderCarHomeStreaming) holder).setInfo(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderCarHomeStreaming extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mTitle;

        HolderCarHomeStreaming(@NonNull View view, ListenerCarHome listener) {
            super(view);
            mImage = view.findViewById(R.id.vit_image);
            mTitle = view.findViewById(R.id.vit_title);
            // Position is read at click time; mInfo is the entry from the latest bind.
            view.setOnClickListener(v -> listener.btnClick(getLayoutPosition(),
                    mInfo.getEnumMain(), mInfo.getTitle()));
        }

        private EnumStreaming mInfo;

        void setInfo(EnumStreaming info) {
            mInfo = info;
            mImage.setImageResource(info.getDrawableCar());
            mTitle.setText(info.getTitle());
        }
    }
}

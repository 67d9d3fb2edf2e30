/*
 * Grid adapter that shows a list of EnumCar entries as image-and-title tiles. A click forwards the
 * entry's main enum and title to ListenerCarHome. mList is the only data source for counts and
 * binding. Each mutator changes it and then sends the matching notify call, so the RecyclerView's
 * positions stay in step with the list.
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
import com.melvinix.orbiter.vit.tools.EnumCar;

import java.util.ArrayList;
import java.util.List;

/**
 * Local、MU home page list operation
 *
 */
public class AdapterCarHomeLocal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<EnumCar> mList = new ArrayList<>();
    protected final ListenerCarHome mListener;

    public AdapterCarHomeLocal(ListenerCarHome listener) {
        mListener = listener;
    }

    /**
     * Replaces the whole list; a null argument leaves it empty, and a full refresh is signalled.
     */
    public void setData(ArrayList<EnumCar> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Duplicates are ignored. index must lie between 0 and the current size, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(int index, EnumCar car) {
        if (mList.contains(car)) {
            return;
        }

        mList.add(index, car);
        notifyItemInserted(index);
    }

    /**
     * Inserts SDB_FORMAT just before the last entry, so the last tile stays last. For example,
     * with eight entries, index is 7. An empty list is skipped because the index would be -1.
     */
    public void addItemSdbFormat() {
        EnumCar car = EnumCar.SDB_FORMAT;
        if (mList.isEmpty() || mList.contains(car)) {
            return;
        }

        int index = mList.size() - 1;
        mList.add(index, car);
        notifyItemInserted(index);
    }

    public void removeItem(EnumCar car) {
        // The position is taken before removal so notifyItemRemoved gets the old slot; an absent
        // entry is a no-op.
        int index = mList.indexOf(car);
        if (index < 0) {
            return;
        }

        mList.remove(car);
        notifyItemRemoved(index);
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
        EnumCar info = mList.get(position);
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
            // getLayoutPosition is read at click time; mInfo is the entry set by the latest
            // setInfo call.
            view.setOnClickListener(v -> listener.btnClick(getLayoutPosition(),
                    mInfo.getEnumMain(), mInfo.getTitle()));
        }

        private EnumCar mInfo;

        void setInfo(EnumCar info) {
            mInfo = info;
            mImage.setImageResource(info.getDrawableCar());
            mTitle.setText(info.getTitle());
        }
    }
}

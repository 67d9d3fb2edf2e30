/*
 * Shows a list of strings as rows and gives the listener only the layout position of a clicked
 * row; the title text is not passed on.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerItemClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterSettingsDac extends RecyclerView.Adapter<AdapterSettingsDac.HolderDac> {
    private final List<String> mList;
    private final ListenerItemClick mListener;

    /**
     * The given list is used directly, so changes the caller makes to it show up the next time
     * rows are counted or bound.
     */
    public AdapterSettingsDac(List<String> list, ListenerItemClick listener){
        mList = list;
        mListener = listener;
    }

    /**
     * The array's elements are copied into a new ArrayList, so later writes to the array do not
     * change the rows.
     */
    public AdapterSettingsDac(String[] items, ListenerItemClick listener) {
        mList = new ArrayList<>();
        mList.addAll(Arrays.asList(items));
        mListener = listener;
    }

    @NonNull
    @Override
    public HolderDac onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.vit_list_settings_dac, parent,false);
        return new HolderDac(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderDac holder, int position) {
        holder.setTitle(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HolderDac extends RecyclerView.ViewHolder{
        private final TextView textTitle;

        HolderDac(View view, ListenerItemClick listener) {
            super(view);
             textTitle = view.findViewById(R.id.vit_list_devices_language_title);
            view.setOnClickListener(v ->{
                        // Rows map one to one onto mList, so this position is also the index of
                        // the clicked string.
                        listener.itemClick(getLayoutPosition());
                    }
            );
        }

        void setTitle(String title){
            textTitle.setText(title);
        }
    }
}

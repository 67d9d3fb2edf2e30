/*
 * Shows one button per InfoAmazonErrorOptions, labelled with the option's label, and reports a tap
 * as the row position plus the option. The adapter keeps the list it is given as its own, so later
 * changes to that list show up after the caller notifies the adapter.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonErrorOptions;
import com.melvinix.orbiter.vit.listener.ListenerVitItemClick;

import java.util.ArrayList;

public class AdapterErrorBtn extends RecyclerView.Adapter<AdapterErrorBtn.HolderErrorBtn> {

    private final ArrayList<InfoAmazonErrorOptions> mList;
    private final ListenerVitItemClick<InfoAmazonErrorOptions> mListener;

    public AdapterErrorBtn(ArrayList<InfoAmazonErrorOptions> list, ListenerVitItemClick<InfoAmazonErrorOptions> listener) {
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public HolderErrorBtn onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_amazon_error_btn, parent, false);
        return new HolderErrorBtn(inflate, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderErrorBtn holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderErrorBtn extends RecyclerView.ViewHolder {


        private final TextView textTitle;
        private InfoAmazonErrorOptions mInfo;

        HolderErrorBtn(@NonNull View view, ListenerVitItemClick<InfoAmazonErrorOptions> listener) {
            super(view);
            textTitle = view.findViewById(R.id.vit_dialog_error_btn);

            // Position and option are read at click time, so they match the item the recycled
            // holder was last bound to.
            view.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        /**
         * info must be non-null because its label is read at once.
         */
        void setInfo(InfoAmazonErrorOptions info) {
            this.mInfo = info;
            textTitle.setText(info.getLabel());
        }
    }

}

/*
 * Shows Qobuz genres as a multi-select list whose selection is a list of genre ids held by the
 * adapter. The two-list setData replaces both the genres and the selection, while the one-list
 * form replaces only the selection. A row tap toggles its id in that shared list, updates the
 * row's check image and background at once, and reports the position, id and new state to
 * ListenerGenresSelect.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzFragment;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzGenres;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzGenres extends RecyclerView.Adapter<AdapterQobuzGenres.HolderGenre> {
    private final ArrayList<InfoQobuzGenres> mList = new ArrayList<>();
    /**
     * Ids of the selected genres; rows test membership by id, so the order of mList does not
     * affect selection.
     */
    private final ArrayList<String> mListSelect = new ArrayList<>();
    private final ListenerGenresSelect mListener;

    public AdapterQobuzGenres(Context context, @NonNull ListenerGenresSelect listener) {
        mListener = listener;
    }

    public void setData(List<InfoQobuzGenres> data, List<String> list) {
        mList.clear();
        mList.addAll(data);

        mListSelect.clear();
        mListSelect.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<String> list) {
        mListSelect.clear();
        mListSelect.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderGenre onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.vit_list_qobuz_genres,
                parent,
                false);
        return new HolderGenre(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderGenre holder, int position) {
        holder.setInfo(mListSelect, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * An inner, non-static class, because the click handler edits the adapter's mListSelect
     * directly.
     */
    class HolderGenre extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private String mId;


        HolderGenre(View itemView, @NonNull ListenerGenresSelect listener) {
            super(itemView);
            image = itemView.findViewById(R.id.vit_qobuz_genres_image);
            title = itemView.findViewById(R.id.vit_qobuz_genres_text);


            itemView.setOnClickListener(v -> {
                boolean isSelect;

                // Toggles without notifying the adapter, so only this row's views change;
                // remove(mId) takes out one occurrence of the id string.
                if (mListSelect.contains(mId)) {
                    isSelect = false;
                    mListSelect.remove(mId);
                    image.setImageResource(R.mipmap.vit_qobuz_select_off);
                    itemView.setBackgroundResource(0);
                } else {
                    isSelect = true;
                    mListSelect.add(mId);
                    image.setImageResource(R.mipmap.vit_qobuz_select_on);
                    itemView.setBackgroundResource(R.color.vItemBgSelect);
                }

                listener.select(getLayoutPosition(), mId, isSelect);
            });

        }

        /**
         * The row's appearance comes from the selection at bind time: selected rows get the on
         * image and the vItemBgSelect color, and other rows get the off image and background
         * resource 0.
         */
        void setInfo(ArrayList<String> ids, InfoQobuzGenres info) {
            mId = info.getId();
            boolean isSelect = ids.contains(mId);

            image.setImageResource(isSelect ? R.mipmap.vit_qobuz_select_on
                    : R.mipmap.vit_qobuz_select_off);

            String name = VitQobuzFragment.getGenreName(info.getId(), info.getName());
            title.setText(name);

            itemView.setBackgroundResource(isSelect ? R.color.vItemBgSelect
                    : 0);
        }
    }

    /**
     * Called after every tap, with isSelect true when the id was just added and false when it was
     * removed.
     */
    public interface ListenerGenresSelect {
        void select(int position, String id, boolean isSelect);
    }

}

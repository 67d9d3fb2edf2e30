/*
 * Shows Qobuz genres as a checkable list. Each selection flag lives on its InfoQobuzGenre object
 * rather than in the adapter. A row click flips the flag in the holder, and the adapter's callback
 * then redraws that row and passes the change to the outer ListenerGenresSelect. setSelectAll sets
 * every flag at once, and the getters collect the selected genres, ids or names in list order.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableQobuzGenres extends RecyclerView.Adapter<AdapterAirableQobuzGenres.HolderGenre> {
    private final ArrayList<InfoQobuzGenre> mList = new ArrayList<>();
    private final ListenerGenresSelect mListener;

    public AdapterAirableQobuzGenres(ListenerGenresSelect listener) {
        this.mListener = listener;
    }

    /**
     * The list must not be null. The adapter keeps the caller's genre objects, so flags changed
     * here are seen through those same objects.
     */
    public void setData(List<InfoQobuzGenre> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every genre and redraws each row on its own.
     */
    public void setSelectAll(boolean select) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(select);
            notifyItemChanged(i);
        }
    }

    /**
     * Selected genres in list order; getSelectId and getSelectTitle build matching lists with the
     * same filter.
     */
    public ArrayList<InfoQobuzGenre> getSelect() {
        ArrayList<InfoQobuzGenre> result = new ArrayList<>();
        for (InfoQobuzGenre genre : mList) if (genre.isSelect()) result.add(genre);
        return result;
    }

    public ArrayList<String> getSelectId() {
        ArrayList<String> result = new ArrayList<>();
        for (InfoQobuzGenre genre : mList) if (genre.isSelect()) result.add(genre.getId());
        return result;
    }

    public ArrayList<String> getSelectTitle() {
        ArrayList<String> result = new ArrayList<>();
        for (InfoQobuzGenre genre : mList) if (genre.isSelect()) result.add(genre.getName());
        return result;
    }

    @NonNull
    @Override
    public HolderGenre onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_qobuz_genres, parent, false);
        // Runs after the holder has flipped the flag: it redraws the row, then forwards the
        // position and genre to the outer listener.
        return new HolderGenre(view, (pos, data) -> {
            notifyItemChanged(pos);
            mListener.select(pos, data);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull HolderGenre holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HolderGenre extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private InfoQobuzGenre mInfo;

        HolderGenre(@NonNull View itemView, ListenerGenresSelect listener) {
            super(itemView);
            image = itemView.findViewById(R.id.vit_qobuz_genres_image);
            title = itemView.findViewById(R.id.vit_qobuz_genres_text);
            // Flips the flag of the genre bound last before reporting the click, so the data
            // object holds the selection.
            itemView.setOnClickListener(v -> {
                mInfo.setSelect(!mInfo.isSelect());
                listener.select(getLayoutPosition(), mInfo);
            });
        }

        void setInfo(InfoQobuzGenre data) {
            mInfo = data;
            title.setText(data.getName());
            boolean select = data.isSelect();
            image.setImageResource(select ? R.mipmap.vit_qobuz_select_on : R.mipmap.vit_qobuz_select_off);
            // A background resource of 0 clears the background on unselected rows.
            itemView.setBackgroundResource(select ? R.color.vItemBgSelect : 0);
        }
    }

    public interface ListenerGenresSelect {
        void select(int pos, InfoQobuzGenre data);
    }
}

/*
 * Shows streaming services as rows with an icon, a title and a check icon, where the checked state
 * lives on each enum constant rather than in a separate set. Tapping anywhere on a row flips the
 * constant's flag, updates the icon and passes the item to the listener. setMultipleAll checks or
 * clears every row at once and returns the matching name set, while addSony and addStreaming
 * change the list as in the show/hide adapter.
 */
package com.melvinix.orbiter.vit.adapter.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerVitItemClick;
import com.melvinix.orbiter.vit.tools.EnumStreaming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdapterStreamingShow2 extends RecyclerView.Adapter<AdapterStreamingShow2.HolderStreamingShow> {

    private final ArrayList<EnumStreaming> mList;
    private final ListenerVitItemClick<EnumStreaming> mListener;

    public AdapterStreamingShow2(ArrayList<EnumStreaming> list, ListenerVitItemClick<EnumStreaming> listener) {
        mList = list;
        mListener = listener;
    }

    @NonNull
    public Set<String> setMultipleAll(boolean check) {
        Set<String> menuShow = new HashSet<>();
        for (int i = 0, size = mList.size(); i < size; i++) {
            EnumStreaming streaming = mList.get(i);
            if (check) {
                menuShow.add(streaming.name());
            }
            if (check != streaming.isShow()) {
                streaming.setShow(check);
                notifyItemChanged(i);
            }
        }
        return menuShow;
    }

    public void addSony() {
        if (!mList.contains(EnumStreaming.SONY)) {
            int position = 0;
            // SONY goes to index 1 when QQ leads the list, else to index 0; nothing happens if
            // SONY is already present.
            if (!mList.isEmpty() && EnumStreaming.QQ == mList.get(0)) {
                position = 1;
            }
            mList.add(position, EnumStreaming.SONY);
            notifyItemInserted(position);
        }
    }

    /**
     * Nulls are skipped; a service is added only when absent and removed when its flag is false,
     * then the list is sorted by enum declaration order, which can move SONY from where addSony
     * put it, and every row is refreshed.
     */
    public void addStreaming(EnumStreaming oneS, boolean add1, EnumStreaming twoS, boolean add2) {
        if (null != oneS) {
            if (add1) {
                if (!mList.contains(oneS)) {
                    mList.add(oneS);
                }
            } else {
                mList.remove(oneS);
            }
        }
        if (null != twoS) {
            if (add2) {
                if (!mList.contains(twoS)) {
                    mList.add(twoS);
                }
            } else {
                mList.remove(twoS);
            }
        }
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderStreamingShow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_streaming_show2, parent, false);
        return new HolderStreamingShow(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderStreamingShow holder, int position) {
        // Unlike the show/hide adapter, binding reads the flag straight from the enum, so toggles
        // persist across rebinds.
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderStreamingShow extends RecyclerView.ViewHolder {
        private EnumStreaming mStreaming;
        private final ImageView mImage;
        private final TextView mTitle;
        private final ImageView mCheck;

        HolderStreamingShow(@NonNull View itemView, ListenerVitItemClick<EnumStreaming> listener) {
            super(itemView);
            mCheck = itemView.findViewById(R.id.vit_streaming_show_check);
            mImage = itemView.findViewById(R.id.vit_streaming_show_image);
            mTitle = itemView.findViewById(R.id.vit_streaming_show_title);
            // The whole row acts as the toggle; the icon is chosen from the old value, so a
            // checked row turns unchecked.
            itemView.setOnClickListener(v -> {
                boolean isShow = mStreaming.isShow();
                mStreaming.setShow(!isShow);
                mCheck.setImageResource(isShow ? R.mipmap.vit_streaming_show_unchecked : R.mipmap.vit_streaming_show_check);
                listener.itemClick(getLayoutPosition(), mStreaming);
            });
        }

        void setInfo(EnumStreaming item) {
            mStreaming = item;
            mTitle.setText(mStreaming.getTitle());
            // These services keep their icon's own colours, and all others are tinted with
            // vItemText. The filter is set on every bind because holders are reused.
            if (mStreaming == EnumStreaming.QQ || mStreaming == EnumStreaming.SONY ||
                    mStreaming == EnumStreaming.QOBUZ || mStreaming == EnumStreaming.QOBUZ_AIRABLE ||
                    mStreaming == EnumStreaming.HRA || mStreaming == EnumStreaming.QPLAY ||
                    mStreaming == EnumStreaming.QOBUZ_CONNECT) {
                mImage.setColorFilter(null);
            } else {
                mImage.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.vItemText));
            }
            mImage.setImageResource(item.getDrawable());
            mCheck.setImageResource(item.isShow() ? R.mipmap.vit_streaming_show_check : R.mipmap.vit_streaming_show_unchecked);
        }
    }
}

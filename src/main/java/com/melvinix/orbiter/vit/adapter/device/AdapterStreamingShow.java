/*
 * Shows streaming services as rows with an icon, a title and a show/hide toggle, with the initial
 * toggle state taken from a set of enum names. Each bind copies that state onto the enum constant,
 * and tapping the toggle flips the constant's flag, swaps the icon and passes the item to the
 * listener. The owner can insert SONY near the top, or add and remove up to two services at once,
 * which re-sorts the whole list.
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
import java.util.Set;

public class AdapterStreamingShow extends RecyclerView.Adapter<AdapterStreamingShow.HolderStreamingShow> {

    private final ArrayList<EnumStreaming> mList;
    /**
     * Names (enum name()) of the services shown as on; read on every bind and never changed by
     * this adapter.
     */
    private final Set<String> mMenuShow;
    private final ListenerVitItemClick<EnumStreaming> mListener;

    public AdapterStreamingShow(ArrayList<EnumStreaming> list, Set<String> menuStreaming, ListenerVitItemClick<EnumStreaming> listener) {
        mList = list;
        mMenuShow = menuStreaming;
        mListener = listener;
    }

    public void addSony() {
        if (!mList.contains(EnumStreaming.SONY)) {
            int position = 0;
            // SONY goes first, or second when QQ leads: [QQ, X] becomes [QQ, SONY, X], while [X]
            // becomes [SONY, X].
            if (!mList.isEmpty() && EnumStreaming.QQ == mList.get(0)) {
                position = 1;
            }
            mList.add(position, EnumStreaming.SONY);
            notifyItemInserted(position);
        }
    }

    /**
     * Each service is added at the end when its flag is true and it is absent, or removed when the
     * flag is false; a null service is skipped, so either half may be left out.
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
        // Enums sort by declaration order, so this ordering also replaces any position addSony
        // chose earlier.
        Collections.sort(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderStreamingShow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_streaming_show, parent, false);
        return new HolderStreamingShow(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderStreamingShow holder, int position) {
        EnumStreaming streaming = mList.get(position);
        // The flag comes from mMenuShow, not from the enum, so a rebind overrides a toggle unless
        // the set was updated to match.
        holder.setInfo(streaming, mMenuShow.contains(streaming.name()));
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
            mImage = itemView.findViewById(R.id.vit_streaming_show_image);
            mTitle = itemView.findViewById(R.id.vit_streaming_show_title);
            mCheck = itemView.findViewById(R.id.vit_streaming_show_check);
            mCheck.setOnClickListener(v -> {
                // The icon is picked from the old value: a row that was on becomes off and shows
                // the off icon, and the listener receives the item with the new flag.
                boolean isShow = mStreaming.isShow();
                mStreaming.setShow(!isShow);
                mCheck.setImageResource(isShow ? R.mipmap.vit_streaming_show_off : R.mipmap.vit_streaming_show_on);
                listener.itemClick(getLayoutPosition(), mStreaming);
            });
        }

        void setInfo(EnumStreaming item, boolean isShow) {
            // The show flag is stored on the enum constant itself, a single shared instance, so
            // any other code reading isShow sees this value.
            item.setShow(isShow);
            mStreaming = item;
            mTitle.setText(mStreaming.getTitle());
            if (mStreaming == EnumStreaming.QQ || mStreaming == EnumStreaming.SONY ||
                    mStreaming == EnumStreaming.QOBUZ || mStreaming == EnumStreaming.QOBUZ_AIRABLE ||
                    mStreaming == EnumStreaming.HRA || mStreaming == EnumStreaming.QPLAY ||
                    mStreaming == EnumStreaming.QOBUZ_CONNECT) {
                mImage.setColorFilter(null);
            } else {
                mImage.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.vItemText));
            }
            mImage.setImageResource(item.getDrawable());
            mCheck.setImageResource(isShow ? R.mipmap.vit_streaming_show_on : R.mipmap.vit_streaming_show_off);
        }
    }
}

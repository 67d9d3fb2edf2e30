/*
 * Binds one home section: a title, a "more" button, and a nested RecyclerView of the item's
 * children drawn by a new AdapterStation. The nested layout direction and row style come from the
 * item's TypeItem, except on home pages 7 and 8, where every section uses V_TITLE_ARROW. The more
 * button reports the holder's current position and the bound item to the listener.
 */
package com.melvinix.orbiter.vit.tunein.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tunein.TypeItem;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;

import java.util.List;

/**
 * Tunein首页listItem（排除banner）
 */
public class HolderHome extends RecyclerView.ViewHolder {
    private InfoStation mInfo;

    private final int mHomeIndex;
    private final TextView mTitle;
    private final View mBtnMore;
    private final RecyclerView mRecycler;

    private final ListenerAdapterClick mListener;

    HolderHome(View view, int index, ListenerAdapterClick listener) {
        super(view);

        mHomeIndex = index;
        mListener = listener;

        mTitle = view.findViewById(R.id.vit_tunein_item_title);
        mBtnMore = view.findViewById(R.id.vit_tunein_item_btn);
        // getLayoutPosition is read when the button is clicked, so the reported position follows
        // the row after the list changes.
        mBtnMore.setOnClickListener(v -> mListener.btnClick(getLayoutPosition(), mInfo));

        mRecycler = view.findViewById(R.id.vit_tunein_item_recycler);
    }

    void setInfo(InfoStation info) {
        mInfo = info;
        Context context = itemView.getContext();

        mTitle.setText(info.getTitle());
        TypeItem typeItem = info.getVitItemType();
        // The home page index, not the row position, decides this override.
        if (7 == mHomeIndex || 8 == mHomeIndex) {
            typeItem = TypeItem.V_TITLE_ARROW;
        }

        String moreUrl = info.getMoreUrl();
        List<InfoStation> list = info.getChildren();
        // 只显示5个
        if (typeItem == TypeItem.V_IMAGE_TITLE_SUBTITLE && 5 < list.size()) {
            list = list.subList(0, 5);
            mBtnMore.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(moreUrl)) {
            mBtnMore.setVisibility(View.VISIBLE);
        } else {
            mBtnMore.setVisibility(View.GONE);
        }

        boolean isHRV;
        if (typeItem == TypeItem.H_IMAGE || typeItem == TypeItem.H_IMAGE_TITLE || typeItem == TypeItem.H_IMAGE_CIRCLE)
            isHRV = true;
        else
            isHRV = false;

        // Horizontal types scroll sideways with a small side padding, and the others stack
        // vertically with none; padding is set in both branches because a recycled holder may have
        // been bound to the other kind.
        if (isHRV) {
            mRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            int pPad = (int) ToolSize.getSizeById(R.dimen.dp_6);
            mRecycler.setPadding(pPad, 0, pPad, 0);
        } else {
            mRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mRecycler.setPadding(0, 0, 0, 0);
        }

        // Width and height are forced to full width and content height on every bind.
        ViewGroup.LayoutParams rLayout = mRecycler.getLayoutParams();
        rLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecycler.setLayoutParams(rLayout);

        // A new adapter is created on each bind, wrapping the possibly shortened children list
        // itself.
        AdapterStation adapter = new AdapterStation(typeItem, list, mListener);
        mRecycler.setAdapter(adapter);
    }
}

/*
 * Head row for track lists that have no album or playlist info; setInfo(true) shows its empty-list
 * hint and false hides it.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;

class HolderHeadEmpty extends RecyclerView.ViewHolder {
    private final TextView mEmpty;

    public HolderHeadEmpty(View view) {
        super(view);
        mEmpty = view.findViewById(R.id.vit_sony_item_empty);
    }

    public void setInfo(boolean show) {
        mEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

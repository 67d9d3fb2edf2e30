package com.melvinix.orbiter.vit.adapter.file.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row ask its list to begin a drag on that row's holder.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}

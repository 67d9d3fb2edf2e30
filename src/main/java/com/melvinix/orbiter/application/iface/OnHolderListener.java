package com.melvinix.orbiter.application.iface;

import android.view.View;

/**
 * @description: 点击返回监听
 */

public interface OnHolderListener {
    /**
     *
     * @param position item 索引
     */
    void onItemClick(int position);

    /**
     * Long-press counterpart of onItemClick; position is the same item index.
     */
    void onLongClick(int position);
    /**
     *
     * @param position item 索引
     * @param view 被点击的view
     */
    void onViewClick(int position,View view);
}

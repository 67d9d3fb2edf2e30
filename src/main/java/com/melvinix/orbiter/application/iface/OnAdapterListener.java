package com.melvinix.orbiter.application.iface;

/**
 *@brief: 电台，音乐列表等有跳转的点击回调
 */

public interface OnAdapterListener {
    /**
     *
     * @param index 数据索引
     */
    void onItemClick(int index);
    /**
     * Long-press counterpart of onItemClick; index is the same data index.
     */
    void onItemLongClick(int index);
}

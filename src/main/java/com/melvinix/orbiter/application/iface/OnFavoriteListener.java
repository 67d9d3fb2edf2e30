package com.melvinix.orbiter.application.iface;

/**
 * @description: 收藏放回监听
 */

public interface OnFavoriteListener {

    /**
     *
     * @param index 收藏的条目索引
     * @param newId  收藏的条目id
     * @param isSave true 收藏  false 取消
     */
    public void favoriteChange(int index,String newId, boolean isSave);
}

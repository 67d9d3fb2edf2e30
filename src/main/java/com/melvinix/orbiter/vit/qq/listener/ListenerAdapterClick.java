package com.melvinix.orbiter.vit.qq.listener;

/**
 * 列表adapter点击监听器
 *
 * @param <T>
 */
public interface ListenerAdapterClick<T> {
    /**
     * 整个item点击
     *
     * @param position 点击位置
     * @param object   object
     */
    void itemClick(int position, T object);
}

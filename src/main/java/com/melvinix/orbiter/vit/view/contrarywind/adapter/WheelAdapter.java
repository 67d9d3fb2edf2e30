package com.melvinix.orbiter.vit.view.contrarywind.adapter;

/**
 * 滚轮的数据
 * the items of a WheelView
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}

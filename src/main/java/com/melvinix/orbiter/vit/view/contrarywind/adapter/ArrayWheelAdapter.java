/*
 * Serves wheel items from the given list, reading it on each call, so later changes to that list
 * show.
 */
package com.melvinix.orbiter.vit.view.contrarywind.adapter;

import java.util.List;

/**
 * 列表数据的滚轮
 * wheel items from a list
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list gives null rather than an exception.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}

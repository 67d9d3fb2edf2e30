package com.melvinix.orbiter.vit.view.contrarywind.adapter;

/**
 * 没有数据的滚轮 (占位)
 * a wheel that shows nothing (a spacer)
 */
public class EmptyAdapter<T> implements WheelAdapter<T> {

    @Override
    public int getItemsCount() {
        return 0;
    }

    @Override
    public T getItem(int index) {
        return null;
    }
}

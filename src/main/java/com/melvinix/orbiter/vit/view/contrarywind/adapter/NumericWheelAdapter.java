package com.melvinix.orbiter.vit.view.contrarywind.adapter;

/**
 * 数字的滚轮: min 到 max (包括)
 * wheel of the numbers min to max (both included); index 0 is min
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : null;
    }
}

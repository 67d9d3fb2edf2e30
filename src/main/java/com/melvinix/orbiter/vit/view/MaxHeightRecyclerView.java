/*
 * RecyclerView whose height is capped at two thirds of the screen height less a scaled 37, so it
 * grows with its content only up to that bound.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.vit.tools.ToolSize;

public class MaxHeightRecyclerView extends RecyclerView {

    /* 最大的高度 */
    private final int mMaxHeight = ToolSize.getScreenHeight() *  2 / 3 - ToolSize.getSize(37F);


    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // The cap replaces the parent's height spec outright, so even an EXACTLY height becomes
        // AT_MOST; a non-positive cap keeps the parent spec.
        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);

    }

}

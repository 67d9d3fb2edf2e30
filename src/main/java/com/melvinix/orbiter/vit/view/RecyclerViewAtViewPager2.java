/*
 * Decides, during each gesture, whether the enclosing parent (the pager) may take the touch
 * stream. On down the parent is blocked, on each move the choice is made again from the total
 * travel since down, and on up or cancel the parent is freed. The list keeps the gesture only
 * while the travel is mostly along its scroll axis and it can still scroll that way.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a ViewPager2 page: while the finger moves along the list's own direction the
 * list scrolls, not the pager.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {
    /**
     * Point of the down event; moves are measured from here, not from the previous move.
     */
    private float startX;
    private float startY;

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                LayoutManager manager = getLayoutManager();
                // A missing layout manager counts as vertical.
                boolean horizontal = manager != null && manager.canScrollHorizontally();
                boolean alongList = horizontal ? dx > dy : dy > dx;
                // Start minus current is positive when the finger moves up, which asks whether the
                // list can scroll further down; at either end the parent gets the gesture back, so
                // the pager can swipe.
                boolean canScroll = horizontal ? canScrollHorizontally((int) (startX - ev.getX()))
                        : canScrollVertically((int) (startY - ev.getY()));
                getParent().requestDisallowInterceptTouchEvent(alongList && canScroll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

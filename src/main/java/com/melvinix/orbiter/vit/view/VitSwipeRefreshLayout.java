/*
 * Gives up the gesture to child views once a drag is clearly horizontal. It remembers the down
 * point; the first move that goes past the system touch slop horizontally, and farther than
 * vertically, marks the gesture. After that it returns false for the rest of the gesture, and all
 * other events go to SwipeRefreshLayout.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout、ViewPager同时左右滑动，横向拖动时不拦截，解决滑动冲突的问题
 */
public class VitSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum movement, in pixels, before a drag counts as horizontal; it scales with screen
     * density.
     */
    private final int mTouchSlop;

    private float startY;
    private float startX;
    private boolean mIsVpDragger;

    public VitSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once marked horizontal, later moves skip the distance check and are never
                // intercepted.
                if (mIsVpDragger) {
                    return false;
                }

                final float y = ev.getY();
                final float x = ev.getX();
                final float yDiff = Math.abs(y - startY);
                final float xDiff = Math.abs(x - startX);

                // Example: with a slop of 8, x moving 20 and y moving 5 marks the gesture; x
                // moving 6 does not.
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resets the mark so the next gesture is judged again.
                mIsVpDragger = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}

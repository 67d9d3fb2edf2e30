/*
 * LinearLayout that holds a ViewPager2 as a direct child and controls whether the view two levels
 * up may intercept touches. A touch-down blocks it. Horizontal moves at the pager's first page
 * going right, or its last page going left, release it, and other horizontal moves keep it
 * blocked. Unlike the refresh-layout variants, a vertical move releases it immediately, and
 * nothing latches across the gesture.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public class VitSonyRankingLinearLayout extends LinearLayout {

    private int startX = 0;
    private int startY = 0;
    private ViewPager2 mViewPager2;

    public VitSonyRankingLinearLayout(Context context) {
        super(context);
    }

    public VitSonyRankingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VitSonyRankingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VitSonyRankingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are checked, and the first ViewPager2 found is used.
        for (int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager2) {
                mViewPager2 = (ViewPager2) child;
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a usable pager with at least two pages, the layout intercepts as usual.
        if (null == mViewPager2 || !this.mViewPager2.isUserInputEnabled()
                || null == mViewPager2.getAdapter()
                || mViewPager2.getAdapter().getItemCount() <= 1
        ) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Each move is judged again from the down point. Example: on the last of 3 pages
                // (itemNow 2), endX below startX releases the ancestor.
                if (disX > disY) {
                    int itemNow = mViewPager2.getCurrentItem();
                    int itemAll = mViewPager2.getAdapter().getItemCount();
                    if (itemNow == 0 && endX - startX > 0) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (itemNow == (itemAll -1 ) && endX - startX < 0) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (disY > disX) {
                    // A vertical drag hands the gesture back to the ancestor.
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ending the gesture always clears the block so the next gesture starts fresh.
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}

/*
 * Pull-to-refresh container that shares horizontal swipes with a ViewPager2 inside it and with the
 * view two levels up. A touch-down blocks that ancestor from intercepting. A horizontal move
 * releases it only at the pager's edges: on the first page dragging right, or on the last page
 * dragging left. A vertical move sets beginScroll, which keeps the ancestor blocked and skips the
 * edge checks until the gesture ends. Up and cancel release the ancestor. The refresh behaviour
 * itself is always left to SwipeRefreshLayout.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

public class VitSonyClassifySwipeRefreshLayout extends SwipeRefreshLayout {

    private int startX = 0;
    private int startY = 0;
    private boolean beginScroll = false;
    private ViewPager2 mViewPager2;

    public VitSonyClassifySwipeRefreshLayout(Context context) {
        super(context);
    }

    public VitSonyClassifySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // SwipeRefreshLayout adds its spinner as child 0, so the inflated content is at index 1;
        // only the direct children of that content are searched for the pager.
        if (getChildCount() > 1) {
            View target = getChildAt(1);
            if (target instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) target;
                for (int i=0; i<viewGroup.getChildCount(); i++) {
                    View view = viewGroup.getChildAt(i);
                    if (view instanceof ViewPager2) {
                        mViewPager2 = (ViewPager2) view;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no pager, disabled input, or at most one page there are no edges to hand over, so
        // normal handling applies.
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
                beginScroll = false;
                // Assumes this view has a grandparent.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Example: startX 100 and endX 160 on item 0 means a rightward drag on the first
                // page, so the ancestor may take it; ties (disX == disY) change nothing.
                if (disX > disY) {
                    if (!beginScroll) {
                        int itemNow = mViewPager2.getCurrentItem();
                        int itemAll = mViewPager2.getAdapter().getItemCount();
                        if (itemNow == 0 && endX - startX > 0) {
                            getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (itemNow == (itemAll -1 ) && endX - startX < 0) {
                            getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } else if (disY > disX) {
                    // Latches for the rest of the gesture, so sideways drift during a vertical
                    // drag cannot release the ancestor.
                    beginScroll = true;
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                beginScroll = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                beginScroll = false;
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}

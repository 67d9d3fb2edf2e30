/*
 * Pull-to-refresh container placed inside a ViewPager2 page; it finds that pager three parents up
 * and another container four parents up. The two are found on the first intercepted event, not at
 * inflation, because the parents exist only once the view is attached. Each gesture then blocks or
 * releases both together, using the same edge rule and vertical latch as the classify variant.
 * Until both are found and the pager has at least two pages, touches follow plain
 * SwipeRefreshLayout handling.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

public class VitSonyRankingSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Set once the gesture turns vertical; it keeps both ancestors blocked until up or cancel.
     */
    private boolean beginScroll = false;
    /**
     * The ancestor just above the pager's own parent chain; it is blocked and released together
     * with the pager.
     */
    private ViewParent outerParent;
    private int startX = 0;
    private int startY = 0;
    private ViewPager2 mViewPager2;

    public VitSonyRankingSwipeRefreshLayout(Context context) {
        super(context);
    }

    public VitSonyRankingSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Repeated on every event while no pager has been found, so a page that is not yet in the
        // pager keeps trying; outerParent is reassigned on each try.
        if (null == mViewPager2) {
            ViewParent parent = getParent().getParent().getParent();
            if (parent instanceof ViewPager2) {
                mViewPager2 = (ViewPager2) parent;
            }
            outerParent = getParent().getParent().getParent().getParent();
        }

        // Any missing piece, disabled input, or a single page means there are no edges to share.
        if (null == mViewPager2 || null == outerParent || !this.mViewPager2.isUserInputEnabled()
                || null == mViewPager2.getAdapter()
                || mViewPager2.getAdapter().getItemCount() <= 1
        ) {
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                beginScroll = false;
                // Both ancestors are blocked at once, so neither the pager nor the outer container
                // steals the start of the gesture.
                mViewPager2.requestDisallowInterceptTouchEvent(true);
                outerParent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Example: on page 0 a move from x 50 to x 90 is rightward, so both ancestors may
                // intercept and the outer container can take the swipe.
                if (disX > disY) {
                    if (!beginScroll) {
                        int itemNow = mViewPager2.getCurrentItem();
                        int itemAll = mViewPager2.getAdapter().getItemCount();
                        if (itemNow == 0 && endX - startX > 0) {
                            mViewPager2.requestDisallowInterceptTouchEvent(false);
                            outerParent.requestDisallowInterceptTouchEvent(false);
                        } else if (itemNow == (itemAll -1 ) && endX - startX < 0) {
                            mViewPager2.requestDisallowInterceptTouchEvent(false);
                            outerParent.requestDisallowInterceptTouchEvent(false);
                        } else {
                            mViewPager2.requestDisallowInterceptTouchEvent(true);
                            outerParent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } else if (disY > disX) {
                    beginScroll = true;
                    mViewPager2.requestDisallowInterceptTouchEvent(true);
                    outerParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing on up and cancel keeps one gesture's block from carrying over to the
                // next.
                mViewPager2.requestDisallowInterceptTouchEvent(false);
                outerParent.requestDisallowInterceptTouchEvent(false);
                beginScroll = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mViewPager2.requestDisallowInterceptTouchEvent(false);
                outerParent.requestDisallowInterceptTouchEvent(false);
                beginScroll = false;
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}

/*
 * Hands touches to the ViewPager's own swipe handling only while the flag set by setCanScroll is
 * true.
 */
package com.melvinix.orbiter.vit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; the pages then change only from code.
 */
public class ScrollSwitchViewPager extends ViewPager {
    private boolean canScroll = true;

    public ScrollSwitchViewPager(Context context) {
        super(context);
    }

    public ScrollSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off the pager never intercepts, so its children still receive every touch.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here refuses the rest of the gesture as well, so there is no swipe to
        // track.
        return canScroll && super.onTouchEvent(ev);
    }
}

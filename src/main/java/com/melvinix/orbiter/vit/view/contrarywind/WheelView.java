/*
 * Draws a column of adapter items around a fixed middle band and turns vertical drags into changes
 * of the selected index. A drag adds to a pixel offset, and each time the offset passes half a row
 * the index steps by one while the offset moves back by a row. Drawing reads the index and the
 * offset, wrapping indexes when the wheel is cyclic and leaving gaps past the ends when it is not.
 * On release the offset drops to zero, so the wheel settles on the current index.
 */
package com.melvinix.orbiter.vit.view.contrarywind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melvinix.orbiter.vit.view.contrarywind.adapter.WheelAdapter;

/**
 * 滚轮选择器: 中间一行是选中的项, 上下拖动选择
 * wheel picker: the middle row is the selected item; drag up or down to choose
 */
public class WheelView extends View {

    /** 显示的行数 rows shown */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;

    private WheelAdapter<?> mAdapter;
    /**
     * Clamped to 0..count-1 whenever it is set; 0 when there are no items.
     */
    private int mCurrentItem;
    private boolean isCyclic = true;
    /** 拖动的偏移 drag offset in pixels */
    private float mOffset;
    /**
     * Y of the previous event, so each move adds only the distance since the last one.
     */
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFF888888);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        // Applies the current index again so it is clamped to the new adapter's count; index 7
        // with a 5-item adapter becomes 4.
        setCurrentItem(mCurrentItem);
    }

    /**
     * 循环滚动
     * whether the last item is followed by the first again
     */
    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        // Clamps rather than rejects: with 5 items, 9 gives 4 and -2 gives 0. The drag offset is
        // cleared as well.
        mCurrentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall unless the parent fixes the height.
        int height = (int) (mItemHeight * VISIBLE_ITEMS);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - mItemHeight / 2, getWidth(), center - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, center + mItemHeight / 2, getWidth(), center + mItemHeight / 2, mLinePaint);

        int count = getCount();
        if (count == 0) {
            return;
        }
        // Shifts the baseline so the vertical middle of the glyphs lands on y.
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        // half is 3, so rows k = -3..3 are drawn, one more above and one more below the five
        // visible rows, to fill the edges while a drag shifts everything.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; ++k) {
            int index = mCurrentItem + k;
            if (isCyclic) {
                // Adding count before the second modulo wraps negative indexes: with 10 items, -1
                // gives 9 and 12 gives 2.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = center + k * mItemHeight + mOffset;
            // the selected row is dark, the others fade with their distance from the middle
            float distance = Math.min(1f, Math.abs(y - center) / (mItemHeight * half));
            mPaint.setColor(k == 0 ? 0xFF222222 : 0xFF888888);
            // Alpha falls from 255 in the middle to 76 at three rows away and beyond.
            mPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), getWidth() / 2f, y + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what brings the later moves to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (count == 0) {
                    return true;
                }
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // dragging down shows the items before the current one
                while (mOffset > mItemHeight / 2) {
                    // Each pass moves one item, so a fast drag across several rows steps several
                    // times. With 80 px rows, an offset of 50 steps back one item and becomes -30.
                    // At the end of a non-cyclic wheel, moveBy clears the offset and the loop
                    // stops.
                    if (!moveBy(-1, count)) break;
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2) {
                    if (!moveBy(1, count)) break;
                    mOffset += mItemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // snap to the middle row
                mOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private boolean moveBy(int step, int count) {
        int next = mCurrentItem + step;
        if (isCyclic) {
            // Adding count makes -1 wrap to the last item; the step is always ±1, so one addition
            // is enough.
            mCurrentItem = (next + count) % count;
            return true;
        }
        if (next < 0 || next >= count) {
            mOffset = 0;
            return false;
        }
        mCurrentItem = next;
        return true;
    }
}

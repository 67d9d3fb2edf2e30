/*
 * Wrapping label container: setLabels turns a list of strings into padded single-line TextViews,
 * onMeasure walks them left to right to count rows and size the group, and onLayout repeats that
 * walk to place each child. Row and column caps apply only when mMaxLines or mMaxColumns is
 * positive; children past the row cap add no height and are skipped by layout. Each label carries
 * its list index as a view tag, which the click callback passes back with the label text.
 */
package com.melvinix.orbiter.vit.tunein.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.List;

/**
 * 自动换行ViewGroup
 * 1、支持最大显示列数；
 * 2、支持最大显示行数；
 */
public class LabelsView extends ViewGroup {
    /**
     * Item左右padding
     */
    int size9 = ToolSize.getSize(9.0F);
    /**
     * Both side paddings of a label reuse this scaled value of 15.
     */
    int size15 = ToolSize.getSize(15.0F);
    private final int mTextPaddingLeft = size15;
    /**
     * Item上下padding
     */
    private final int mTextPaddingTop = ToolSize.getSize(3.0F);
    private final int mTextPaddingRight = size15;
    private final int mTextPaddingBottom = ToolSize.getSize(3.0F);

    /**
     * Item之间的水平间距
     */
    private final int mWordMargin = size9;
    /**
     * Item之间的垂直间距
     */
    private final int mLineMargin = mWordMargin;

    /**
     * Item最多显示行数
     */
    private int mMaxLines;
    /**
     * Item最多显示列数
     */
    private int mMaxColumns;

    /**
     * 文字是否加粗
     */
    private boolean isTextBold = false;

    /**
     * 最多选择数
     */
    private int mMaxSelect;
    /**
     * 最小选择数
     */
    private int mMinSelect;

      /**
     * 行数
     */
    private int mLines;

    /**
     * Looked up at click time, so it may be set before or after setLabels; while null, clicks do
     * nothing.
     */
    private OnLabelClickListener mLabelClickListener;
    private final Context mContext;
    /**
     * View-tag key under which addLabel stores the label's list index.
     */
    private static final int KEY_POSITION = R.id.tag_key_position;


    public LabelsView(Context context) {
        super(context);
        mContext = context;
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureMultiLine(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 多行（换行）测量
     */
    private void measureMultiLine(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lines = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int maxWidthLine = 0;
        int columns = 0;

        // Counting starts at one row, so a non-empty group reports at least one line; mLines is
        // set to 0 for an empty group at the end.
        lines++;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            // A child starts a new row when it would overflow the width or the current row already
            // holds mMaxColumns items; when mMaxLines is positive and the next row would exceed
            // it, measuring stops and the remaining children add nothing to the size.
            if ((lineWidth + view.getMeasuredWidth() > maxWidth)//换行条件 1：超过屏宽
                    || (mMaxColumns > 0 && (columns == mMaxColumns))) {//换行条件 2：超过最大列数

                //换行之前判断最大行数
                if (mMaxLines > 0 && (lines + 1 > mMaxLines)) {//最多显示行数：mMaxLines
                    break;
                }
                lines++;

                // The finished row's height plus the line gap is banked here; the open row's
                // height is added only at the next wrap or after the loop.
                totalHeight += lineHeight + mLineMargin;
                maxWidthLine = Math.max(maxWidthLine, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                columns = 0;
            }

            // Example with a 300 px row and a 9 px gap: widths 100, 100, 100 give running widths
            // 100, 109 after the gap, 209, 218, then 218 + 100 passes 300, so the third child
            // opens row two and the widest row stays 209.
            columns++;
            lineWidth += view.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, view.getMeasuredHeight());
            maxWidthLine = Math.max(maxWidthLine, lineWidth);

            // No trailing gap after the last child; for the others, a gap that alone would push
            // past the width forces the wrap now, so the next child starts at the left edge.
            if (i < count - 1) {
                if (lineWidth + mWordMargin > maxWidth) {
                    //换行之前判断最大行数
                    if (mMaxLines > 0 && (lines + 1 > mMaxLines)) {//最多显示行数：mMaxLines
                        break;
                    }
                    lines++;

                    totalHeight += lineHeight + mLineMargin;
                    maxWidthLine = Math.max(maxWidthLine, lineWidth);
                    lineHeight = 0;
                    lineWidth = 0;
                    columns = 0;

                } else {
                    lineWidth += mWordMargin;
                }
            }
        }
        // The last open row contributes its height with no gap below it.
        totalHeight += lineHeight;
        maxWidthLine = Math.max(maxWidthLine, lineWidth);
        setMeasuredDimension(measureSize(widthMeasureSpec, maxWidthLine + getPaddingLeft() + getPaddingRight()),
                measureSize(heightMeasureSpec, totalHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()));
        mLines = count > 0 ? lines : 0;
    }

    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of need and spec, UNSPECIFIED keeps
     * the need; the result is then raised to the given minimum size.
     */
    private int measureSize(int measureSpec, int needSize) {
        return measureSize(measureSpec, needSize, getSuggestedMinimumWidth());
    }

    /**
     * Worked case: need 250 under AT_MOST 200 gives 200; the minimum is applied afterwards, and
     * resolveSizeAndState still clamps to the spec under AT_MOST or EXACTLY, setting the too-small
     * state bit if the raised value exceeds an AT_MOST limit.
     */
    private int measureSize(int measureSpec, int needSize, int minSize) {
        int result = needSize;
        int specMode = MeasureSpec.getMode(measureSpec);//测试的类型
        int specSize = MeasureSpec.getSize(measureSpec);//获取测试大小
        if (specMode == MeasureSpec.EXACTLY) {//match_parent , accurate
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {//wrap_content
                result = Math.min(needSize, specSize);
            }
        }
        result = Math.max(result, minSize);
        result = resolveSizeAndState(result, measureSpec, 0);
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tracks the next x position, the current row top and the tallest child in the current
        // row.
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int lineHeight = 0;
        int width = r - l;
        int lines = 1;
        int columns = 0;

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);

            if ((width >= childLeft + child.getMeasuredWidth() + getPaddingRight())
                    && (mMaxColumns <= 0 || columns != mMaxColumns)) {
                //同一行
            } else {
                //换行
                lines++;
                //判断最大行数
                if (mMaxLines > 0 && (lines > mMaxLines)) {
                    // Returning here leaves this child and every later one without a new layout
                    // position.
                    return;
                }
                childLeft = getPaddingLeft();
                // The next row begins below the tallest child of the row just finished plus the
                // line gap.
                childTop += mLineMargin + lineHeight;

                lineHeight = 0;
                columns = 0;
            }

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth() + mWordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

            columns++;

        }

    }

    /**
     * 创建标签
     */
    public void setLabels(List<String> labels) {
        // Existing labels are dropped first, so each call replaces the whole set; a null list
        // leaves the group empty.
        removeAllViews();
        if (labels != null) {
            int length = labels.size();
            for (int i = 0; i < length; i++) {
                addLabel(labels.get(i), i);
            }
        }
    }

    private void addLabel(String label, final int position) {

        final TextView labelView = new TextView(mContext);
        labelView.setPadding(mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom);
        // getDimension already yields pixels, so the size is applied in px units to avoid scaling
        // it twice.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        labelView.setSingleLine();
        labelView.setIncludeFontPadding(true);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.WHITE);
        labelView.setBackgroundResource(R.drawable.vit_press_505050_oval);
        // The stored index is the label's position in the list given to setLabels and is what the
        // click callback reports.
        labelView.setTag(KEY_POSITION, position);

        // Text and index are read from the view when clicked rather than captured at creation.
        labelView.setOnClickListener(v -> {
            if (mLabelClickListener != null) {
                mLabelClickListener.onLabelClick(labelView, labelView.getText().toString(), (int) labelView.getTag(KEY_POSITION));
            }
        });

        addView(labelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelView.setText(label);
        labelView.setClickable(true);
    }


    public void setOnLabelClickListener(OnLabelClickListener labelClickListener) {
        this.mLabelClickListener = labelClickListener;
    }

    /**
     * Both converters truncate toward zero: 9 units at density 1.5 gives 13.5 and returns 13.
     */
    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


    public interface OnLabelClickListener {
        void onLabelClick(TextView labelView, String labelText, int position);
    }

}

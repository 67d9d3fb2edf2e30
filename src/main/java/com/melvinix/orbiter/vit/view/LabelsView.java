/*
 * Flow layout of tappable text labels: setLabels rebuilds one single-line TextView per string,
 * measurement packs children into rows left to right to decide the group's size, and layout places
 * them with the same left-to-right walk. A positive mMaxLines or mMaxColumns limits rows or items
 * per row; overflow children neither add size nor get placed. A click reports the label view, its
 * text and its list index to the registered OnLabelClickListener.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
     * Labels use the same scaled 9 for side padding as for the gaps between items and rows.
     */
    private final int mTextPaddingLeft = size9;
    /**
     * Item上下padding
     */
    private final int mTextPaddingTop = ToolSize.getSize(3.0F);
    private final int mTextPaddingRight = size9;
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
     * May be null, in which case clicks are ignored; it can be set at any time since it is looked
     * up on each click.
     */
    private OnLabelClickListener mLabelClickListener;
    private final Context mContext;
    /**
     * Resource id used as the key for the list-index tag on each label.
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
        // Row capacity is the spec width minus this group's left and right padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lines = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int maxWidthLine = 0;
        int columns = 0;

        // One row is counted up front; for zero children mLines is still set to 0 below.
        lines++;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            // Wrapping happens on width overflow or on a full row when a column cap is set; a wrap
            // that would make more rows than a positive mMaxLines ends the loop, so later children
            // are left out of the size.
            if ((lineWidth + view.getMeasuredWidth() > maxWidth)//换行条件 1：超过屏宽
                    || (mMaxColumns > 0 && (columns == mMaxColumns))) {//换行条件 2：超过最大列数

                //换行之前判断最大行数
                if (mMaxLines > 0 && (lines + 1 > mMaxLines)) {//最多显示行数：mMaxLines
                    break;
                }
                lines++;

                // Only completed rows add their height plus the line gap here; the current row is
                // added after the loop.
                totalHeight += lineHeight + mLineMargin;
                maxWidthLine = Math.max(maxWidthLine, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                columns = 0;
            }

            // Example with capacity 200 and a 9 px gap: widths 90 then 120 give 90, then 99 after
            // the gap; 99 + 120 passes 200, so the second child opens row two and the reported
            // width is 120.
            columns++;
            lineWidth += view.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, view.getMeasuredHeight());
            maxWidthLine = Math.max(maxWidthLine, lineWidth);

            // The gap follows every child except the last; if even the gap does not fit, the row
            // is closed at once so the next child starts at the left edge.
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
        // Close out the last row: its height goes in without a trailing gap and its width joins
        // the maximum.
        totalHeight += lineHeight;
        maxWidthLine = Math.max(maxWidthLine, lineWidth);
        // Minimums are folded into the need before measureSize, so an AT_MOST or EXACTLY spec
        // still caps them: need 120, minimum 150, AT_MOST 140 yields 140.
        setMeasuredDimension(measureSize(widthMeasureSpec, Math.max(maxWidthLine + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth())),
                measureSize(heightMeasureSpec, Math.max(totalHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight())));
        mLines = count > 0 ? lines : 0;
    }

    /**
     * EXACTLY returns the spec size, AT_MOST caps the need at the spec, UNSPECIFIED returns the
     * need; callers raise the need to the suggested minimum of its own dimension.
     */
    private int measureSize(int mSpec, int needSize) {
        int result = needSize;
        int specMode = MeasureSpec.getMode(mSpec);//测试的类型
        int specSize = MeasureSpec.getSize(mSpec);//获取测试大小
        if (specMode == MeasureSpec.EXACTLY) {//match_parent , accurate
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {//wrap_content
                result = Math.min(needSize, specSize);
            }
        }
        // Because an AT_MOST result is already within the limit here, resolveSizeAndState adds no
        // too-small flag.
        result = resolveSizeAndState(result, mSpec, 0);
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement repeats the row walk using the final width r - l, where childLeft already
        // includes the gap after the previous child.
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
                    // Once a positive row cap is passed, this child and every one after it are not
                    // laid out in this pass.
                    return;
                }
                childLeft = getPaddingLeft();
                // The next row's top sits one line gap below the tallest child of the row just
                // closed.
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
        // Every call rebuilds from scratch; a null list just clears the group.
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
        // The pixel value from the dimension resource is applied as px so it is not scaled a
        // second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        labelView.setSingleLine();
        labelView.setIncludeFontPadding(true);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.vItemTextSub));
        labelView.setBackgroundResource(R.drawable.vit_press_303030_r3);
        // Index from the setLabels loop; the click handler reads it back from this tag.
        labelView.setTag(KEY_POSITION, position);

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
     * Converters cast the scaled float to int, dropping any fraction, so 13.5 becomes 13.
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

/*
 * Turns lyric text into two parallel lists, ascending start times and the text of each line, and
 * draws the current line at the vertical center. loadLrc, setLabel and updateTime can be called
 * from any thread, but their changes to the lists and the index run on the main thread. updateTime
 * moves the current index by time. A touch drag builds a pixel offset that onDraw and
 * getCenterLine turn into a line index, and on release the listener decides whether that line
 * becomes current.
 */
package com.melvinix.orbiter.vit.view.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows timed lyrics ("[mm:ss.xx]text" lines) with the line being sung in the middle and
 * highlighted, or a single label instead of lyrics. When draggable, the lines can be dragged and
 * on release the listener gets the time of the line left in the middle; a tap on a failed label
 * hands the listener -1.
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        /**
         * @return true if the view should jump to that time itself
         */
        boolean onPlayClick(LrcView view, long time);
    }

    /**
     * Minutes have one to three digits, seconds one or two, and an optional fraction follows '.'
     * or ':'; group 3 is null when there is no fraction.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * Same length as mLines; entry i is the start of line i in milliseconds, in ascending order.
     */
    private final List<Long> mTimes = new ArrayList<>();
    private final List<String> mLines = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rows are twice the text size apart; drawing, the drag limits and getCenterLine all use this
     * spacing.
     */
    private final float mLineHeight;
    private final int mTouchSlop;

    private String mLabel;
    private boolean isLoadFailed;
    /**
     * Index of the line sung now, and the point mOffset is measured from while dragging.
     */
    private int mCurrentLine;
    private boolean isDraggable;
    private OnPlayClickListener mListener;
    private float mDownY;
    /**
     * Drag distance in pixels, positive when the finger moved up.
     */
    private float mOffset;
    private boolean isDragging;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.GRAY);
        mCurrentPaint.setTextSize(textSize);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setColor(Color.WHITE);
        mCurrentPaint.setFakeBoldText(true);
        mLineHeight = textSize * 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Parses the lyric text. A line may carry several time tags; lines without one are skipped.
     * If no timed line is found, the text is shown as a label.
     */
    public void loadLrc(String lrc) {
        List<long[]> order = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        if (lrc != null) {
            for (String line : lrc.split("\\r?\\n")) {
                Matcher matcher = TIME.matcher(line);
                int end = 0;
                List<Long> times = new ArrayList<>();
                // Only tags packed together from the start of the line count; a tag after text or
                // after a space ends the scan and stays in the text.
                while (matcher.find() && matcher.start() == end) {
                    long ms = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                    String fraction = matcher.group(3);
                    if (fraction != null) {
                        // The fraction is scaled by its digit count: "[01:02.5]" is 62500 ms, and
                        // ".50" and ".500" both add 500.
                        ms += Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                    }
                    times.add(ms);
                    end = matcher.end();
                }
                String text = line.substring(end).trim();
                for (Long time : times) {
                    // Each tag gets its own entry that points at its own copy of the text, so a
                    // line with two tags appears twice in time order.
                    order.add(new long[]{time, texts.size()});
                    texts.add(text);
                }
            }
        }
        // Sorts by time only; Collections.sort is stable, so lines with equal times keep their
        // order in the text.
        Collections.sort(order, (a, b) -> Long.compare(a[0], b[0]));
        runOnUi(() -> {
            mTimes.clear();
            mLines.clear();
            for (long[] entry : order) {
                mTimes.add(entry[0]);
                mLines.add(texts.get((int) entry[1]));
            }
            mCurrentLine = 0;
            mOffset = 0;
            isLoadFailed = false;
            // When no line carried a time tag, the whole raw text becomes the label, and that
            // label is null when lrc was null.
            mLabel = mLines.isEmpty() ? lrc : null;
            invalidate();
        });
    }

    /**
     * Moves the highlight to the line sung at this time, in milliseconds.
     */
    public void updateTime(long time) {
        runOnUi(() -> {
            int line = 0;
            for (int i = 0; i < mTimes.size(); i++) {
                if (mTimes.get(i) <= time) {
                    line = i;
                } else {
                    break;
                }
            }
            if (line != mCurrentLine) {
                mCurrentLine = line;
                // No redraw is requested while dragging; the next drag move redraws.
                if (!isDragging) {
                    invalidate();
                }
            }
        });
    }

    public void setLabel(String label) {
        setLabel(label, false);
    }

    /**
     * Shows the label instead of lyrics; failed marks it as a failed load that a tap may retry.
     */
    public void setLabel(String label, boolean failed) {
        runOnUi(() -> {
            // Clearing the lines is what makes onDraw show the label instead of lyrics.
            mTimes.clear();
            mLines.clear();
            mLabel = label;
            isLoadFailed = failed;
            invalidate();
        });
    }

    public boolean isLoadFailed() {
        return isLoadFailed;
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        isDraggable = draggable;
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (mLines.isEmpty()) {
            if (!TextUtils.isEmpty(mLabel)) {
                canvas.drawText(mLabel, x, centerY - (mPaint.ascent() + mPaint.descent()) / 2, mCurrentPaint);
            }
            return;
        }
        float textCenter = (mPaint.ascent() + mPaint.descent()) / 2;
        // While dragging, the highlight follows the line nearest the center, not the line being
        // sung.
        int center = isDragging ? getCenterLine() : mCurrentLine;
        float baseY = centerY - (isDragging ? mCurrentLine * mLineHeight + mOffset : mCurrentLine * mLineHeight);
        for (int i = 0; i < mLines.size(); i++) {
            float y = baseY + i * mLineHeight;
            // Rows lying more than one row outside the view are skipped.
            if (y < -mLineHeight || y > getHeight() + mLineHeight) {
                continue;
            }
            canvas.drawText(mLines.get(i), x, y - textCenter, i == center ? mCurrentPaint : mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDraggable && !mLines.isEmpty()
                        && (isDragging || Math.abs(event.getY() - mDownY) > mTouchSlop)) {
                    isDragging = true;
                    float offset = mDownY - event.getY();
                    float min = -mCurrentLine * mLineHeight;
                    float max = (mLines.size() - 1 - mCurrentLine) * mLineHeight;
                    mOffset = Math.max(min, Math.min(max, offset));
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // Read before the offset is cleared, because getCenterLine depends on it.
                    int line = getCenterLine();
                    isDragging = false;
                    mOffset = 0;
                    // The line becomes current only if the listener returns true; otherwise the
                    // view springs back to the sung line.
                    if (mListener != null && mListener.onPlayClick(this, mTimes.get(line))) {
                        mCurrentLine = line;
                    }
                    invalidate();
                } else if (isLoadFailed && mListener != null) {
                    mListener.onPlayClick(this, -1);
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                mOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int getCenterLine() {
        int line = Math.round(mCurrentLine + mOffset / mLineHeight);
        return Math.max(0, Math.min(mLines.size() - 1, line));
    }

    // Lyrics arrive from network callbacks; the lists are only touched on the main thread.
    private void runOnUi(Runnable runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}

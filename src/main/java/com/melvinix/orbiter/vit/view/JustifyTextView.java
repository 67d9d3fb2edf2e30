/*
 * Lays text out justified between words and, after every layout pass, reports to one listener the
 * height the text needs, capped at half the screen height. A value is sent only when it differs
 * from the last one sent, and the call is posted rather than made during layout.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvinix.orbiter.vit.tools.ToolSize;

/**
 * Text justified to both edges. After each layout it tells the listener the height its text
 * needs, at most half the screen; longer text scrolls.
 */
public class JustifyTextView extends AppCompatTextView {

    public interface OnHeightListener {
        void onHeight(int height);
    }

    private OnHeightListener listener;
    /**
     * -1 never equals a real height, so the first layout after a listener is set always reports.
     */
    private int lastHeight = -1;

    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
    }

    public void setListener(OnHeightListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (listener == null || layout == null) {
            return;
        }
        // Text layout height plus vertical padding, then capped: 900 px of text with 20 px of
        // padding on a 1600 px screen reports 800.
        int height = Math.min(layout.getHeight() + getPaddingTop() + getPaddingBottom(), ToolSize.getScreenHeight() / 2);
        if (height != lastHeight) {
            lastHeight = height;
            // Posting lets the listener resize the view after the current layout pass instead of
            // inside it.
            post(() -> listener.onHeight(height));
        }
    }
}

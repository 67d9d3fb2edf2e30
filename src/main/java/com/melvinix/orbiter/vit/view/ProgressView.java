/*
 * Horizontal pill-shaped progress bar: setProgress turns a percentage into a fraction and requests
 * a redraw, onSizeChanged records the size, and onDraw paints a full rounded track, then a rounded
 * fill from the left whose width follows the fraction.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;

import java.math.BigDecimal;

public class ProgressView extends View {

    private RectF rectF;
    private Paint mPaint;
    private float section;
    private int mWidth;
    private int mHeight;

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        rectF = new RectF();
    }

    public void setProgress(int progress) {
        // The percent is divided by 100 and rounded half-up to two places, then capped at 1: 37
        // gives 0.37, 150 gives 1; negative values pass through uncapped.
        section = new BigDecimal(progress).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (section > 1) section = 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = mHeight / 2;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.vMultipleBg));
        rectF.set(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // The fill is never narrower than the bar's height, so at 0 or below a round dot one
        // height wide still shows.
        rectF.set(0, 0, Math.max(mWidth * section, mHeight), mHeight);
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change both stay 0 and onDraw paints empty rectangles.
        this.mWidth = w;
        this.mHeight = h;
    }




}

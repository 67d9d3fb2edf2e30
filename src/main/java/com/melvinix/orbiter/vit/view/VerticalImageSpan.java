/*
 * Sizes and draws an image span so that its middle sits on the middle of the surrounding text, and
 * makes the line taller when the image is taller than the font.
 */
package com.melvinix.orbiter.vit.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * Image in a line of text, centred on the text's height.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        // Width and height come from the drawable's bounds, so the bounds must be set before the
        // span is laid out.
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int center = fontFm.ascent + (fontFm.descent - fontFm.ascent) / 2;
            // The center is the midpoint between ascent and descent, measured from the baseline.
            // With ascent -40, descent 10 and a 60 px image, the center is -15 and the line grows
            // to -45..15.
            fm.ascent = Math.min(fontFm.ascent, center - height / 2);
            fm.descent = Math.max(fontFm.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Uses the same center as getSize, raised by half the image height so that the image's top
        // lands there; save and restore undo the translation for later drawing.
        int transY = y + fm.ascent + (fm.descent - fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

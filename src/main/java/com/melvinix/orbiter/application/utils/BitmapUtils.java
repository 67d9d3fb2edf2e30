package com.melvinix.orbiter.application.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Cover bitmaps for the player: a round crop for the small head cover and the cover with a
 * fading mirror image below it for the large one. A null bitmap is returned as it is.
 */
public class BitmapUtils {

    // Height of the mirror image, as a share of the cover's height.
    private static final float REFLECTION_RATIO = 0.25f;
    // Gap between the cover and its mirror image, in pixels.
    private static final int REFLECTION_GAP = 4;

    private BitmapUtils() {
    }

    /**
     * Crops the middle square of the bitmap to a circle.
     */
    public static Bitmap createCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * The cover with its mirror image below, fading out downwards.
     */
    public static Bitmap createReflectionImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int reflectionHeight = Math.max(1, (int) (height * REFLECTION_RATIO));

        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height - reflectionHeight, width, reflectionHeight, matrix, false);

        Bitmap output = Bitmap.createBitmap(width, height + REFLECTION_GAP + reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, 0, 0, null);
        int top = height + REFLECTION_GAP;
        canvas.drawBitmap(reflection, 0, top, null);

        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, top, 0, output.getHeight(),
                Color.argb(0x70, 0xff, 0xff, 0xff), Color.TRANSPARENT, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, top, width, output.getHeight(), paint);
        reflection.recycle();
        return output;
    }
}

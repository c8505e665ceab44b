/*
 * Draws a bitmap as a circle cut from its central square, with an optional stroke ring. The
 * constructor computes that square and sets up the paints. onBoundsChange maps the square onto the
 * smaller side of the bounds through the shader matrix, and draw fills the circle and strokes the
 * ring.
 */
package com.calvotro.clover_cloud.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 将位图绘制为圆形，可选描边。
 */
public class CSRoundDrawable extends Drawable {

    /**
     * Mirror tiling only matters outside the mapped square; the circle drawn stays inside it.
     */
    protected final BitmapShader shader;
    protected final RectF srcRect;
    protected float radius;
    protected final RectF dstRect = new RectF();
    protected final Paint fillPaint;
    protected final Paint strokePaint;
    protected final float strokeWidth;
    protected float innerRadius;

    /**
     * Example: a 200x100 bitmap gives a square side of 100, offset by (50, 0) to (50, 0, 150,
     * 100), with radius 50 until bounds are set. A null strokeColor means no ring is drawn, but
     * strokeWidth still shrinks innerRadius.
     */
    public CSRoundDrawable(@NonNull Bitmap bitmap, @Nullable @ColorInt Integer strokeColor, float strokeWidth) {
        int bmpSquareLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
        this.radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        srcRect = new RectF(0, 0, bmpSquareLength, bmpSquareLength);
        srcRect.offset((bitmap.getWidth() - bmpSquareLength) / 2f, (bitmap.getHeight() - bmpSquareLength) / 2f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);

        if (strokeColor == null) {
            strokePaint = null;
        } else {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setAntiAlias(true);
        }
        this.strokeWidth = strokeWidth;
        // The stroke is centered on innerRadius, so it ends exactly at the outer edge. For
        // example, radius 50 and width 4 give 48, and the ring covers 46 to 50.
        this.innerRadius = this.radius - this.strokeWidth / 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Centered at (radius, radius) in local coordinates, ignoring bounds.left and bounds.top.
        // On non-square bounds the circle sits at the top-left.
        canvas.drawCircle(radius, radius, radius, fillPaint);
        if (strokePaint != null) {
            canvas.drawCircle(radius, radius, innerRadius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int i) {
        fillPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Example: bounds of 300x200 give l = 200 and radius 100. CENTER maps the (50, 0, 150,
        // 100) square onto (0, 0, 200, 200) with scale 2 and x translation -100.
        final int l = Math.min(bounds.width(), bounds.height());
        dstRect.set(0, 0, l, l);
        radius = l / 2f;
        innerRadius = this.radius - this.strokeWidth / 2;
        Matrix matrix = new Matrix();
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
        shader.setLocalMatrix(matrix);
    }
}

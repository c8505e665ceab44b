/*
 * Wraps another drawable and, whenever its bounds change, gives the target larger bounds that
 * cover them. draw then clips to its own bounds so the overflow is hidden, and alpha and color
 * filter pass through to the target.
 */
package com.calvotro.clover_app.helpers;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Draws the target drawable scaled to cover the bounds, keeping its proportion, centered and
 * clipped to the bounds (as ImageView's CENTER_CROP).
 */
public class CSCenterCropDrawable extends Drawable {

    private final Drawable target;

    public CSCenterCropDrawable(Drawable target) {
        this.target = target;
    }

    public Drawable getTarget() {
        return target;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        int iw = target.getIntrinsicWidth();
        int ih = target.getIntrinsicHeight();
        // A target with no intrinsic size, or empty bounds, is stretched to fill the bounds
        // instead.
        if (iw <= 0 || ih <= 0 || bounds.isEmpty()) {
            target.setBounds(bounds);
            return;
        }
        // Example: a 200 x 100 target in 100 x 100 bounds gives scale max(0.5, 1.0) = 1.0, size
        // 200 x 100 and left = (100 - 200) / 2 = -50. The target then spans -50 to 150, and only
        // the middle 100 pixels show.
        float scale = Math.max(bounds.width() / (float) iw, bounds.height() / (float) ih);
        int w = Math.round(iw * scale);
        int h = Math.round(ih * scale);
        int left = bounds.left + (bounds.width() - w) / 2;
        int top = bounds.top + (bounds.height() - h) / 2;
        target.setBounds(left, top, left + w, top + h);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.clipRect(getBounds());
        target.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        target.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        target.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Crops bitmaps to a proportion without scaling.
 */
package com.calvotro.clover_app.helpers;

import android.graphics.Bitmap;

public class CSImageHelper {

    /**
     * The largest centered part of the bitmap with the proportion width : height, unscaled. For
     * a 400 x 300 bitmap and 1 : 1 that is the middle 300 x 300.
     */
    public static Bitmap clipBitmapWithProportion(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int targetWidth = bw;
        // Full width first, with the height taken from the ratio; the long product keeps large
        // sizes from overflowing int.
        int targetHeight = (int) ((long) bw * height / width);
        // Too tall for the bitmap, so full height is kept instead. For 400 x 300 at 1 : 1, 400
        // exceeds 300, so the crop is 300 x 300 starting at x = 50.
        if (targetHeight > bh) {
            targetHeight = bh;
            targetWidth = (int) ((long) bh * width / height);
        }
        // An extreme ratio can round one side to 0; the bitmap is then returned as it is.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (bw - targetWidth) / 2, (bh - targetHeight) / 2, targetWidth, targetHeight);
    }
}

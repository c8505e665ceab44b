/*
 * Turns cap insets into stretch coordinates, clamps them into the bitmap and hands the bitmap with
 * a serialized chunk to NinePatchDrawable. The chunk marks one stretchable span per axis.
 */
package com.calvotro.clover_app.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.calvotro.clover_app.models.CLTemplateModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes a stretchable drawable from a plain bitmap: the cap insets (bitmap pixels from each edge)
 * stay as they are, the middle stretches.
 */
public class NinePatchBitmapFactory {
    private static final int NO_COLOR = 0x00000001;

    public static NinePatchDrawable createNinePathWithCapRelativeInsets(Resources res, Bitmap bitmap,
                                                                        CLTemplateModel.InsetsEntity capInsets, String srcName) {
        // Insets are truncated to whole pixels, and right and bottom become coordinates measured
        // from the near edge. Example: width 100 with left 10 and right 20 gives a stretch span
        // from 10 to 80.
        int left = clamp((int) capInsets.getLeft(), bitmap.getWidth() - 1);
        int right = clamp(bitmap.getWidth() - (int) capInsets.getRight(), bitmap.getWidth());
        int top = clamp((int) capInsets.getTop(), bitmap.getHeight() - 1);
        int bottom = clamp(bitmap.getHeight() - (int) capInsets.getBottom(), bitmap.getHeight());
        // Caps that meet or overlap leave a one-pixel span: width 100 with left 60 and right 60
        // gives 60 and 40, so right becomes 61.
        if (right <= left) right = left + 1;
        if (bottom <= top) bottom = top + 1;
        byte[] chunk = buildChunk(left, right, top, bottom);
        // The empty Rect gives the drawable no content padding.
        return new NinePatchDrawable(res, bitmap, chunk, new Rect(), srcName);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    /**
     * The serialized Res_png_9patch: one stretch area on each axis, no padding, 9 regions of no
     * fixed color.
     */
    private static byte[] buildChunk(int left, int right, int top, int bottom) {
        // 84 bytes in the device's byte order: a 32-byte header, then four div values and nine
        // colors of 4 bytes each.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * 4 + 9 * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);   // wasDeserialized
        buffer.put((byte) 2);   // numXDivs
        buffer.put((byte) 2);   // numYDivs
        buffer.put((byte) 9);   // numColors
        buffer.putInt(0);       // xDivsOffset
        buffer.putInt(0);       // yDivsOffset
        buffer.putInt(0);       // padding left, right, top, bottom
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);       // colorsOffset
        // The x divs (left, right) come first, then the y divs (top, bottom).
        buffer.putInt(left);
        buffer.putInt(right);
        buffer.putInt(top);
        buffer.putInt(bottom);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}

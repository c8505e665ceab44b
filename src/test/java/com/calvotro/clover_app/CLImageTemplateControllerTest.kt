/*
 * Checks that a radius-0 shadow keeps the image at the origin and an exact shadow color.
 */
package com.calvotro.clover_app

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CLImageTemplateControllerTest {

    @Test
    fun aShadowWithRadiusZeroIsDrawnUnblurred() {
        val image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val shadowed = CLImageTemplateController.BitmapUtils.generateImageWithShadow(image, 4, 4, 0, Color.BLUE)
        // A 10x10 image offset by 4 is expected to be 10 + 4 = 14 wide. Pixel (13, 13) lies past
        // the red image's last column 9, so only the shadow covers it.
        assertEquals(14, shadowed.width)
        assertEquals(Color.RED, shadowed.getPixel(0, 0))
        assertEquals(Color.BLUE, shadowed.getPixel(13, 13))
    }
}

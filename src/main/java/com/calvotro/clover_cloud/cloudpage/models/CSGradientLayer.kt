/*
 * Draws a source bitmap into a new bitmap of the requested size and clips it to a rectangle with
 * separate top and bottom corner radii. It then fades the bitmap's alpha with a linear gradient
 * described by a CSOverlay. createGradientBitmapDrawable wraps the result of createGradientBitmap.
 * createLinearGradient turns the overlay's fractional points and hex colors into a shader in pixel
 * coordinates.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

import com.google.gson.annotations.SerializedName

object CSGradientLayer {
    /**
     * Delegates all drawing to createGradientBitmap and only wraps the result, so the drawable
     * gets the density of the given resources.
     */
    fun createGradientBitmapDrawable(
        resources: Resources,
        originalBitmap: Bitmap,
        width: Int,
        height: Int,
        overlay: CSOverlay,
        topRadius: Float,
        bottomRadius: Float
    ): BitmapDrawable {
        val resultBitmap = createGradientBitmap(
            originalBitmap,
            width,
            height,
            overlay,
            topRadius,
            bottomRadius
        )
        return BitmapDrawable(resources, resultBitmap)
    }

    fun createGradientBitmap(
        originalBitmap: Bitmap,
        width: Int,
        height: Int,
        overlay: CSOverlay,
        topRadius: Float,
        bottomRadius: Float
    ): Bitmap {
        val gradient = createLinearGradient(overlay, width, height)

        // ARGB_8888 keeps an alpha channel, which the DST_IN mask below needs; the new bitmap
        // starts fully transparent, so anything outside the clip stays transparent.
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)

        // 创建圆角路径
        val cornerRadiis = floatArrayOf(
            topRadius, topRadius, // 左上角
            topRadius, topRadius, // 右上角
            bottomRadius, bottomRadius, // 右下角
            bottomRadius, bottomRadius  // 左下角
        )
        val path = Path().apply {
            addRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                cornerRadiis,
                Path.Direction.CW
            )
        }
        // 按圆角path裁剪画布
        canvas.clipPath(path)

        // 按比例缩放图片以适应目标宽度
        val destRatio = width.toFloat() / originalBitmap.width
        // The image is scaled to the target width and keeps its aspect ratio: a 600x400 source at
        // width 300 gives destRatio 0.5 and scaledHeight 200. With height 250, the bottom 50
        // pixels stay transparent; a taller result is cut off by the clip.
        val scaledHeight = originalBitmap.height * destRatio
        val scaledBitmapRect = Rect(0, 0, originalBitmap.width, originalBitmap.height)
        val destRect = RectF(0f, 0f, width.toFloat(), scaledHeight)

        // 绘制原始位图
        canvas.drawBitmap(originalBitmap, scaledBitmapRect, destRect, null)

        // 使用 PorterDuff 模式绘制渐变，以实现alpha遮罩
        val paint = Paint().apply {
            shader = gradient
            // DST_IN keeps the already drawn pixels and multiplies their alpha by the gradient's
            // alpha; the gradient colors' RGB values do not reach the result.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        // The rect spans the whole canvas, but the rounded clip still limits where the mask
        // applies.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        return resultBitmap
    }

    /**
     * Points are fractions of the size: startPoint [0, 0.5] and endPoint [0, 1] at height 400 run
     * from y=200 to y=400. CLAMP fills the area above 200 with the start color.
     */
    private fun createLinearGradient(overlay: CSOverlay, width: Int, height: Int): LinearGradient {
        val startX = overlay.startPoint.x * width
        val startY = overlay.startPoint.y * height
        val endX = overlay.endPoint.x * width
        val endY = overlay.endPoint.y * height

        // Only the first two entries of colors are read, through the extension getters that
        // prepend '#'.
        val (startColor, endColor) = Pair(
            overlay.colors.startColor,
            overlay.colors.endColor
        )
        return LinearGradient(
            startX,
            startY,
            endX,
            endY,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Deserialized with Gson, which maps the snake_case JSON keys start_point and end_point to
     * these fields.
     */
    data class CSOverlay(
        val colors: List<String>,
        val locations: List<Double>,
        @SerializedName("start_point")
        val startPoint: List<Double>,
        @SerializedName("end_point")
        val endPoint: List<Double>
    )
}

/*
 * Draws a home-screen image widget by building RemoteViews from widget_image_view for each widget
 * id, loading a remote image with Universal Image Loader and pushing the views to
 * AppWidgetManager. Subclasses supply the image URL, a default size and the content RemoteViews
 * shown over the image. When WidgetController.isMiuiWidgetSupported returns false, the content
 * views are inflated into a real View and painted onto a centre-cropped, rounded bitmap. Otherwise
 * the raw bitmap is shown and the content views are added as children. onUpdate, the MIUI
 * broadcast in onReceive, option changes and restores all lead into getRemoteViews, and a bundled
 * drawable stands in when there is no URL or loading fails.
 */
package com.calvotro.imuseum.ui.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.imuseum.R
import com.calvotro.imuseum.ui.activity.MainActivity
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.imageaware.NonViewAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

abstract class BaseImageWidget : AppWidgetProvider() {

    private val TAG = "BaseImageWidget"
    /**
     * onReceive compares incoming actions against this string; a matching broadcast goes to
     * onUpdate with the ids from its "appWidgetIds" extra, bypassing the platform's own dispatch.
     */
    val ACTION_MIUI_APPWIDGET_UPDATE = "miui.appwidget.action.APPWIDGET_UPDATE"
    /**
     * displayImage on this singleton needs ImageLoader to have been initialised with a
     * configuration, or the library throws.
     */
    val imageLoader = ImageLoader.getInstance()
    /**
     * A null result is not an error: loadImage reports it as a load failure, so the bundled
     * fallback drawable is drawn.
     */
    abstract fun getImageUrl(context: Context): String?
    private val wxUrlParams = "/640x0"

    /**
     * Serves both as the fallback width and, halved, as the threshold below which a reported width
     * is ignored in getWidgetSize.
     */
    abstract fun getDefaultWidth(): Int

    abstract fun getDefaultHeight(): Int

    /**
     * Called on both paths: it is applied into a throwaway FrameLayout to get a drawable View when
     * the MIUI check is false, and added as a child of the content container when it is true.
     */
    abstract fun getContentView(context: Context, width: Int, height: Int): RemoteViews

    /**
     * Returns the size later used both as the decode target for the image and as the pixel size of
     * the rounded output bitmap.
     */
    private fun getWidgetSize(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int): Pair<Int, Int> {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // 竖向(portrait)时宽取最小值、高取最大值，横向(landscape)时宽取最大值、高取最小值
        var currentWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        var currentHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        val info = appWidgetManager.getAppWidgetInfo(appWidgetId)
        CSLogHelper.debugLog(TAG) { "minWidth:$currentWidth minHeight:$currentHeight maxWidth:$maxWidth maxHeight:$maxHeight info:$info" }
        // Portrait keeps the minimum width and takes the maximum height; landscape keeps the
        // minimum height and takes the maximum width.
        val orientation = context.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentHeight = maxHeight
        } else {
            currentWidth = maxWidth
        }
        CSLogHelper.debugLog(TAG) { "currentWidth:$currentWidth - dp:${currentWidth.getDp()} currentHeight:$currentHeight - dp：${currentHeight.getDp()}" }
        // Example with getDefaultWidth() = 160: a getDp value of 70 is at most 80, so 160 is used;
        // a getDp value of 100 is used as is. Missing options read as 0 and also fall back to the
        // default.
        if (currentWidth.getDp() <= getDefaultWidth() * 0.5) {
            currentWidth = getDefaultWidth()
        } else {
            currentWidth = currentWidth.getDp()
        }
        if (currentHeight.getDp() <= getDefaultHeight() * 0.5) {
            currentHeight = getDefaultHeight()
        } else {
            currentHeight = currentHeight.getDp()
        }
        return Pair(currentWidth, currentHeight)
    }

    private fun loadImage(context: Context, imageLoader: ImageLoader, width: Int, height: Int, listener: ImageLoadingListener) {
        CSLogHelper.debugLog(TAG) { "loadImage start:${getImageUrl(context)}$wxUrlParams" }
        val url = getImageUrl(context)
        if (url != null) {
            // If either side is 0, no target size is passed and the loader picks its own decode
            // size; CROP is the scale type it uses when reducing the image.
            val imageSize = if (width != 0 && height != 0) ImageSize(width, height) else null
            val imageAware = NonViewAware(imageSize, ViewScaleType.CROP)
            // The listener may run before displayImage returns, for example on a memory-cache hit,
            // or later on another thread, so the callbacks must not depend on getRemoteViews
            // having finished.
            imageLoader.displayImage("$url$wxUrlParams", imageAware, listener)
        } else {
            // This call runs synchronously with an empty URI, so the fallback background is set on
            // views before the click intent and content children are attached below.
            listener.onLoadingFailed("", null, null)
        }
    }

    @SuppressLint("RemoteViewLayout")
    open fun getRemoteViews(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, width: Int, height: Int): RemoteViews {
        // Stays null when the MIUI check is true; in that case updateBackground never draws an
        // overlay.
        var view: View? = null
        val views = RemoteViews(context.packageName, R.layout.widget_image_view)
        val className = this::class.java.simpleName
        CSLogHelper.debugLog(TAG) { "getRemoteViews start $className width:$width height:$height appWidgetId:$appWidgetId" }
        if (!WidgetController.isMiuiWidgetSupported(context)) {
            view = getContentView(context, width, height)
                .apply(context, FrameLayout(context))
        }
        // The callbacks hold a reference to the same views object that is returned, so changes
        // they make after the return only reach the screen through their own updateAppWidget
        // calls.
        loadImage(context, imageLoader, width, height, object : ImageLoadingListener {
            override fun onLoadingCancelled(imageUri: String?, view: View?) {
                CSLogHelper.debugLog(TAG) { "getRemoteViews onLoadingCancelled $className appWidgetId:$appWidgetId" }
            }

            override fun onLoadingComplete(imageUri: String?, imageView: View?, bitmap: Bitmap?) {
                CSLogHelper.debugLog(TAG) { "getRemoteViews onLoadingComplete $className ${bitmap?.width}x${bitmap?.height}\nappWidgetId:$appWidgetId" }
                // A null bitmap pushes nothing, so the widget keeps whatever the caller last sent.
                if (bitmap != null) {
                    updateBackground(context, views, bitmap, width, height, view)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
            }

            override fun onLoadingFailed(imageUri: String?, imageView: View?, failReason: FailReason?) {
                CSLogHelper.debugLog(TAG) { "getRemoteViews onLoadingFailed $className appWidgetId:$appWidgetId failReason:${failReason?.cause?.message}" }
                // decodeResource can return null; the views are then pushed with no new
                // background.
                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.web_hi_res_512)
                if (bitmap != null) {
                    updateBackground(context, views, bitmap, width, height, view)
                }
                // A failure can also come after this method has returned, so the widget is pushed
                // here as well; otherwise it stays blank.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }

            override fun onLoadingStarted(imageUri: String?, view: View?) {

            }
        })
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The "WidgetAction" extra is added only when the stored preference is non-null.
        SharedPreferencesHelper.getWidgetAction(context)?.let {
            intent.putExtras(Bundle().apply { putString("WidgetAction", it) })
        }
        // Extras do not count towards PendingIntent identity, so with request code 0 every widget
        // shares one PendingIntent, and FLAG_UPDATE_CURRENT lets the latest extras replace earlier
        // ones.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        CSLogHelper.debugLog(TAG) { "getRemoteViews setOnClickPendingIntent $pendingIntent appWidgetId:$appWidgetId" }
        // Attach the content views and an on-click listener
        views.removeAllViews(com.calvotro.clover_common.R.id.content)
        if (WidgetController.isMiuiWidgetSupported(context)) {
            views.addView(com.calvotro.clover_common.R.id.content, getContentView(context, width, height))
        }
        views.setOnClickPendingIntent(com.calvotro.clover_common.R.id.content, pendingIntent)
        return views
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        CSLogHelper.debugLog(TAG) { "onAppWidgetOptionsChanged" }
        if (context == null) return
        if (newOptions == null) return
        // Handles a plain options change, or the second pass after an id change; only then is the
        // widget redrawn here, and only when the MIUI check is false.
        if (!newOptions.getBoolean("miuiIdChanged") || newOptions.getBoolean("miuiIdChangedComplete")) {
            if (!WidgetController.isMiuiWidgetSupported(context)) {
                super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
                if (appWidgetManager != null) {
                    updateWidget(context, appWidgetManager, appWidgetId)
                }
            }
        } else {
            // Both arrays are required once "miuiIdChanged" is set; `!!` throws if either is
            // missing.
            val oldIds = newOptions.getIntArray("miuiOldIds")!!
            val newIds = newOptions.getIntArray("miuiNewIds")!!
            // updateWidgetIds sets "miuiIdChangedComplete" on these options and writes them back,
            // so the callback that follows takes the first branch instead of remapping again.
            updateWidgetIds(context, oldIds, newIds, newOptions)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (ACTION_MIUI_APPWIDGET_UPDATE == intent?.getAction()) {
            val extras: Bundle? = intent?.getExtras()
            if (extras != null) {
                val appWidgetIds = extras.getIntArray("appWidgetIds")
                if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                    // `!!` throws if the broadcast arrives with a null context.
                    val appWidgetManager = AppWidgetManager.getInstance(context!!)
                    onUpdate(context, appWidgetManager, appWidgetIds)
                }
            }
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        // Passes null options, so no completion flag is written for restored ids.
        updateWidgetIds(context, oldWidgetIds, newWidgetIds, null)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        WidgetController.tryRequestWidgetInfo(context)
        CSLogHelper.debugLog(TAG) { "onUpdate class:${this::class.java.simpleName} appWidgetIds size:${appWidgetIds.size}" }
        appWidgetIds.forEach { appWidgetId ->
            CSLogHelper.debugLog(TAG) { "onUpdate forEach appWidgetId:$appWidgetId" }
            // Writing back the widget's current options delivers an options-changed callback to
            // this provider. When the MIUI check is false, that callback redraws the widget too.
            appWidgetManager.updateAppWidgetOptions(appWidgetId, appWidgetManager.getAppWidgetOptions(appWidgetId))
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val (width, height) = getWidgetSize(context, appWidgetManager, appWidgetId)
        val views = getRemoteViews(context, appWidgetManager, appWidgetId, width, height)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Example of the centre crop: a 1000x500 source (r = 2) into 300x200 (k = 1.5) gives r >= k,
     * wOfK = 750 and a source rect from 125 to 875 horizontally. A 500x1000 source (r = 0.5) gives
     * hOfK = 333 and a rect from 333 to 666 vertically.
     */
    protected fun generateRoundedImage(bitmap: Bitmap, context: Context, width: Int, height: Int, view: View? = null): Bitmap {
        CSLogHelper.debugLog(TAG) { "generateRoundedImage start size: $width,$height " }
        // With a zero side there is nothing to draw into, so the source is returned uncropped and
        // without rounded corners.
        if (width == 0 || height == 0) return bitmap
        val inSize = bitmap.width to bitmap.height
        val inWidth = inSize.first
        val inHeight = inSize.second
        val r = inWidth.toFloat() / inHeight
        val w = width.toFloat()
        val h = height.toFloat()
        val k = w / h
        val output = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val rect = RectF(0f, 0f, output.width.toFloat(), output.height.toFloat())
        // 按比例使用原图
        val cutRect: Rect
        if (r >= k) {
            // 原图横向需要被裁剪
            val wOfK = (inHeight * k).toInt()
            cutRect = Rect((inWidth - wOfK) / 2, 0, (inWidth - wOfK) / 2 + wOfK, inHeight)
        } else {
            // 原图纵向需要被裁剪
            val hOfK = (inWidth / k).toInt()
            cutRect = Rect(0, (inHeight - hOfK) / 2, inWidth, (inHeight - hOfK) / 2 + hOfK)
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val radius = context.resources.getDimensionPixelSize(R.dimen.systemWidgetRadius).toFloat()
        // The opaque rounded rectangle acts as a mask; with SRC_IN set next, the bitmap is kept
        // only where the mask was drawn, so the order of these two draws matters.
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, cutRect, rect, paint)
        // 把内容控件测量后绘制在图片上层
        if (view != null) {
            // The content view is measured with AT_MOST limits but laid out at the full widget
            // size. Drawing it after the bitmap places it on top.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, width, height)
            view.draw(canvas)
        }
        CSLogHelper.debugLog(TAG) { "generateRoundedImage widget size: $width,$height bitmap: $inWidth,$inHeight radius:$radius\n result size:${output.width}x${output.height}" }
        return output
    }

    /**
     * Exactly one of the two image views is made visible, so a widget switching between paths does
     * not show a stale background.
     */
    protected open fun updateBackground(context: Context, views: RemoteViews, bitmap: Bitmap, width: Int, height: Int, view: View? = null) {
        // 非小米小部件接口时使用圆角图片
        if (!WidgetController.isMiuiWidgetSupported(context)) {
            views.setViewVisibility(R.id.image_widget_bg, View.VISIBLE)
            views.setViewVisibility(R.id.image_widget_miui_bg, View.GONE)
            views.setImageViewBitmap(R.id.image_widget_bg, generateRoundedImage(bitmap, context, width, height, view))
        } else {
            views.setViewVisibility(R.id.image_widget_bg, View.GONE)
            views.setViewVisibility(R.id.image_widget_miui_bg, View.VISIBLE)
            views.setImageViewBitmap(R.id.image_widget_miui_bg, bitmap)
        }
    }

    protected fun updateWidgetIds(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray, newOptions: Bundle?) {
        // Ids are paired by index; a newWidgetIds array shorter than oldWidgetIds throws an
        // index-out-of-bounds exception.
        oldWidgetIds.forEachIndexed { index, _ ->
            val newId = newWidgetIds[index]
            // The caller's Bundle is modified in place, and the same flagged Bundle is written to
            // every new id.
            newOptions?.apply {
                this.putBoolean("miuiIdChangedComplete", true)
                AppWidgetManager.getInstance(context).updateAppWidgetOptions(newId, this)
            }
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val (width, height) = getWidgetSize(context, appWidgetManager, newId)
            val views = getRemoteViews(context, appWidgetManager, newId, width, height)
            appWidgetManager.updateAppWidget(newId, views)
        }
    }
}

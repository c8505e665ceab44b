/*
 * Builds an Android view tree from a template model and caller data, and can also render that tree
 * into a bitmap. A template is a tree of elements. dealWithElement walks it recursively: text,
 * image and note elements become leaf views, other elements become LinearLayout or FrameLayout
 * containers, and background elements are stacked as drawable layers on their parent. Subclasses
 * supply the model and bitmaps through a TemplateResController, and supply text, fonts, dependency
 * checks and custom element views through the abstract hooks. Building runs as a task on
 * CSCloudThreadpoolHelper; generateCustomImage then attaches the result to a caller's parent,
 * draws it scaled into a bitmap and removes it. Template sizes, insets, radii and offsets are
 * template units that value2px multiplies by 3.
 */
package com.calvotro.clover_app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.calvotro.clover_cloud.helpers.CSBooleanSerializer;
import com.calvotro.clover_app.helpers.CSCenterCropDrawable;
import com.calvotro.clover_app.helpers.CSImageHelper;
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper;
import com.calvotro.clover_app.helpers.CSViewExtsKt;
import com.calvotro.clover_app.helpers.NinePatchBitmapFactory;
import com.calvotro.clover_app.models.CLTemplateModel;
import com.calvotro.clover_app.views.CSRotatableTextView;
import com.calvotro.clover_app.views.CSViewDrawable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * E is the caller's data type, passed unchanged from the public generate methods into every hook
 * and into getBitmapByContentId; T is the resource controller type returned by
 * getTemplateResController.
 */
public abstract class CLImageTemplateController<E extends CLImageTemplateController.ShareTemplateData, T extends CLImageTemplateController.TemplateResController> {

    /**
     * Source of template models and element bitmaps. The generate methods look up models by id
     * through getTemplateModel, and image elements fetch their bitmaps through
     * getBitmapByContentId.
     */
    public interface TemplateResController<E extends ShareTemplateData> {

        /**
         * A null model makes the generate methods do nothing, so no listener is ever called.
         */
        CLTemplateModel getTemplateModel(Context context, String templateId);

        /**
         * A null bitmap does not skip the element; it leaves an empty ImageView in its place.
         */
        Bitmap getBitmapByContentId(Context context, String contentId, E data);

        String checkId(String id);
    }

    /**
     * Base class for the caller's data. Each setter returns this so calls can be chained, but the
     * chained type is ShareTemplateData rather than the subclass.
     */
    public static abstract class ShareTemplateData {
        private Bitmap backgroundBitmap;

        private String name;

        public Bitmap getBackgroundBitmap() {
            return backgroundBitmap;
        }

        public String getName() {
            return name;
        }

        public ShareTemplateData setBackgroundBitmap(Bitmap backgroundBitmap) {
            this.backgroundBitmap = backgroundBitmap;
            return this;
        }

        public ShareTemplateData setName(String name) {
            this.name = name;
            return this;
        }
    }


    /**
     * Fixed layout width in pixels for non-wallpaper templates. It is also the exact width used
     * when a scale-mode-2 image measures its parent.
     */
    public static final int VIEW_WIDTH = 1125;
    /**
     * Upper bound of the AT_MOST height spec, so a non-wallpaper view takes its content height up
     * to this many pixels.
     */
    public static final int MAX_VIEW_HEIGHT = 18000;

    /**
     * Resolves the template id through the resource controller and delegates. An id that yields a
     * null model ends without any callback.
     */
    public void generateCustomImage(Context context, ViewGroup parent, String templateId, E data, OnBitmapGenerateListener listener) {
        CLTemplateModel model = getTemplateResController().getTemplateModel(context, templateId);
        generateCustomImage(context, parent, model, data, listener);
    }

    /**
     * Resolves the id the same way as generateCustomImage and delegates to the private builder.
     */
    public void generateCustomView(Context context, String templateId, E data, OnViewGenerateListener listener) {
        CLTemplateModel model = getTemplateResController().getTemplateModel(context, templateId);
        generateCustomView(context, model, data, listener);
    }

    /**
     * Builds the view as a task on the thread pool. The root is a vertical LinearLayout that
     * receives the template's top element, and it is measured and laid out before the listener
     * sees it. Nothing happens when context or model is null.
     */
    private void generateCustomView(Context context, CLTemplateModel model, E data, OnViewGenerateListener listener) {
        if (context != null && model != null) {
            CSCloudThreadpoolHelper.getInstance().execute(() -> {
                CLTemplateModel.ElementEntity element = model.getElement();
                boolean isWallpaper = model.getIs_wallpaper();
                LinearLayout container = new LinearLayout(context);
                container.setOrientation(LinearLayout.VERTICAL);
                dealWithElement(context, container, element, data);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int widthMeasureSpec, heightMeasureSpec;
                // Wallpaper templates use the screen width and a height 150 px taller than the
                // screen. For example, a 1080×2400 screen gives exact specs of 1080 by 2550.
                if (isWallpaper) {
                    /*
                     * 壁纸模式
                     * 横向直接拉伸全部 纵向有部分空间剪切出去
                     */
                    int height = displayMetrics.heightPixels + 150;

                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    // 拉伸
                    if (container.getChildCount() == 1) {
                        View childAt = container.getChildAt(0);
                        childAt.setPadding(0, 675, 0, 375);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.gravity = Gravity.AXIS_PULL_AFTER;
                        childAt.setLayoutParams(layoutParams);
                    }
                } else {
                    // Other templates get the fixed 1125 px width and wrap their height, capped at
                    // MAX_VIEW_HEIGHT.
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(VIEW_WIDTH, View.MeasureSpec.EXACTLY);
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(MAX_VIEW_HEIGHT, View.MeasureSpec.AT_MOST);
                }
                // Measuring and laying out here fixes the sizes that generateCustomImage later
                // reads when it sizes the bitmap.
                container.measure(widthMeasureSpec, heightMeasureSpec);
                container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
                // Called on the thread CSCloudThreadpoolHelper.getInstance() ran the task on, with the
                // view measured and laid out but not attached.
                if (listener != null) {
                    listener.OnViewGenerate(container);
                }

            });
        }
    }

    /**
     * Hook for element types other than text, image and note. Returning null makes the element be
     * built as an ordinary container instead.
     */
    protected abstract View generateLocalElementEntity(Context context, CLTemplateModel.ElementEntity element, E data, String typeId);

    /**
     * Builds the view for a note element. Returning null drops the element; a returned view is
     * given full-width, wrap-height MarginLayoutParams.
     */
    protected abstract View dealWithNoteElement(Context context, CLTemplateModel.ElementEntity element, E data);


    /**
     * Hook run on the attached view just before it is drawn into the output bitmap. It does
     * nothing by default.
     */
    protected void setViewBeforeDraw(View view) {
    }


    /**
     * Width of the output bitmap. The default ignores the view width and returns 720; the bitmap
     * height follows by the same scale.
     */
    protected int getOutputBitmapWidth(int originViewWidth) {
        return 720;
    }


    /**
     * Created on the first getGson call and reused afterwards.
     */
    private static Gson mGson;

    /**
     * Registers CSBooleanSerializer for both boxed and primitive booleans, so either field type
     * goes through the same adapter.
     */
    public static Gson getGson() {
        if (mGson == null) {
            GsonBuilder builder = new GsonBuilder();
            CSBooleanSerializer serializer = new CSBooleanSerializer();
            builder.registerTypeAdapter(Boolean.class, serializer);
            builder.registerTypeAdapter(boolean.class, serializer);
            mGson = builder.create();
        }
        return mGson;
    }

    /**
     * Builds the view through generateCustomView. Only when a listener is given does it render: on
     * the executor from CSCloudThreadpoolHelper.getMainThreadInstance, the view is added to
     * parent, drawn after a zero-delay post, removed, and delivered as a bitmap.
     */
    public void generateCustomImage(Context context, ViewGroup parent, CLTemplateModel templateModel, E data, OnBitmapGenerateListener listener) {
        if (context != null && templateModel != null) {
            generateCustomView(context, templateModel, data, view -> {
                if (view == null) return;
                if (listener != null) {
                    CSCloudThreadpoolHelper.getMainThreadInstance().execute(() -> {
                        // The view is attached only for drawing: GONE keeps it from showing or
                        // taking space, and the add keeps its measured width.
                        view.setVisibility(View.GONE);
                        parent.addView(view, new ViewGroup.LayoutParams(view.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                        // A zero delay still defers drawing to a later message, after work already
                        // queued at this point.
                        view.postDelayed(() -> {
                            setViewBeforeDraw(view);
                            int measuredWidth = view.getMeasuredWidth();
                            int measuredHeight = view.getMeasuredHeight();
                            int outputBitmapWidth = getOutputBitmapWidth(measuredWidth);
                            // Worked example: a view 1125 px wide and 2000 px tall, with the
                            // default 720 px output, gives scale 0.64 and a 720×1280 bitmap.
                            float scale = ((float) outputBitmapWidth) / measuredWidth;
                            Bitmap bitmap = Bitmap.createBitmap(outputBitmapWidth, (int) (measuredHeight * scale), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            // Scaling the canvas rather than the view lets the view draw at its
                            // laid-out size into the smaller bitmap.
                            canvas.scale(scale, scale);
                            view.draw(canvas);
                            // The view is removed before the listener runs, so the caller receives
                            // only the bitmap.
                            parent.removeView(view);
                            listener.OnBitmapGenerate(bitmap);
                        }, 0);

                    });
                }

            });
        }
    }


    /**
     * Static helpers for rounding, shadowing and tinting bitmaps and drawables, and for parsing
     * template hex colors.
     */
    public static class BitmapUtils {

        /**
         * The corner radius is in template units; getRoundedDrawable scales it with value2px.
         */
        static Drawable roundDrawable(Drawable drawable, int radius) {
            return getRoundedDrawable(drawable, radius);
        }

        /**
         * 为 Bitmap 添加阴影效果
         *
         * @param originalBitmap 原始 Bitmap
         * @param shadowOffsetX  阴影的水平偏移量
         * @param shadowOffsetY  阴影的垂直偏移量
         * @param shadowRadius   阴影的模糊半径
         * @param shadowColor    阴影的颜色
         */
        public static Bitmap generateImageWithShadow(Bitmap originalBitmap, int shadowOffsetX, int shadowOffsetY, int shadowRadius, int shadowColor) {
            if (originalBitmap == null) {
                return null;
            }
            // A color of 0, which parseColorString returns for an empty string, becomes opaque
            // black.
            if (shadowColor == 0) {
                shadowColor = Color.BLACK;
            }

            // The result grows by the offset on one side and by twice the radius to hold the blur.
            // For example, a 100×50 bitmap with offsets 6 and 9 and radius 12 gives a 130×83
            // result.
            int bitmapWidth = originalBitmap.getWidth();
            int bitmapHeight = originalBitmap.getHeight();

            // 创建一个足够大的画布来容纳原始图片和阴影
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth + shadowOffsetX + shadowRadius * 2,
                    bitmapHeight + shadowOffsetY + shadowRadius * 2,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            // 绘制透明背景
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // 创建模糊画笔
            Paint blurPaint = new Paint();
            // BlurMaskFilter rejects a radius of zero or less, so such a radius draws an unblurred shadow.
            if (shadowRadius > 0) {
                blurPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
            }

            // 创建图片的 Alpha 通道副本
            int[] offset = new int[2];
            // With a blur filter, extractAlpha returns a mask larger than the bitmap and writes
            // into offset where that mask sits relative to the bitmap. Drawing the original at
            // minus that offset places it inside the mask's blurred margin, so the shadow ends up
            // shifted by the requested offsets.
            Bitmap alphaBitmap = originalBitmap.extractAlpha(blurPaint, offset);

            // 设置画笔颜色为阴影颜色
            Paint shadowPaint = new Paint();
            // The paint color fills the alpha-only mask, so the shadow has the shape of the
            // bitmap's opaque pixels, drawn in that color.
            shadowPaint.setColor(shadowColor);

            // 用阴影颜色绘制 Alpha 通道副本（模糊后的位图）
            canvas.drawBitmap(alphaBitmap, shadowOffsetX, shadowOffsetY, shadowPaint);
            // The mask is recycled only after it has been drawn onto the result.
            alphaBitmap.recycle();  // 回收临时位图

            // 绘制原始图片
            canvas.drawBitmap(originalBitmap, -offset[0], -offset[1], null);

            return resultBitmap;
        }

        /**
         * Returns a silhouette of the same size: each pixel keeps the original alpha as coverage
         * but takes tintColor, so the original colors are dropped. A null bitmap returns null.
         */
        public static Bitmap generateImageWithTint(Bitmap originBitmap, int tintColor) {
            if (originBitmap == null) {
                return null;
            }
            int bitmapWidth = originBitmap.getWidth();
            int bitmapHeight = originBitmap.getHeight();

            // 创建与原始图片同样大小的画布
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            // 创建图片的 Alpha 通道副本
            Bitmap alphaBitmap = originBitmap.extractAlpha();

            // 设置画笔颜色为染色颜色
            Paint tintPaint = new Paint();
            tintPaint.setColor(tintColor);

            // 用染色颜色绘制 Alpha 通道副本
            canvas.drawBitmap(alphaBitmap, 0f, 0f, tintPaint);
            alphaBitmap.recycle();  // 回收临时位图
            return resultBitmap;
        }

        /**
         * Chooses by drawable type. A color becomes a GradientDrawable with all corners rounded; a
         * bitmap, directly or inside a CSCenterCropDrawable, becomes a CustomRoundedDrawable. Any
         * other drawable, a null drawable or a zero radius comes back unchanged. For example,
         * radius 4 gives 12 px corners.
         */
        private static Drawable getRoundedDrawable(Drawable drawable, int cornerRadius) {
            if (cornerRadius == 0 || drawable == null) {
                return drawable;
            }

            int radius = value2px(cornerRadius);

            if (drawable instanceof ColorDrawable) {
                int color = ((ColorDrawable) drawable).getColor();
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                // Eight values, because each of the four corners takes an x and a y radius.
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                gradientDrawable.setColor(color);
                return gradientDrawable;
            } else if (drawable instanceof BitmapDrawable) {
                return new CustomRoundedDrawable(((BitmapDrawable) drawable).getBitmap(), radius, 0);
            } else if (drawable instanceof CSCenterCropDrawable) {
                Drawable target = ((CSCenterCropDrawable) drawable).getTarget();
                if (target instanceof BitmapDrawable) {
                    return new CustomRoundedDrawable(((BitmapDrawable) target).getBitmap(), radius, 0);
                }
            }
            return drawable;
        }

        /**
         * Template colors are hex digits without '#': "FF0000" parses to opaque red. Null or empty
         * input gives transparent, and Color.parseColor throws IllegalArgumentException for text
         * it cannot parse.
         */
        public static int parseColorString(String hexColor) {
            if (TextUtils.isEmpty(hexColor)) {
                return Color.TRANSPARENT;
            }
            return Color.parseColor("#" + hexColor);
        }
    }


    /**
     * Converts template units to pixels by a fixed factor of 3, truncating toward zero: 2.5 gives
     * 7 and -1.5 gives -4.
     */
    public static int value2px(float value) {
        return ((int) (value * 3));
    }

    /**
     * Entry for a foreground element: the built view is added to parent as a child.
     */
    private void dealWithElement(Context context, ViewGroup parent, CLTemplateModel.ElementEntity currentElementEntity, E data) {
        dealWithElement(context, parent, currentElementEntity, data, false);
    }

    /**
     * Wraps a built view in a CSViewDrawable, so a non-image background element becomes one more
     * layer of the parent's background.
     */
    private static void addBackground(View view, View bg, CLTemplateModel.ElementEntity currentElementEntity) {
        addBackground(view, new CSViewDrawable(bg), currentElementEntity, false);
    }

    private static void addBackground(View view, Drawable drawable, CLTemplateModel.ElementEntity currentElementEntity) {
        addBackground(view, drawable, currentElementEntity, false);
    }

    /**
     * Decorates the drawable, then adds it as the top layer of the view's background. The order is
     * center-crop wrapping, rounding, shadow, then insets. Once rounding has turned a bitmap into
     * a CustomRoundedDrawable, the shadow step no longer sees a BitmapDrawable and is skipped.
     */
    private static void addBackground(View view, Drawable drawable, CLTemplateModel.ElementEntity currentElementEntity, boolean needCropCenter) {
        if (view == null) return;
        Drawable temp = drawable;
        if (needCropCenter) {
            temp = new CSCenterCropDrawable(temp);
        }
        if (currentElementEntity != null) {
            int cornerRadius = currentElementEntity.getCorner_radius();
            if (cornerRadius != 0) {
                temp = BitmapUtils.roundDrawable(temp, cornerRadius);
            }
            // Only a plain BitmapDrawable gets a shadow, baked into a new, larger bitmap.
            if (currentElementEntity.getShadow_offset() != null) {
                if (temp instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) temp).getBitmap();
                    Bitmap shadowBitmap = BitmapUtils.generateImageWithShadow(bitmap,
                            value2px(currentElementEntity.getShadow_offset().getWidth()),
                            value2px(currentElementEntity.getShadow_offset().getHeight()),
                            value2px(currentElementEntity.getShadow_radius()),
                            BitmapUtils.parseColorString(currentElementEntity.getShadow_color()));
                    temp = new BitmapDrawable(null, shadowBitmap);
                }
            }
        }
        Drawable originDrawable = view.getBackground();
        // Inset values are truncated to int before scaling, so an inset of 2.5 gives 6 px here,
        // while dealWithElement turns the same inset into 7 px of padding.
        if (currentElementEntity != null && currentElementEntity.getInsets() != null) {
            temp = new InsetDrawable(temp,
                    value2px((int) currentElementEntity.getInsets().getLeft()),
                    value2px((int) currentElementEntity.getInsets().getTop()),
                    value2px((int) currentElementEntity.getInsets().getRight()),
                    value2px((int) currentElementEntity.getInsets().getBottom()));
        }
        // A background that is not yet a LayerDrawable is discarded and replaced by a new
        // one-layer LayerDrawable. Its zero minimum size keeps the layers from forcing the view
        // larger.
        if (!(originDrawable instanceof LayerDrawable)) {
            originDrawable = new LayerDrawable(new Drawable[]{temp}) {
                @Override
                public int getMinimumWidth() {
                    return 0;
                }

                @Override
                public int getMinimumHeight() {
                    return 0;
                }
            };
        } else {
            // From API 23 the layer is appended in place. Older versions build a plain
            // LayerDrawable with the existing layers and the new one last.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((LayerDrawable) (originDrawable)).addLayer(temp);
            } else {
                LayerDrawable layerDrawable = ((LayerDrawable) originDrawable);
                int layerCount = layerDrawable.getNumberOfLayers();
                Drawable[] layers = new Drawable[layerCount + 1];

                for (int i = 0; i < layerCount; i++) {
                    layers[i] = layerDrawable.getDrawable(i);
                }
                layers[layerCount] = temp;
                originDrawable = new LayerDrawable(layers);
            }
        }

        view.setBackground(originDrawable);
    }

    /**
     * 检查依赖项 判断是否展示元素 不展示可以直接返回
     *
     * @return true 展示 false 不展示
     */
    protected abstract boolean dealWithDependIds(Context context, List<String> dependIds, E data);

    /**
     * 处理元素
     *
     * @param parent       父元素
     * @param isBackground 是否作为父元素的背景
     */
    private void dealWithElement(Context context, ViewGroup parent, CLTemplateModel.ElementEntity currentElementEntity, E data, boolean isBackground) {
        // Recursively builds one element and, for containers, its sub elements and background
        // elements. Context and element must be non-null, and a false dependency check skips the
        // element together with its whole subtree.
        if (context == null || currentElementEntity == null) return;

        if (!dealWithDependIds(context, currentElementEntity.getDepend_ids(), data)) return;

        View view;

        List<CLTemplateModel.ElementEntity> bgList = currentElementEntity.getBg_elms();
        List<CLTemplateModel.ElementEntity> subList = currentElementEntity.getSub_elms();
        String typeId = currentElementEntity.getType_id();
        String contentId = currentElementEntity.getContent_id();
        CLTemplateModel.InsetsEntity insets = currentElementEntity.getInsets();
        CLTemplateModel.SizeEntity size = currentElementEntity.getSize();
        int rawInsetsLeft = 0, rawInsetsTop = 0, rawInsetsRight = 0, rawInsetsBottom = 0;

        // Raw insets in pixels; further down, positive values become padding and negative values
        // become negative margins.
        if (insets != null) {
            rawInsetsLeft = value2px((float) insets.getLeft());
            rawInsetsTop = value2px((float) insets.getTop());
            rawInsetsRight = value2px((float) insets.getRight());
            rawInsetsBottom = value2px((float) insets.getBottom());
        }

        // A missing type id goes to the default branch, where the empty string also skips the
        // subclass hook and builds a container.
        if (typeId == null) {
            typeId = "";
        }

        switch (typeId) {
            case "text":
                TextView tv = new AppCompatTextView(context);
                view = tv;
                String text = getTextByContentId(context, contentId, data);
                // A non-zero rotation swaps in a CSRotatableTextView sized from target_size,
                // scaled by value2px. tv is then pointed at it, so the text settings below land on
                // the rotated view.
                if (currentElementEntity.getRotation() != 0) {
                    CSRotatableTextView csRotatableTextView = new CSRotatableTextView(context, null);
                    view = csRotatableTextView;
                    csRotatableTextView.setCustomRotation(currentElementEntity.getRotation());
                    int targetWidth = value2px((int) currentElementEntity.getTarget_size().getWidth());
                    int targetHeight = value2px((int) currentElementEntity.getTarget_size().getHeight());
                    csRotatableTextView.setTargetHeight(targetHeight);
                    csRotatableTextView.setTargetWidth(targetWidth);

                    tv = csRotatableTextView;
                }
                tv.setText(text);
                // Empty text hides the view, but the view is still added, so it holds its place in
                // the tree without taking space.
                if (TextUtils.isEmpty(text)) {
                    view.setVisibility(View.GONE);
                }
                // Single-line text is centered; other text may wrap to at most nine lines.
                if (currentElementEntity.isSingle_line()) {
                    tv.setMaxLines(1);
                    tv.setGravity(Gravity.CENTER);
                } else {
                    tv.setMaxLines(9);
                }

                dealWithFont(context, currentElementEntity.getFont(), tv);
                // The text color is hex without '#' and defaults to black when absent.
                if (currentElementEntity.getText_color() != null) {
                    tv.setTextColor(Color.parseColor("#" + currentElementEntity.getText_color()));
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                break;
            case "image":
                ImageView imageView = new AppCompatImageView(context);
                view = imageView;

                // A null bitmap leaves an empty ImageView, which still goes on to the shared
                // layout steps below, even for a background element.
                Bitmap bitmap = getTemplateResController().getBitmapByContentId(context, contentId, data);
                if (bitmap != null) {
                    Drawable temp;
                    CLTemplateModel.InsetsEntity capInsets = currentElementEntity.getCap_insets();

                    boolean needCenterCrop = false;
                    // Cap insets take priority: the bitmap becomes a nine-patch, and the blur,
                    // scale, alignment and pattern settings are not applied.
                    if (capInsets != null) {
                        temp = (NinePatchBitmapFactory.createNinePathWithCapRelativeInsets(context.getResources(), bitmap, capInsets, null));
                    } else {
                        if (currentElementEntity.isIs_blur()) {
                            // The blur radius is halved before use.
                            bitmap = CSViewExtsKt.toBlurredBitmap(bitmap, context, 4, currentElementEntity.getBlur_radius() / 2.0F);
                        }

                        // Scale mode 2 crops the bitmap to the proportion of the area it fills.
                        // The parent is first measured at VIEW_WIDTH so a measured fallback
                        // exists. The area comes from the parent's size tags; a zero tag falls
                        // back to the measured size, and the element's own unscaled size overrides
                        // both. With no tags and no size, both values stay 1 and the bitmap is
                        // used uncropped.
                        if (currentElementEntity.getScale_mode() == 2) {
                            //非全局居中裁剪
                            parent.measure(View.MeasureSpec.makeMeasureSpec(VIEW_WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            int measuredWidth = 1;
                            int measuredHeight = 1;
                            if (parent.getTag(R.id.tag_width) != null) {
                                measuredWidth = (int) parent.getTag(R.id.tag_width);
                            }
                            if (parent.getTag(R.id.tag_height) != null) {
                                measuredHeight = (int) parent.getTag(R.id.tag_height);
                            }
                            if (measuredWidth == 0 || measuredHeight == 0) {
                                measuredWidth = parent.getMeasuredWidth();
                                measuredHeight = parent.getMeasuredHeight();
                            }
                            if (size != null) {
                                measuredWidth = (int) size.getWidth();
                                measuredHeight = (int) size.getHeight();
                            }
                            Bitmap clippedBitmap = bitmap;
                            if (measuredWidth > 1 && measuredHeight > 1) {
                                clippedBitmap = CSImageHelper.clipBitmapWithProportion(bitmap, measuredWidth, measuredHeight);
                            }
                            // Only the background path reads this flag, wrapping the drawable in a
                            // CSCenterCropDrawable. A foreground image shows the drawable as it
                            // is.
                            needCenterCrop = true;
                            // Zero minimum size keeps the bitmap's pixel size from enlarging the
                            // view it fills.
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), clippedBitmap) {
                                @Override
                                public int getMinimumWidth() {
                                    return 0;
                                }

                                @Override
                                public int getMinimumHeight() {
                                    return 0;
                                }
                            };
                            bitmapDrawable.setGravity(Gravity.FILL);
                            temp = bitmapDrawable;
                        } else {
                            BitmapDrawable bitmapFinal = new BitmapDrawable(context.getResources(), bitmap) {
                                @Override
                                public int getMinimumWidth() {
                                    return 0;
                                }

                                @Override
                                public int getMinimumHeight() {
                                    return 0;
                                }
                            };

                            temp = bitmapFinal;
                            // Resizing mode 1 stretches the bitmap to the bounds. Otherwise align
                            // 0 to 3 pins it to the left, right, top or bottom edge, and any other
                            // value centers it.
                            if (currentElementEntity.getResizing_mode() == 1) {
                                // 拉伸
                                bitmapFinal.setGravity(Gravity.FILL);
                            } else {
                                switch (currentElementEntity.getAlign()) {
                                    case 0:
                                        bitmapFinal.setGravity(Gravity.LEFT);
                                        break;
                                    case 1:
                                        bitmapFinal.setGravity(Gravity.RIGHT);
                                        break;
                                    case 2:
                                        bitmapFinal.setGravity(Gravity.TOP);
                                        break;
                                    case 3:
                                        bitmapFinal.setGravity(Gravity.BOTTOM);
                                        break;
                                    default:
                                        bitmapFinal.setGravity(Gravity.CENTER);
                                        break;
                                }
                            }
                            // Pattern mode tiles the bitmap in both directions instead of placing
                            // it once.
                            if (currentElementEntity.isIs_pattern()) {
                                // 重复
                                bitmapFinal.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            }
                        }
                    }

                    // A background image becomes a layer of the parent and returns early, so the
                    // shadow and layout steps below do not run for it; addBackground applies its
                    // own shadow.
                    if (isBackground) {
                        addBackground(parent, temp, currentElementEntity, needCenterCrop);
                        return;
                    } else {
                        // A tint color replaces the drawable with a tinted silhouette of the
                        // bitmap, so any nine-patch, gravity or tiling set on the drawable is not
                        // used.
                        if (currentElementEntity.getTint_color() != null) {
                            imageView.setImageBitmap(BitmapUtils.generateImageWithTint(bitmap, Color.parseColor("#" + currentElementEntity.getTint_color())));
                        } else {
                            imageView.setImageDrawable(temp);
                        }
                    }
                }
                break;
            case "note":
                view = dealWithNoteElement(context, currentElementEntity, data);
                if (view == null) return;

                // These params are MarginLayoutParams rather than FrameLayout params, so the
                // FrameLayout gravity step below does not apply to notes.
                view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            default:
                // A non-null view from the subclass hook is treated as a leaf; a null view falls
                // through to the container code.
                if (typeId.length() > 0) {
                    view = generateLocalElementEntity(context, currentElementEntity, data, typeId);
                    if (view != null) {
                        break;
                    }
                }
                // Axis picks the container: 0 vertical, 1 horizontal, 2 an overlapping
                // FrameLayout. Any other axis drops the element.
                ViewGroup container = dealWithAxis(context, currentElementEntity.getAxis());
                if (container == null) return;
                // Children may be pushed outside through negative margins, so clipping to children
                // and to padding is turned off.
                container.setClipChildren(false);
                container.setClipToPadding(false);
                dealWithContainerAlign(currentElementEntity.getAlign(), container);
                if (subList != null && subList.size() > 0) {
                    // Anchor 1 adds sub elements in reverse order. In a linear container this
                    // reverses their visual order; in a FrameLayout it reverses which one is drawn
                    // on top.
                    if (currentElementEntity.getAnchor() == 1 && subList.size() > 0) {
                        for (int i = subList.size() - 1; i >= 0; i--) {
                            CLTemplateModel.ElementEntity temp = subList.get(i);
                            // In an overlapping container, each child gets the container's align
                            // as its forced align. This is stored on the shared model entity and
                            // read back by dealWithChildAlign when the child is placed.
                            if (currentElementEntity.getAxis() == 2) {
                                temp.setForceAlign(currentElementEntity.getAlign());
                            }
                            dealWithElement(context, container, temp, data);
                        }
                    } else {
                        for (CLTemplateModel.ElementEntity temp : subList) {
                            if (currentElementEntity.getAxis() == 2) {
                                temp.setForceAlign(currentElementEntity.getAlign());
                            }
                            dealWithElement(context, container, temp, data);
                        }
                    }
                }

                // The background color is added before the background elements, so it is the
                // bottom layer beneath them.
                if (currentElementEntity.getBg_color() != null) {
                    addBackground(container, new ColorDrawable(BitmapUtils.parseColorString(currentElementEntity.getBg_color())), null);
                }
                if (bgList != null && bgList.size() > 0) {

                    // The tags carry the container's size in pixels to its background elements,
                    // for cropping scale-mode-2 images.
                    if (size != null) {
                        if (size.getHeight() != 0) {
                            container.setTag(R.id.tag_height, value2px((float) (size.getHeight())));
                        }
                        if (size.getWidth() != 0) {
                            container.setTag(R.id.tag_width, value2px((float) (size.getWidth())));
                        }
                    }

                    for (CLTemplateModel.ElementEntity temp : bgList) {
                        dealWithElement(context, container, temp, data, true);
                    }

                }
                // Rounding runs after all layers are in place, so the combined background is
                // rounded.
                dealWithRadius(currentElementEntity, container);
                int punch = currentElementEntity.getPunch();
                // A container used as a background is never added as a child, so its punch is
                // posted to the parent and uses the parent's measured size. A foreground container
                // passes zeros and uses its own size.
                if (punch != 0) {
                    if (isBackground) {
                        parent.post(() -> {
                            int width = parent.getMeasuredWidth();
                            int height = parent.getMeasuredHeight();
                            dealWithPunchView(context, container, punch, width, height);
                        });
                    } else {
                        dealWithPunchView(context, container, punch, 0, 0);
                    }
                }
                view = container;
                break;
        }
        // For a container, the shadow recurses to every child view, giving each one the
        // container's shadow settings.
        dealWithShadow(view, currentElementEntity);

        // Views from subclass hooks must carry MarginLayoutParams or none, because of this cast.
        // New params match the parent's type so that FrameLayout gravity can be set.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            if (parent instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Width mode applies only to containers, and an explicit size set below overrides it.
        if (view instanceof ViewGroup) {
            //针对容器控件
            dealWithWidthMode(currentElementEntity.getWidth_mode(), layoutParams);
        }
        if (parent instanceof FrameLayout && layoutParams instanceof FrameLayout.LayoutParams) {
            dealWithChildAlign(currentElementEntity.getForceAlign(), (FrameLayout.LayoutParams) layoutParams);
        }

        //防止出现view剪切
        int paddingLeft = rawInsetsLeft < 0 ? 0 : rawInsetsLeft;
        int paddingTop = rawInsetsTop < 0 ? 0 : rawInsetsTop;
        int paddingRight = rawInsetsRight < 0 ? 0 : rawInsetsRight;
        int paddingBottom = rawInsetsBottom < 0 ? 0 : rawInsetsBottom;

        // Padding is reduced by any margin the view already has. Fresh params have zero margins,
        // so an inset of 4 gives 12 px of padding.
        view.setPadding(paddingLeft - layoutParams.leftMargin,
                paddingTop - layoutParams.topMargin,
                paddingRight - layoutParams.rightMargin,
                paddingBottom - layoutParams.bottomMargin);

        // 相对偏移
        int offsetLeft = rawInsetsLeft < 0 ? -rawInsetsLeft : 0;
        int offsetTop = rawInsetsTop < 0 ? -rawInsetsTop : 0;
        int offsetRight = rawInsetsRight < 0 ? -rawInsetsRight : 0;
        int offsetBottom = rawInsetsBottom < 0 ? -rawInsetsBottom : 0;

        // Negative insets move the view outward through negative margins. For example, an inset of
        // -2 gives padding 0 and a margin of -6 px.
        layoutParams.leftMargin -= offsetLeft;
        layoutParams.topMargin -= offsetTop;
        layoutParams.rightMargin -= offsetRight;
        layoutParams.bottomMargin -= offsetBottom;


        // A non-zero size fixes that dimension in pixels; zero keeps wrap or width-mode sizing.
        if (size != null) {
            if (size.getHeight() != 0) {
                layoutParams.height = value2px((float) (size.getHeight()));
            }
            if (size.getWidth() != 0) {
                layoutParams.width = value2px((float) (size.getWidth()));
            }
        }

        // A background element's view becomes a drawable layer of the parent and is not added as a
        // child, so the computed layout params are never applied.
        if (isBackground) {
            addBackground(parent, view, currentElementEntity);
        } else {
            view.setLayoutParams(layoutParams);
            parent.addView(view);
        }
    }

    /**
     * Turns the container's children into a mask on its own background. The children are drawn
     * into one bitmap and the background into another, then the two are combined. Punch 2 keeps
     * the background only where children drew (DST_IN); any other non-zero value cuts the
     * children's shapes out of it (DST_OUT). The result becomes the background, and the children
     * are made invisible: they keep their space but no longer draw.
     */
    private static void dealWithPunchView(Context context, ViewGroup view, int punch, int width1, int height1) {
        Log.d("template", "dealWithPunchView Punch:" + punch + "parentHeight: " + height1);
        if (punch == 0) return;
        Runnable runnable = () -> {
            int childCount = view.getChildCount();
            int parentWidth = width1;
            int parentHeight = height1;
            // Zero dimensions from the caller mean the view's own measured size is used.
            if (parentWidth == 0 || parentHeight == 0) {
                parentWidth = view.getMeasuredWidth();
                parentHeight = view.getMeasuredHeight();
            }
            Drawable backgroundDrawable = view.getBackground();
            // The background is cleared first so the draw into fullCanvas captures only the
            // children.
            view.setBackground(null);
            Bitmap longBitmap = Bitmap.createBitmap(parentWidth, parentHeight, Bitmap.Config.ARGB_8888);
            Bitmap fullBitmap = Bitmap.createBitmap(parentWidth, parentHeight, Bitmap.Config.ARGB_8888);
            Canvas longCanvas = new Canvas(longBitmap);
            Canvas fullCanvas = new Canvas(fullBitmap);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A view with no layout params has not been placed by a parent, so it is laid out at
            // the target size to give the draw its bounds.
            if (layoutParams == null) {
                view.layout(0, 0, parentWidth, parentHeight);
            }

            view.draw(fullCanvas);
            PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            PorterDuffXfermode xfermode = srcInXfermode;
            if (punch == 2) {
                xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            }

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(xfermode);
            if (backgroundDrawable != null) {
                backgroundDrawable.setBounds(0, 0, parentWidth, parentHeight);
                backgroundDrawable.draw(longCanvas);
            }
            longCanvas.drawBitmap(fullBitmap, 0, 0, paint);
            Bitmap bitmap = longBitmap;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            bitmapDrawable.setGravity(Gravity.FILL);
            bitmapDrawable.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            view.setBackground(bitmapDrawable);

            for (int i = 0; i < childCount; i++) {
                View childView = view.getChildAt(i);
                childView.setVisibility(View.INVISIBLE);
            }
        };
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        // An unmeasured view defers the work with post; a measured one runs it at once.
        if (measuredWidth == 0 || measuredHeight == 0) {
            view.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Evens out the insets of background layers, acting only when there are two or more layers and
     * their count equals the number of background elements. For each side it takes the inset of
     * largest magnitude, then insets each layer by the scaled distance to it. For example, left
     * insets of 2 and -5 pick -5, giving layer 0 |value2px(-7)| = 21 px and layer 1 none.
     */
    private static void resetBgInsets(View view, CLTemplateModel.ElementEntity element) {
        if (view == null || element == null) return;
        Drawable background = view.getBackground();
        if (!(background instanceof LayerDrawable)) return;
        List<CLTemplateModel.ElementEntity> bgElms = element.getBg_elms();
        if (bgElms == null) return;
        LayerDrawable layerDrawable = (LayerDrawable) background;
        int layerCount = layerDrawable.getNumberOfLayers();
        if (layerCount <= 1 || layerCount != bgElms.size()) return;
        float left = 0, top = 0, right = 0, bottom = 0;

        for (int i = 0; i < layerCount; i++) {
            CLTemplateModel.ElementEntity tempEntity = bgElms.get(i);
            if (tempEntity != null) {
                CLTemplateModel.InsetsEntity tempInsets = tempEntity.getInsets();
                if (tempInsets != null) {
                    // Values are truncated to int as they are stored; when two magnitudes are
                    // equal, the later element's value wins.
                    left = Math.abs(left) > Math.abs(tempInsets.getLeft()) ? left : (int) tempInsets.getLeft();
                    top = Math.abs(top) > Math.abs(tempInsets.getTop()) ? top : (int) tempInsets.getTop();
                    right = Math.abs(right) > Math.abs(tempInsets.getRight()) ? right : (int) tempInsets.getRight();
                    bottom = Math.abs(bottom) > Math.abs(tempInsets.getBottom()) ? bottom : (int) tempInsets.getBottom();
                }
            }
        }
        for (int i = 0; i < layerCount; i++) {
            CLTemplateModel.ElementEntity tempEntity = bgElms.get(i);
            if (tempEntity != null) {
                CLTemplateModel.InsetsEntity tempInsets = tempEntity.getInsets();
                tempInsets = tempInsets == null ? new CLTemplateModel.InsetsEntity() : tempInsets;

                layerDrawable.setLayerInset(i, Math.abs(value2px((float) (left - tempInsets.getLeft()))),
                        Math.abs(value2px((float) (top - tempInsets.getTop()))),
                        Math.abs(value2px((float) (right - tempInsets.getRight()))),
                        Math.abs(value2px((float) (bottom - tempInsets.getBottom())))
                );
            }
        }
    }

    /**
     * Text size is the font size times 3, in pixels, or 48 px with no font; a weight of 5 or more
     * makes it bold. Auto-size may shrink the text in 3 px steps down to 30 px, or to one pixel
     * below the size when that is 30 or less. For example, size 8 gives 24 px with a 23 px
     * minimum.
     */
    private void dealWithFont(Context context, CLTemplateModel.FontEntity font, TextView tv) {
        float textSize;
        String fontName = null;
        if (font == null) {
            textSize = 48;
        } else {
            if (font.getWeight() >= 5) {
                tv.setTypeface(null, Typeface.BOLD);
            }
            textSize = ((float) font.getSize()) * 3;
            fontName = font.getName();
        }
        if (!TextUtils.isEmpty(fontName)) {
            setTextFontByFontName(context, tv, fontName);
        }
        // Unit 0 is raw pixels, matching the pixel sizes computed from the template.
        tv.setTextSize(0, textSize);
        int adjustMinTextSize = 30;
        if (adjustMinTextSize >= textSize) {
            adjustMinTextSize = (int) textSize - 1;
        }
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, adjustMinTextSize, (int) textSize, 3, 0);
    }

    /**
     * Called only for a non-empty font name, after any bold style has been set.
     */
    protected abstract void setTextFontByFontName(Context context, TextView tv, String font);

    /**
     * Supplies the resource controller used for every model and bitmap lookup.
     */
    public abstract T getTemplateResController();

    /**
     * A null or empty result hides the text view.
     */
    protected abstract String getTextByContentId(Context context, String contentId, E data);

    // 处理容器的align属性
    private static void dealWithContainerAlign(int align, ViewGroup container) {
        // Only LinearLayout containers take gravity. Align 4 centers across the orientation:
        // horizontally in a vertical layout, vertically in a horizontal one. Unknown values leave
        // LEFT.
        if (container instanceof LinearLayout) {
            int gravity = Gravity.LEFT;
            switch (align) {
                case 0:
                    gravity = Gravity.LEFT;
                    break;
                case 1:
                    gravity = Gravity.RIGHT;
                    break;
                case 2:
                    gravity = Gravity.TOP;
                    break;
                case 3:
                    gravity = Gravity.BOTTOM;
                    break;
                case 4:
                    gravity = Gravity.CENTER_HORIZONTAL;
                    if (((LinearLayout) container).getOrientation() == LinearLayout.HORIZONTAL) {
                        gravity = Gravity.CENTER_VERTICAL;
                    }
                    break;
                default:
                    break;
            }
            ((LinearLayout) container).setGravity(gravity);
        }
    }

    // 处理子view align属性
    private static void dealWithChildAlign(int align, FrameLayout.LayoutParams layoutParams) {
        // Sets a child's gravity inside a FrameLayout from its forced align. Align 4 centers both
        // ways, and unknown values give LEFT.
        int gravity = Gravity.LEFT;
        switch (align) {
            case 0:
                gravity = Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.RIGHT;
                break;
            case 2:
                gravity = Gravity.TOP;
                break;
            case 3:
                gravity = Gravity.BOTTOM;
                break;
            case 4:
                gravity = Gravity.CENTER;
                break;
            default:
                break;
        }
        layoutParams.gravity = gravity;
    }

    // 处理子view width_mode属性
    private static void dealWithWidthMode(int mode, ViewGroup.MarginLayoutParams layoutParams) {
        if (layoutParams == null) {
            return;
        }
        int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Mode 0 fills the parent width and, in a LinearLayout, also takes weight 1 to share
        // leftover space. Other modes wrap content.
        switch (mode) {
            case 0:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).weight = 1;
                }
                layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            default:
                layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        layoutParams.width = layoutWidth;
    }

    // 处理圆角属性
    private static void dealWithRadius(CLTemplateModel.ElementEntity element, View view) {
        if (element == null || view == null) return;
        int cornerRadius = element.getCorner_radius();
        int radius = value2px(cornerRadius);
        if (cornerRadius <= 0) return;
        // A color background is rounded directly. Any other background, including the
        // LayerDrawable built by addBackground, is later snapshotted into a bitmap of the measured
        // size and replaced by a CustomRoundedDrawable of it. A radius of 4 gives 12 px corners.
        Drawable tempView = view.getBackground();
        if (tempView instanceof ColorDrawable) {
            view.setBackground(BitmapUtils.roundDrawable(tempView, cornerRadius));
            return;
        }
        // Posted, so the measured size is read later rather than while the view is still being
        // built.
        view.post(() -> {
            // 离屏渲染
            Drawable drawable = view.getBackground();
            if (drawable == null) return;
            Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            drawable.draw(canvas);
            view.setBackground(new CustomRoundedDrawable(bmp, radius, 0));
        });
    }

    /**
     * Needs both a shadow offset and a shadow color. Text gets a shadow layer, an ImageView
     * holding a BitmapDrawable gets a new bitmap with the shadow baked in, and a container passes
     * the same element on to each child.
     */
    private static void dealWithShadow(View view, CLTemplateModel.ElementEntity element) {
        if (element == null) return;
        int dp = value2px(element.getShadow_radius());
        CLTemplateModel.ShadowOffsetEntity shadowOffset = element.getShadow_offset();
        String shadow_color = element.getShadow_color();
        if (shadowOffset == null || shadow_color == null) return;
        if (view instanceof TextView) {
            ((TextView) view).setShadowLayer(dp, value2px(shadowOffset.getWidth()), value2px(shadowOffset.getHeight()), BitmapUtils.parseColorString(shadow_color));
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;

            Drawable drawable = imageView.getDrawable();
            if (element.getShadow_offset() != null) {
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = null;
                    bitmap = BitmapUtils.generateImageWithShadow(((BitmapDrawable) drawable).getBitmap(), value2px(element.getShadow_offset().getWidth()), value2px(element.getShadow_offset().getHeight()), value2px(element.getShadow_radius()), BitmapUtils.parseColorString(element.getShadow_color()));
                    imageView.setImageBitmap(null);
                    imageView.setImageBitmap(bitmap);
                }
            }
        } else if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                dealWithShadow(childView, element);
            }
        }
    }

    // 处理view的axis属性
    private static ViewGroup dealWithAxis(Context context, int axis) {
        // Returns null for a null context or for an axis other than 0, 1 or 2; callers then drop
        // the element.
        ViewGroup viewGroup = null;
        if (context == null) return null;
        switch (axis) {
            case 0:
                // 纵向
                viewGroup = new LinearLayout(context);
                ((LinearLayout) viewGroup).setOrientation(LinearLayout.VERTICAL);
                break;
            case 1:
                // 横向
                viewGroup = new LinearLayout(context);
                ((LinearLayout) viewGroup).setOrientation(LinearLayout.HORIZONTAL);
                break;
            case 2:
                // 重叠视图
                viewGroup = new FrameLayout(context);
                break;
            default:
                break;
        }
        return viewGroup;
    }

    /**
     * Replaces the view's background with a blurred bitmap of the view. A radius of 0 becomes 6,
     * and the radius is then halved, so 0 gives 3.
     */
    private static void dealWithBlur(Context context, View view, float radius) {
        Bitmap bitmap = CSViewExtsKt.toBlurredBitmap(view, 4, (radius == 0f ? 6f : radius) / 2);
        view.setBackground(new BitmapDrawable(bitmap));
    }

    /**
     * Draws a bitmap center-cropped into its bounds, shrunk by margin on each side, with rounded
     * corners.
     */
    public static class CustomRoundedDrawable extends Drawable {
        protected final float cornerRadius;
        protected final int margin;

        protected final RectF mRect = new RectF();
        /**
         * The bitmap area after removing margin, used as the source rectangle for the crop scale.
         */
        protected final RectF mBitmapRect;

        protected final BitmapShader bitmapShader;
        protected final Paint paint;

        public CustomRoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;

            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            mRect.set(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin);

            Matrix shaderMatrix = new Matrix();
            float scale;
            float dx = 0, dy = 0;

            // The scale is the larger of the two ratios, so the bitmap covers the bounds, and the
            // result is then centered. A 200×100 bitmap in 300×300 bounds scales by 3 to 600×300
            // and shifts 150 px left.
            scale = Math.max(mRect.width() / mBitmapRect.width(), mRect.height() / mBitmapRect.height());
            shaderMatrix.preScale(scale, scale);
            dx = -(mBitmapRect.width() * scale - mRect.width()) / 2;
            dy = -(mBitmapRect.height() * scale - mRect.height()) / 2;
            shaderMatrix.postTranslate(dx, dy);

            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // The shader supplies the bitmap's pixels, so only the rounded rectangle is filled.
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Receives the finished bitmap after the view has been removed from its parent.
     */
    public interface OnBitmapGenerateListener {
        void OnBitmapGenerate(Bitmap bitmap);
    }

    /**
     * Receives the root vertical LinearLayout built from the template.
     */
    public interface OnViewGenerateListener {
        void OnViewGenerate(View view);
    }
}

/*
 * Bitmap helpers for the UI: loading images at a requested size through Universal Image Loader,
 * centre-cropping them to a target aspect ratio, rendering views and whole ListViews into bitmaps,
 * writing bitmaps to app-private files or the media store, and launching the system crop activity.
 * Every method is static and no state is shared between them. The synchronous and asynchronous
 * loaders both use the ImageLoader singleton, which must already be configured when they run.
 * getBitmapByUrlWithClip(int, int, String) builds on getBitmapByUrl, and createBitmap renders each
 * list row through viewToBitmap(View, int, int).
 */
package com.calvotro.imuseum.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvotro.clover_common.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalIOHelper {
    /**
     * Callback for getBitmapByUrlAsync; onSuccess is called only when loading completes, never on
     * failure or cancellation.
     */
    public interface ImageLoadListener {
        public void onSuccess(Bitmap bitmap);
    }

    /**
     * 图片裁剪函数 根据参数的长宽等比例计算缩放后的结果，并进行图片裁剪
     *
     * @param mwidth 裁剪后的图片宽度
     * @param mheight 裁剪后的图片高度
     */
    public static Bitmap getBitmapByUrlWithClip(int mwidth, int mheight, String filepath) {
        // The loaded bitmap is not assumed to match mwidth:mheight; the steps below cut the
        // largest centred region that does.
        Bitmap bitmap = getBitmapByUrl(mwidth, mheight, filepath);
        if (bitmap == null) {
            return null;
        }
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        float boundRatio = (float)mwidth / mheight;
        int targetw;
        int targeth;

        // Compares the bitmap's ratio with the target ratio. For example, a 400x200 image with a
        // 100x100 target has a ratio of 2, which is greater than 1, so the width is cut to 200 and
        // the height is kept. The result is a 200x200 crop starting at x = 100.
        if ((float)w / (float)h > boundRatio) {
            // too wide.
            targetw = (int)((float)h * boundRatio);
            targeth = h;
        }
        else {
            // too tall.
            targeth = (int)((float)w / boundRatio);
            targetw = w;
        }

        // Halving the leftover on each axis centres the crop; in either branch one axis has no
        // leftover, so its offset is 0.
        int top = (h - targeth) / 2;
        return Bitmap.createBitmap(bitmap, (w - targetw) / 2, top, targetw, targeth);
    }

    /**
     * 根据View生成Bitmap
     */
    public static Bitmap viewToBitmap(View v) {
        // Draws the view at its current laid-out size; a view that has not been laid out has zero
        // width or height, which Bitmap.createBitmap rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 根据View生成指定宽高的Bitmap
     */
    public static Bitmap viewToBitmap(View view, int widthspec, int heightspec) {
        // Forces a layout at the given size before drawing, so a view that was never attached to a
        // window can still be rendered; createBitmap measures each row before it calls this
        // method.
        view.layout(0, 0, widthspec, heightspec);
        Bitmap clipBit = Bitmap.createBitmap(widthspec, heightspec, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(clipBit);
        view.draw(c);
        return clipBit;
    }

    /**
     * 根据ListView创建一个完整的Bitmap.
     * 
     * @param listView ListView实例
     * @param context Context
     * @param width ListView的宽度
     * @return 所绘制完成的Bitmap实例
     */
    public static Bitmap createBitmap(ListView listView, Context context, int width) {
        ListAdapter appAdapter = listView.getAdapter();

        // Works in two passes. First, every row view is obtained and measured, and the heights are
        // summed. Then each row is drawn into one bitmap at its running y offset. An adapter with
        // no rows gives a total height of 0, which Bitmap.createBitmap rejects.
        final int itemsCount = appAdapter.getCount();
        List<View> itemViews = new ArrayList<View>(itemsCount);

        int totalHeight = 0;

        for (int viewType = 0; viewType < itemsCount; viewType++) {

            // No recycled view and no parent are passed; each view is kept in itemViews so the
            // second pass can draw it.
            View itemView = appAdapter.getView(viewType, null, null);
            // The width is fixed to the requested width and the height is unconstrained, so each
            // row reports the height its content needs. For example, rows measured at 120, 80 and
            // 80 give a bitmap 280 pixels high.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemView.measure(widthSpec, heightSpec);
            itemViews.add(itemView);
            totalHeight += itemView.getMeasuredHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int yPos = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            int itemHeight = itemView.getMeasuredHeight();
            // Each row is rendered on its own at its measured size and then copied into the shared
            // canvas; yPos advances even when no row bitmap comes back, so later rows keep their
            // positions.
            Bitmap itemBitmap = viewToBitmap(itemView, width, itemHeight);
            if (itemBitmap != null) {
                canvas.drawBitmap(itemBitmap, 0, yPos, null);
            }

            yPos += itemHeight;
        }

        return bitmap;
    }

    /**
     * 根据ListView创建一个完整的Bitmap.
     * 
     * @param listView ListView实例
     * @param context Context
     * @return 所绘制完成的Bitmap实例
     */
    public static Bitmap createBitmap(ListView listView, Context context) {
        // Convenience overload that measures the rows at the screen width reported by ViewHelper.
        final int screenWidth = ViewHelper.getScreenWidth(context);

        return createBitmap(listView, context, screenWidth);
    }

    /**
     * 主要是根据size进行同步获取背景画面
     */
    public static Bitmap getBitmapByUrl(int width, int height, String filepath) {
        ImageLoader mImageLoader = ImageLoader.getInstance();

        // Caches the decoded bitmap in memory but not on disk, decodes with 8888 colour, and
        // scales to the requested ImageSize. loadImageSync blocks the calling thread until it is
        // done and returns null when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        Bitmap bitmap = mImageLoader.loadImageSync(filepath, new ImageSize(width, height), options);
        return bitmap;
    }

    /**
     * 主要是根据size进行异步获取背景画面
     */
    public static void getBitmapByUrlAsync(int width, int height, String filepath, final ImageLoadListener loadListener) {
        ImageLoader mImageLoader = ImageLoader.getInstance();

        // Unlike the synchronous loader, this one caches neither in memory nor on disk, so each
        // call decodes the source again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        mImageLoader.loadImage(filepath, new ImageSize(width, height), options, new ImageLoadingListener() {
            
            public void onLoadingStarted(String imageUri, View view) {

            }
            
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }
            
            // Only the completion callback reaches the caller; with a null listener the load still
            // runs, but its result is dropped.
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadListener != null) {
                    loadListener.onSuccess(loadedImage);
                }
            }
            
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 删除本地文件
     * 
     * @param filepath
     */
    public static void deleteByPath(String filepath) {
        // Null or empty paths are ignored, and the boolean from File.delete is discarded, so
        // callers get no signal about whether anything was removed.
        if (filepath == null || filepath.length() == 0) {
            return;
        }
        File file = new File(filepath);
        file.delete();
    }

    /**
     * 保存Bitmap到本地
     * 
     * @param bit
     *            需要保存的Bitmap对象
     * @param file
     *            保存到哪个文件中
     */
    public static void saveBackGround(Bitmap bit, File file, Context c) {
        // Nothing is written for a null or zero-sized bitmap, and any existing file is left
        // untouched.
        if (bit == null)
            return;

        if (bit.getHeight() == 0 || bit.getWidth() == 0) {
            return;
        }

        OutputStream os = null;

        // An existing writable file is deleted and recreated empty before writing; in every other
        // case FileOutputStream below creates or truncates the file itself.
        if (file.canWrite() && file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // If the stream cannot be opened, the error is printed and os stays null, so the
            // compress and close steps below are skipped.
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A recycled bitmap is not compressed, but the opened stream is still flushed and closed
        // below.
        if (os != null && !bit.isRecycled())
            bit.compress(Bitmap.CompressFormat.PNG, 50, os);

        if (os != null) {
            try {
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the implicit com.android.camera.action.CROP intent for a square 1:1 crop of inUri. The
     * result is written as JPEG to outUri instead of being returned in the result intent.
     * Completion comes back through the activity's onActivityResult with requestCode.
     */
    public static void startCrop(Activity currentAcitvity, Uri inUri, Uri outUri, int requestCode) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(inUri, "image/*");
        // Grants the crop activity read and write access to the URIs carried by the intent.
        cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("return-data", false);

        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("return-data", false);
        currentAcitvity.startActivityForResult(cropIntent, requestCode);
    }

    /**
     * Returns a File for name.png inside the app's cache directory and creates the directory if
     * needed; the file itself is not created.
     */
    public static File getCacheFileByName(String name, Context c) {
        // 设置保存参数（保存的文件名及目录等）
        File savedir = c.getCacheDir();
        savedir.mkdirs();
        return new File(savedir.getPath(), name + ".png");
    }

    /**
     * Same as getCacheFileByName, but under the app's files directory, which the system does not
     * clear as cache.
     */
    public static File getInnerFileByName(String name, Context c) {
        // 设置保存参数（保存的文件名及目录等）
        File savedir = c.getFilesDir();
        savedir.mkdirs();
        return new File(savedir.getPath(), name + ".png");
    }

    /**
     * Reads a content or file URI through the ContentResolver. It first reads only the image
     * bounds, then decodes with density scaling when the image exceeds maxwidth or maxheight, and
     * finally centre-crops to the maxwidth:maxheight ratio.
     */
    public static Bitmap getBitmapByUrlWithClip(Context context, int maxwidth, int maxheight, String filepath) {

        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true; // 不分配内存， 得到 width,height

        InputStream isStream = null;
        try {
            isStream = context.getContentResolver().openInputStream(Uri.parse(filepath));
            // This decode only fills opt.outWidth and opt.outHeight; no pixels are allocated.
            bitmap = BitmapFactory.decodeStream(isStream, null, opt);
            if (isStream != null) {
                isStream.close();
            }

            opt.inJustDecodeBounds = false;
            Rect rect = new Rect();

            // Sets up density scaling. With a 2000x1000 source and a 500x500 bound, rectRatio (2)
            // is greater than boundRatio (1) and the height of 1000 is over 500. So inDensity
            // becomes 1000 and inTargetDensity becomes 500, and the decoder scales by 500/1000.
            float boundRatio = (float)maxwidth / (float)maxheight;
            float rectRatio = (float)opt.outWidth / (float)opt.outHeight;

            if (opt.outWidth > maxwidth || opt.outHeight > maxheight) {
                if (rectRatio > boundRatio) {
                    if (opt.outHeight > maxheight) {
                        opt.inDensity = opt.outHeight;
                        opt.inTargetDensity = maxheight;
                        bitmap = BitmapFactory.decodeStream(isStream, null, opt);
                    }
                }
                else {
                    if (opt.outWidth > maxwidth) {
                        opt.inDensity = opt.outWidth;
                        opt.inTargetDensity = maxwidth;
                        bitmap = BitmapFactory.decodeStream(isStream, null, opt);
                    }
                }
            }

            // A fresh stream is opened for the real decode, which applies any inDensity and
            // inTargetDensity set above; in the example, the result is 1000x500.
            isStream = context.getContentResolver().openInputStream(Uri.parse(filepath));
            bitmap = BitmapFactory.decodeStream(isStream, null, opt);
            if (isStream != null) {
                isStream.close();
            }

            if (bitmap == null)
                return null;

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int targetw;
            int targeth;

            // The branch uses rectRatio from the source bounds; scaling keeps the ratio up to
            // rounding, so it matches the decoded bitmap. In the example, the 1000x500 bitmap
            // becomes a 500x500 crop at left 250, top 0.
            if (rectRatio > boundRatio) {
                // too wide.
                targetw = (int)((float)h * boundRatio);
                targeth = h;
            }
            else {
                // too tall.
                targeth = (int)((float)w / boundRatio);
                targetw = w;
            }

            rect.top = (h - targeth) / 2;
            rect.left = (w - targetw) / 2;

            Bitmap clipBit = Bitmap.createBitmap(bitmap, rect.left, rect.top, targetw, targeth);
            return clipBit;

        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (isStream != null) {
                    isStream.close();
                    isStream = null;
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }

        return bitmap;
    }

	/**
	 * Inserts the bitmap into the shared MediaStore image collection with the title "Title" and
	 * returns its content URI. It returns null if either argument is null or the insert fails.
	 */
	public static Uri getImageUri(Context inContext, Bitmap inImage) {
		if (inImage == null || inContext == null)
			return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		if (path == null)
			return null;
		return Uri.parse(path);
	}
}

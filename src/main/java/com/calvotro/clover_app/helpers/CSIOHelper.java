/*
 * Checks the legacy storage write permission and draws views into bitmaps. viewToBitmap chooses
 * between stacking every item of a RecyclerView and drawing a single view. When called from
 * another thread, both drawing paths move themselves onto the main thread through onMainThread and
 * block the caller until done; they give null for zero size or failure.
 */
package com.calvotro.clover_app.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CSIOHelper {

    /**
     * True when writing needs a permission the app doesn't have yet: the request is then made
     * under requestCode (showing message first if the user declined before), and the caller
     * stops until the result comes. From Android 10 on, no permission is needed: false.
     */
    public static boolean checkWriteExternalStoragePermission(Activity activity, String message, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Already granted: false, so the caller goes on writing.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // The toast doesn't hold back the request; both happen at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // The answer comes to the activity's onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return true;
    }

    /**
     * The view as it is drawn. A RecyclerView gives its whole content, every item bound and
     * stacked at the list's width, not only the visible part. Null when there is nothing to draw.
     */
    public static Bitmap viewToBitmap(View view) {
        // Without an adapter, a RecyclerView is drawn as a plain view, showing only its visible
        // part.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return recyclerViewToBitmap((RecyclerView) view);
        }
        return viewToBitmapWithBackground(view, null);
    }

    /**
     * The view drawn over the background drawable, at the view's size.
     */
    public static Bitmap viewToBitmapWithBackground(View view, Drawable background) {
        // Calling this from a thread that the main thread is waiting on would block both forever.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            return onMainThread(() -> viewToBitmapWithBackground(view, background));
        }
        // A view not yet laid out has zero size; null is returned instead of letting createBitmap
        // throw.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, view.getWidth(), view.getHeight());
            background.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Bitmap recyclerViewToBitmap(RecyclerView recyclerView) {
        // Cells are views (a web cell makes a WebView): they are bound and drawn on the main thread.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            return onMainThread(() -> recyclerViewToBitmap(recyclerView));
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int width = recyclerView.getWidth();
        if (width <= 0) {
            return null;
        }
        List<Bitmap> itemBitmaps = new ArrayList<>();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made and bound for every item, leaving the list's own views
            // untouched. All part bitmaps are kept until the end, so at width 1080 and a total
            // height of 10000 the parts and the result take about 43 MB each (1080 x 10000 x 4
            // bytes).
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View itemView = holder.itemView;
            // Exact list width but unbounded height, so each item measures at its full natural
            // height.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
            // Zero-height items are skipped, since a zero-height bitmap can't be made.
            if (itemView.getMeasuredHeight() <= 0) {
                continue;
            }
            Bitmap itemBitmap = Bitmap.createBitmap(width, itemView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            itemView.draw(new Canvas(itemBitmap));
            itemBitmaps.add(itemBitmap);
            totalHeight += itemBitmap.getHeight();
        }
        // An empty adapter, or only zero-height items, gives null.
        if (totalHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int y = 0;
        for (Bitmap itemBitmap : itemBitmaps) {
            canvas.drawBitmap(itemBitmap, 0, y, null);
            y += itemBitmap.getHeight();
            // Each part is freed right after it is copied in.
            itemBitmap.recycle();
        }
        return bitmap;
    }

    /** Views are drawn on the main thread: a pool thread hands the drawing there and waits for it. */
    private static Bitmap onMainThread(java.util.concurrent.Callable<Bitmap> draw) {
        // Only reached off the main thread; on it, get() would wait for a task queued behind
        // itself. A failure inside the drawing or an interrupted wait gives null.
        java.util.concurrent.FutureTask<Bitmap> onMain = new java.util.concurrent.FutureTask<>(draw);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(onMain);
        try {
            return onMain.get();
        } catch (Exception e) {
            return null;
        }
    }
}

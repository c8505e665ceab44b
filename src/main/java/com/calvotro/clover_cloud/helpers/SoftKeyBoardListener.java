/*
 * Detects the soft keyboard by watching the visible height of an activity's decor view on each
 * global layout pass. A large drop in height is reported as a show and a large rise as a hide,
 * each with the height difference. setListener builds the instance and attaches the callback, and
 * clear detaches both.
 */
package com.calvotro.clover_cloud.helpers;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    final View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Zero means no baseline yet; it is updated only when a change exceeds the threshold.
     */
    private int previousHeight;
    private OnSoftKeyBoardChangeListener keyBoardListener;


    public SoftKeyBoardListener(final Activity activity) {
        decorView = activity.getWindow().getDecorView();
        // For example, 1920 to 1100 gives 820, so keyBoardShow(820) fires; going back to 1920
        // calls keyBoardHide(-820) with the negative difference. Changes of 200 or less keep the
        // old baseline, so 1920 to 1800 is ignored but a later 1700 gives 220 and counts as a
        // show.
        globalLayoutListener = () -> {
            // rect里边存放的是H5布局显示的高度+状态栏的高度
            Rect rect = new Rect();
            // 获取屏幕的可见区域高度赋值给rect
            decorView.getWindowVisibleDisplayFrame(rect);
            // 可见区域的高度
            int height = rect.height();
            // The first layout only records the baseline.
            if (previousHeight != 0) {
                if (previousHeight == height) {
                    return;
                }
                if (previousHeight - height > 200) {
                    keyBoardListener.keyBoardShow(previousHeight - height);
                    previousHeight = height;
                    return;
                }
                if (previousHeight - height < -200) {
                    if (keyBoardListener != null)
                        keyBoardListener.keyBoardHide(previousHeight - height);
                    previousHeight = height;
                    return;
                }
            } else {
                // 过非法数据
                previousHeight = height;
                return;
            }


        };
        // Registered in the constructor, so it stays attached until removeGlobalLayoutListener is
        // called.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }

    /**
     * Private, so the callback can only be supplied through setListener.
     */
    private void setKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.keyBoardListener = onSoftKeyBoardChangeListener;
    }

    public static SoftKeyBoardListener setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        final SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setKeyBoardChangeListener(onSoftKeyBoardChangeListener);
        return softKeyBoardListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Detaches from the view tree and drops the callback so no further events are delivered.
     */
    public void clear(){
        removeGlobalLayoutListener();
        keyBoardListener = null;
    }

    public void removeGlobalLayoutListener(){
        if (decorView != null && globalLayoutListener != null){
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }
}

/*
 * Base fragment that lets a subclass unlock content once the user has left the screen to share.
 * shareApp checks the storage permission on API 23 and later, asking for it with request code 1 if
 * needed, and then calls beginShare, which sets sharePending. onPause stamps the time while a
 * share is pending, onStop unlocks right away if one is still pending, and onResume unlocks only
 * if more than unlockTimeout passed since the pause. onResume then always clears sharePending, so
 * each share can unlock only through the next pause, stop and resume.
 */
package com.calvotro.imuseum.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.widget.Toast;

import com.calvotro.imuseum.R;

import java.util.Calendar;

/**
 * 提供在分享后强制回到分享页面一段时间后，由子类进行解锁内容的基类Fragment
 */
public abstract class BaseShareUnlockFragment extends BaseFragment {
    /**
     * Milliseconds the fragment must have been paused before onResume counts the share as done.
     */
    private static long unlockTimeout = 8000L;

    protected boolean sharePending = false;
    long pauseTimeMillis;

    @Override
    public void onResume() {
        super.onResume();

        // Example: paused at 10,000 ms and resumed at 19,000 ms gives 9,000 > 8,000, so content
        // unlocks; resumed at 15,000 ms it does not. pauseTimeMillis is only reset to 0 after an
        // unlock.
        if (sharePending && pauseTimeMillis != 0) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - pauseTimeMillis > unlockTimeout) {
                unlockContent();
                pauseTimeMillis = 0;
            }
        }
        sharePending = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sharePending) {
            pauseTimeMillis = Calendar.getInstance().getTimeInMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs between onPause and onResume, so while sharePending is still set, a stopped
        // fragment unlocks here before onResume checks the time.
        if (sharePending) {
            unlockContent();
        }
    }

    public void shareApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                beginShare();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

        } else {
            beginShare();
        }
    }

    protected abstract void unlockContent();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as from an interrupted request, is handled like a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    beginShare();
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.confirm_permission_to_share), Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            }
        }
    }

    protected void beginShare() {
        sharePending = true;
    }

}

/*
 * A shared base for activities. Subclasses call setupToolbar after setting their layout, and call
 * onPrivacyConfirmed once consent is given. If either location permission is already held,
 * onPrivacyConfirmed starts location at once. Otherwise it asks for both and leaves the rest to
 * onRequestPermissionsResult, which starts location if any permission was granted. startLocation2
 * is empty here, so nothing is located unless a subclass overrides it.
 */
package com.calvotro.imuseum.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvotro.imuseum.R;

/**
 * Base of the app's activities: the toolbar of the layout as action bar, and the start after
 * privacy consent, which asks for the location permission and then locates the device.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The request code matched in onRequestPermissionsResult; results with other codes are ignored
     * here.
     */
    private static final int REQUEST_LOCATION = 101;

    protected Toolbar toolbar;

    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // A layout without R.id.toolbar leaves the action bar unchanged and toolbar null, so
        // subclasses must check toolbar before using it.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Called once the user accepted the privacy terms (or had accepted them before).
     */
    protected void onPrivacyConfirmed() {
        // Either fine or coarse location is enough to start locating.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation2();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Granting only coarse location still starts location, and the return stops after the
            // first grant, so startLocation2 runs at most once per result. An empty result array,
            // as when the request is interrupted, starts nothing.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    startLocation2();
                    return;
                }
            }
        }
    }

    /**
     * Locates the device; activities that use the location override it.
     */
    protected void startLocation2() {
    }
}

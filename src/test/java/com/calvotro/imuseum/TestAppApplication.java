/*
 * Runs two steps for the tests and then hands over to AppApplication's own onCreate, always in
 * that order.
 */
package com.calvotro.imuseum;

import com.calvotro.imuseum.config.CommonApi;
import com.calvotro.imuseum.ui.application.AppApplication;
import com.calvotro.standin.AndroidKeyStoreProvider;

/**
 * The manifest's application as every Robolectric test starts it (robolectric.properties names
 * it): the AndroidKeyStore stand-in goes in first, as the app's start builds its encrypted
 * preferences, and the app is pointed at the stand-in server; then the app's own onCreate runs.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        AndroidKeyStoreProvider.install();
        try {
            // A failure to get the shared server's address is rethrown unchecked, so the
            // Application fails to start instead of running with no address.
            CommonApi.setBaseUrl(this, StartHarness.server().baseUrl());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}

package com.calvotro.clover_cloud.cloudpage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity;
import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.TestAppApplication;
import com.calvotro.imuseum.config.CommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cloud pages from the app's start: the launching hook is fetched from the stand-in server
 * and its script opens the home cloud page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CloudPageStartTest.App.class)
public class CloudPageStartTest {

    /** The test application, pointed at the stand-in server before the app starts. */
    public static class App extends TestAppApplication {
        @Override
        public void onCreate() {
            try {
                CommonApi.setBaseUrl(this, StartHarness.server().baseUrl());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void launchingHookOpensACloudPage() throws Exception {
        Intent page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            StartHarness.run(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && CSCloudPageActivity.class.getName().equals(next.getComponent().getClassName())) {
                page = next;
            }
        }
        assertTrue(StartHarness.server().cloudPages.served("imsm/common/launching") > 0);
        assertTrue("no cloud page was opened", page != null);
        Robolectric.buildActivity(CSCloudPageActivity.class, page).setup();
    }
}

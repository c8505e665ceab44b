package com.calvotro.clover_cloud.cloudpage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity;
import com.calvotro.imuseum.StartHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud pages from the app's start: the launching hook is fetched from the stand-in server
 * and its script opens the home cloud page.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPageStartTest {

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

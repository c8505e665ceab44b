package com.calvotro.clover_cloud.cloudpage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageActivity;
import com.calvotro.imuseum.StartHarness;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud pages from the app's start: the launching hook is fetched from the stand-in server
 * and its script opens the home cloud page with its nav bar and cells.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPageStartTest {

    /** The next cloud page the app starts, created, once it shows the text. */
    static Activity nextCloudPage(String shows) {
        for (int i = 0; i < 100; i++) {
            StartHarness.run(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && CSCloudPageActivity.class.getName().equals(next.getComponent().getClassName())) {
                Activity page = Robolectric.buildActivity(CSCloudPageActivity.class, next).setup().get();
                for (int j = 0; j < 50 && !StartHarness.texts(page.getWindow().getDecorView()).contains(shows); j++) {
                    StartHarness.run(100);
                }
                return page;
            }
        }
        throw new AssertionError("no cloud page was opened");
    }

    @Test
    public void launchingHookOpensHomePageWithItsCells() throws Exception {
        Activity home = nextCloudPage("Passport");
        System.out.println("[screen] " + StartHarness.texts(home.getWindow().getDecorView()));
        assertTrue(StartHarness.server().cloudPages.served("imsm/common/launching") > 0);
        assertTrue(StartHarness.texts(home.getWindow().getDecorView()).containsAll(
                Arrays.asList("My Museum", "Passport", "Museums you have visited", "Open collection")));
    }
}

/*
 * Calls requestWidgetImage on NetController and checks what it stores through
 * SharedPreferencesHelper against the first item the shared server holds.
 */
package com.calvotro.imuseum.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvotro.imuseum.StartHarness;
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper;
import com.calvotro.standin.MuseumStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The widgets' data: requestWidgetImage stores the server's picture, texts and link for them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetImageRequestTest {

    @Test
    public void widgetDataComesFromTheServer() throws Exception {
        Application app = StartHarness.prepare();
        NetController.getInstance(app).requestWidgetImage();
        // The request answers on another thread, so the test polls the stored cover for up to five
        // seconds, running the looper 100 ms at a time; the assertions run even if the wait ran
        // out.
        long end = System.currentTimeMillis() + 5000;
        while (SharedPreferencesHelper.getWidgetPicCover(app) == null && System.currentTimeMillis() < end) {
            StartHarness.run(100);
        }
        MuseumStore.Item first = StartHarness.server().museum.find(item -> true).get(0);
        assertEquals(first.title, SharedPreferencesHelper.getWidgetTextTitle(app));
        assertTrue(SharedPreferencesHelper.getWidgetPicCover(app).endsWith("/images/" + first.pic + ".png"));
        // The action is the item link, built from the item's token.
        assertEquals("ic://imsm/items/" + first.token, SharedPreferencesHelper.getWidgetAction(app));
    }
}

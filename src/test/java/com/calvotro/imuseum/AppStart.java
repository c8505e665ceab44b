/*
 * Launches the app through StartHarness and gives it 4000 ms to run. It then prints the texts
 * found in the window and the first two fields of every request the server recorded, and saves a
 * screenshot. Nothing is asserted, so the test fails only if one of these steps throws.
 */
package com.calvotro.imuseum;

import android.app.Activity;
import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -o -q test -Dtest=AppStart): the app from its manifest against
 * the stand-in server; prints what the screen shows and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // prepare returns the Application that launch then starts. server() is read after it to
        // print the address being used.
        Application app = StartHarness.prepare();
        System.out.println("[start] application " + app.getClass().getName() + ", server " + StartHarness.server().baseUrl());
        ActivityController<Activity> controller = StartHarness.launch(app);
        Activity activity = controller.get();
        System.out.println("[start] launcher activity " + activity.getClass().getName());
        StartHarness.run(4000);
        for (String text : StartHarness.texts(activity.getWindow().getDecorView())) {
            System.out.println("[screen] " + text);
        }
        for (String[] request : StartHarness.server().requests()) {
            System.out.println("[server] " + request[0] + " " + request[1]);
        }
        // The relative path resolves against the working directory the tests run from.
        File png = StartHarness.screenshot(activity, new File("target/start-screen.png"));
        System.out.println("[start] screenshot " + png.getAbsolutePath());
    }
}

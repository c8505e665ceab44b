package com.calvotro.imuseum;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.calvotro.imuseum.ui.utils.LocationHelper;
import com.calvotro.imuseum.ui.utils.LocationHelperBase;
import com.calvotro.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android would, from its manifest (the Application, then the launcher
 * activity), against the stand-in server on 127.0.0.1, and reads back what the window shows.
 */
public class StartHarness {

    /**
     * Indexed by i % 2 while seeding, so odd items go to beijing and even ones to shanghai.
     */
    public static final String[] CITIES = {"shanghai", "beijing"};

    /** The stand-in server with museum items (25 in Shanghai and Beijing), badges, apps. */
    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.shared();
        // The server is shared across tests and keeps its data, so it is seeded only while it
        // holds no items; later calls return it as it is and never add duplicates.
        if (server.museum.find(i -> true).isEmpty()) {
            for (int i = 1; i <= 25; i++) {
                String city = CITIES[i % 2];
                // For example item 3 gets beijing, the title Exhibition 3 and a last flag of true,
                // as every third item does (3, 6 up to 24, eight in all).
                server.museum.add("Exhibition " + i, "Museum of " + city + " hall " + i, city, i % 3 == 0);
            }
            server.museum.setBadge("timeline", "3");
            server.app.addApp("iDaily", "The world, a picture a day", "com.calvotro.idaily", false, server);
            server.app.setVersion(18, "0.3", "");
        }
        return server;
    }

    /** Points the app at the stand-in server, gives the device its id and puts it in Shanghai. */
    public static Application prepare() throws Exception {
        StandInServer server = server();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the address is in place before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BASE", server.baseUrl()).commit();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1d3c0ffee00042");
        // With the permissions granted, the GPS provider enabled and a last known fix set, the
        // app's location lookup can answer at once from the shadow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The app's LocationHelper lives as long as the process; each test has a new Application.
        LocationHelper helper = LocationHelper.getInstance(app);
        // setContext rebinds the helper to this test's Application, and initPending on
        // LocationHelperBase is then written through reflection and set to true.
        helper.setContext(app);
        Field pending = LocationHelperBase.class.getDeclaredField("initPending");
        pending.setAccessible(true);
        pending.setBoolean(helper, true);
        return app;
    }

    /**
     * Creates the manifest's androidx.startup provider as Android does at the process's start, so
     * ProcessLifecycleOwner follows the app's activities. Robolectric keeps statics from test to
     * test, so the startup registry and the process owner begin afresh.
     */
    public static void startProcess(Application app) throws Exception {
        // Resetting the owner first means a later start in the same JVM does not add to counts
        // left by an earlier one; clearing AppInitializer's sInstance makes the provider build a
        // new registry instead of keeping the one from an earlier test.
        endProcess();
        set(AppInitializer.class, null, "sInstance", null);
        // The authority is the package name plus .androidx-startup, the one androidx.startup
        // declares for its provider; creating the provider runs its onCreate, which starts the
        // manifest's initializers.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    }

    /** Leaves the process owner as Robolectric has it without the provider: no counts, no observers. */
    public static void endProcess() throws Exception {
        // Zero counts with pause and stop marked as sent is the owner's idle state, and a new
        // LifecycleRegistry drops every observer registered on the old one.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "stopSent", true);
        set(ProcessLifecycleOwner.class, owner, "registry", new LifecycleRegistry(owner));
    }

    /**
     * Writes a declared field of type by name; target is null for a static field. It throws when
     * the field is not declared on that exact class, because superclasses are not searched.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The launcher activity the manifest names, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch(Application app) throws Exception {
        // The same MAIN and LAUNCHER query a home screen makes, limited to this package, so the
        // test follows whatever activity the manifest marks.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        // Only the first match is used if several activities are launchers.
        Class<Activity> launcher = (Class<Activity>) Class.forName(found.get(0).activityInfo.name);
        ActivityController<Activity> controller = Robolectric.buildActivity(launcher, main);
        // setup takes the activity through create, start, post-create and resume and makes it
        // visible, so its views are attached and measured on return.
        controller.setup();
        return controller;
    }

    /** Runs the main looper for a while, letting network answers (other threads) come in. */
    public static void run(long millis) {
        // The deadline uses wall-clock time, not the looper's clock, because background threads
        // need real time to finish; a call with 500 gives about ten rounds of an idle and a 50 ms
        // sleep.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, without the final idle.
                return;
            }
        }
        // One last idle runs whatever other threads posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view, top to bottom as laid out. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Walks depth first in child order. A hidden view stops the walk for its whole subtree, and
     * TextViews with empty text are left out, so buttons and edit fields that hold text are
     * collected too.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view of the type under view, showing the text when one is given. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // A null text matches any view of the type; otherwise the view must be a TextView whose
        // text is exactly equal. The view itself is checked before its children, so the outermost
        // match wins, and null comes back when nothing matches.
        if (type.isInstance(view) && (text == null || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The root views of the shown windows, the lowest first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() throws Exception {
        // WindowManagerGlobal keeps the root view of every added window in mViews, in the order
        // the windows were added; the copy stays fixed even when windows open or close afterwards.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
    }

    /**
     * Touches the view where the screen shows it, as a finger would: a down and an up at its
     * centre, handed to its window, so whatever is drawn on top there takes the touch.
     */
    public static void tap(View view) {
        // Views that a finger could not hit, hidden ones or ones with no size, are refused, so a
        // test cannot pass by touching something the user could not.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not on the screen: " + view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates: a view at (20, 100) sized 200 by 48 is touched at
        // (120, 124).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share the down time now, so the pair reads as one short press.
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
            // Dispatching from the root lets the normal hit test pick the target, so a view
            // covering this one takes the touch instead.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // The click that the up event posts runs here, before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window and the dialogs and popups over it into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1 by 1, so createBitmap does not fail on a window that is not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> windows = windows();
        // Only windows added after the decor are drawn; if the decor is not in the list, indexOf
        // gives -1 and every window is drawn from the first.
        for (View window : windows.subList(windows.indexOf(decor) + 1, windows.size())) {
            // Dialogs and popups of this activity; other activities' windows are not drawn.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window.isShown() && params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                // Placed by its gravity and offsets, as the window manager places it, over a dim.
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // For example a dimAmount of 0.6 gives alpha 153, darkening everything drawn
                    // so far.
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Rect at = new Rect();
                // For example a 300 by 200 window centred on a 720 by 1280 bitmap, with no
                // offsets, lands at (210, 540).
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The folder is made first so the stream can open; PNG is lossless, so the quality of 100
        // does not change the output.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

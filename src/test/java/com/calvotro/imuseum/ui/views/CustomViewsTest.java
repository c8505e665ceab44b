/*
 * Builds the app's custom views directly in the application context and exercises them as layouts
 * and the app do. A horizontal picker with an empty adapter receives a tap, a list with two header
 * views is laid out, and the passport setting view is created through LayoutInflater. The tap test
 * has no assertions and passes as long as nothing throws.
 */
package com.calvotro.imuseum.ui.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvotro.imuseum.ui.adapter.PickRecyclerAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own list and setting views, built and touched as the app builds and touches them. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs and lays out at 720 by 1280 px, so the view has a real size and
     * creates its children without being attached to a window.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void aPickerWithNoItemsTakesATap() {
        HorizontalPickerRecyclerView picker = new HorizontalPickerRecyclerView(context);
        picker.setAdapter(new PickRecyclerAdapter(context).setDataList(new ArrayList<>()));
        layout(picker);
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same time and point (10, 10) form a tap on an adapter that
        // has zero items.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
    }

    @Test
    public void everyHeaderOfAListShows() {
        BaseRecyclerView list = new BaseRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        TextView first = new TextView(context);
        TextView second = new TextView(context);
        list.addHeaderView(first);
        list.addHeaderView(second);
        list.setAdapter(new PickRecyclerAdapter(context).setDataList(new ArrayList<>()));
        layout(list);
        // Both headers must have the list itself as their parent, so adding the second header must
        // not detach the first.
        assertSame(list, first.getParent());
        assertSame(list, second.getParent());
    }

    @Test
    public void thePassportSettingViewInflatesFromALayout() throws Exception {
        // createView calls the class's (Context, AttributeSet) constructor, which inflation from a
        // layout uses, with an empty attribute set; the null prefix makes it load the class name
        // as given.
        assertNotNull(LayoutInflater.from(context).createView(context, IMPassportSettingCustomView.class.getName(), null,
                Robolectric.buildAttributeSet().build()));
    }
}

/*
 * Checks that CSUserInfoView switches layout to match the user JSON stored under "user" in
 * CSCloudSharedPreferencesHelper's user preferences. After a sign-out, signing back in as the same
 * user must bring text_title back once refreshState runs.
 */
package com.calvotro.clover_cloud.ui.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.helpers.CSCloudSharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSUserInfoViewTest {

    private static void signIn(Context context, String userJson) {
        // commit writes synchronously, so the view sees the new value at once. Passing a null
        // string removes the key, which is how signIn(context, null) signs out.
        CSCloudSharedPreferencesHelper.getUserPreference(context).edit().putString("user", userJson).commit();
    }

    @Test
    public void signingBackInAsTheSameUserShowsTheSignedInLayout() {
        Context context = RuntimeEnvironment.getApplication();
        String user = "{\"token\":\"t1\",\"nickname\":\"Ann\",\"username\":\"ann\"}";
        signIn(context, user);
        CSUserInfoView view = new CSUserInfoView(context, (android.util.AttributeSet) null);
        signIn(context, null);
        view.refreshState();
        // With no user stored, the signed-out layout has no text_title.
        assertNull(view.findViewById(R.id.text_title));
        signIn(context, user);
        view.refreshState();
        assertNotNull(view.findViewById(R.id.text_title));
    }
}

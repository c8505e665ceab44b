/*
 * Drives a CSCloudNetController subclass through sign-up, sign-in and sign-out against
 * StandInServer, and checks the results in CSCloudPresenter's cached user and token. Controller
 * builds every account URL from the static base field and keeps the auth token in
 * CSCloudPresenter's cache. It also records the last CSMessageUserState it is handed. awaitState
 * polls that field while draining the main looper, so the asynchronous replies can be checked from
 * the test thread. setUp installs the key-store provider and reads the server address before it
 * builds the controller, and the other test classes reuse both base and Controller.
 */
package com.calvotro.clover_cloud.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;
import com.calvotro.clover_cloud.presenter.CSCloudPresenter;
import com.calvotro.standin.AndroidKeyStoreProvider;
import com.calvotro.standin.StandInServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up, sign-in and sign-out of the account client against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CSCloudNetControllerAccountTest {
  /**
   * Static, and read on each call to getBaseUrl or getSignBaseUrl, so it must be set before any
   * request is made. The Kotlin tests assign it directly before building their own Controller.
   */
  static String base;
  Controller controller;

  /**
   * Static and package-visible so the other tests can extend or reuse it. Sync, presenter, product
   * key and the UI callbacks all return null or do nothing, so the account flows are the only
   * working calls.
   */
  static class Controller extends CSCloudNetController {
    CSMessageUserState state;
    Controller() { super(false); }
    /**
     * Runs the base handling first and sets state last, so by the time awaitState sees a non-null
     * state that handling has finished.
     */
    @Override protected void handleUserState(CSMessageUserState s) { super.handleUserState(s); state = s; }
    /**
     * Sign-out only clears the cached token, which is what the first test checks after
     * signOutWithToken.
     */
    @Override protected void logOut() { CSCloudPresenter.setAuthToken(getContext(), null); }
    @Override protected String getAuthToken() { return CSCloudPresenter.getCachedUserToken(getContext()); }
    @Override protected Context getContext() { return RuntimeEnvironment.getApplication(); }
    /**
     * Account API calls go under base plus "/api/v1/", while sign calls use base itself with
     * nothing appended.
     */
    @Override protected String getBaseUrl() { return base + "/api/v1/"; }
    @Override protected String getSignBaseUrl() { return base; }
    @Override protected String getSyncBaseUrl() { return null; }
    @Override protected Interceptor getCustomInterceptor() { return null; }
    @Override protected String getUserAgent() { return "IMSM-0.2.1"; }
    @Override protected Map<String, String> getHeaders() { return new HashMap<>(); }
    @Override protected CSCloudPresenter getPresenter() { return null; }
    @Override protected void setPurchaseStatus(Context context, boolean purchased) { }
    @Override protected void onSyncUpToDate() { }
    @Override protected void onAuthTokenReceived(String token) { }
    @Override protected void onSessionCookieReady(Activity a, String url, String cookie, String user) { }
    @Override protected void onUserUpdated(boolean raw, CSUserEntity user) { }
    @Override protected void onInboxReceived(String result, CSInboxEntity inbox) { }
    @Override protected String getProductKey() { return null; }
  }

  @Before
  public void setUp() throws Exception {
    AndroidKeyStoreProvider.install();
    base = StandInServer.shared().baseUrl();
    controller = new Controller();
    // Controller() takes no context, so appContext is filled in directly before any request is
    // made.
    controller.appContext = RuntimeEnvironment.getApplication();
  }

  /**
   * Tries up to 200 times, sleeping 25 ms each time, for about 5 seconds in all. Each pass idles
   * the main looper so callbacks posted to it can run. It returns null if no state arrives, and
   * the caller's isSuccess() then throws a NullPointerException.
   */
  private CSMessageUserState awaitState() throws InterruptedException {
    for (int i = 0; i < 200 && controller.state == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    return controller.state;
  }

  @Test
  public void signUpSignsInAndSignOutEndsTheToken() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    controller.signUpWithName("ann@example.com", "annvisitor", "secret1");
    assertTrue(awaitState().isSuccess());
    assertEquals("annvisitor", CSCloudPresenter.getSignedInUser(context).getUsername());
    String token = CSCloudPresenter.getCachedUserToken(context);
    assertNotNull(token);

    // The token is checked straight after this call, with no looper idle, so the test expects the
    // cache to be cleared within signOutWithToken itself.
    controller.signOutWithToken(token);
    assertEquals(null, CSCloudPresenter.getCachedUserToken(context));
  }

  @Test
  public void wrongPasswordReportsTheServersMessage() throws Exception {
    controller.signUpWithName("bob@example.com", "bobvisitor", "secret1");
    // Waits for the sign-up result and then resets state. Without the reset, the next awaitState
    // would return the sign-up's state at once instead of the sign-in's.
    awaitState();
    controller.state = null;
    controller.signInWithName("bobvisitor", "wrong-one");
    CSMessageUserState state = awaitState();
    assertFalse(state.isSuccess());
    // The fail text is the server's own wording, passed through unchanged.
    assertEquals("Invalid login or password.", state.getFailText());
  }
}

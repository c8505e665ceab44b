/*
 * Feeds the sign-up form one bad field at a time and checks which field is flagged and which toast
 * is shown, then submits a valid form. Form overrides the fragment's hooks to record the last view
 * given to showFieldError and the view given to onAgreementUnchecked. The listener stores whatever
 * onSignUp receives. signUp fills all four inputs, clears the recorded views and clicks the
 * sign-up button, so each assert sees only that click's outcome. Each case breaks one field while
 * the fields checked earlier are valid, so the sequence follows the order in which the form runs
 * its checks.
 */
package com.calvotro.clover_cloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calvotro.clover_cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sign-up form's field checks, in the order the form runs them. */
@RunWith(RobolectricTestRunner.class)
public class CSUserSignUpFragmentTest {

  /**
   * Public and static with an implicit no-argument constructor, as a Fragment subclass needs to
   * be.
   */
  public static class Form extends CSUserSignUpFragment {
    View errorField;
    View uncheckedButton;
    String[] signedUp;
    @Override protected void showFieldError(View v) { errorField = v; }
    @Override protected void clearFieldError(View v) { }
    @Override protected void setupHintView(FrameLayout hint) { }
    @Override protected void onAgreementUnchecked(View v) { uncheckedButton = v; }
    @Override protected void onPrivacyClick(View v) { }
    @Override protected void onTermsClick(View v) { }
    @Override protected void handleAction(View v, int action) { }
  }

  private Form form;

  /**
   * The same root view is reused on every call. errorField and uncheckedButton are reset each
   * time, but signedUp is not, so it stays null until a submission passes every check.
   */
  private View signUp(String email, String name, String password, boolean agreed) {
    View root = form.getView();
    ((EditText) root.findViewById(R.id.edit_signup_email)).setText(email);
    ((EditText) root.findViewById(R.id.edit_signup_name)).setText(name);
    ((EditText) root.findViewById(R.id.edit_signup_password)).setText(password);
    ((CheckBox) root.findViewById(R.id.cs_check_confirm)).setChecked(agreed);
    form.errorField = null;
    form.uncheckedButton = null;
    root.findViewById(R.id.cs_button_signup).performClick();
    return root;
  }

  @Test
  public void eachBadFieldStopsTheSignUpWithItsMessage() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // An AppCompat theme is set before the fragment is added and its views are inflated.
    activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    form = new Form();
    form.setOnUserSignListener(new CSUserSignUpFragment.CSOnUserSignListener() {
      @Override public void onSignUp(View v, String email, String name, String password) {
        form.signedUp = new String[]{email, name, password};
      }
      @Override public void onSignIn(View v, String name, String password) { }
      @Override public void onForgetPassword(View v) { }
    });
    // commitNow attaches the fragment synchronously, so getView is non-null in the lines that
    // follow.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
    View content = activity.findViewById(android.R.id.content);
    // Measures and lays out the content at exactly 1080 by 1920, so the views have a size before
    // they are clicked.
    content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    content.layout(0, 0, 1080, 1920);
    // This id, cs_button_sign_up, differs from the cs_button_signup that signUp clicks. It is
    // clicked once, and the looper idled, before any field is filled in.
    form.getView().findViewById(R.id.cs_button_sign_up).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    View root = signUp("not-an-email", "annvisitor", "secret1", true);
    assertSame(root.findViewById(R.id.cs_view_signup_email), form.errorField);
    assertEquals(activity.getString(R.string.cs_user_sign_up_error_email), ShadowToast.getTextOfLatestToast());

    // The email now passes, and the shorter name "ann" fails the name check, while "annvisitor"
    // passes it.
    signUp("ann@example.com", "ann", "secret1", true);
    assertSame(root.findViewById(R.id.cs_view_signup_name), form.errorField);
    assertEquals(activity.getString(R.string.cs_user_sign_up_error_name), ShadowToast.getTextOfLatestToast());

    // A name that starts with a digit gets its own message. Only the toast is asserted here, not
    // the flagged field.
    signUp("ann@example.com", "1annvisitor", "secret1", true);
    assertEquals(activity.getString(R.string.cs_user_sign_up_error_name_number), ShadowToast.getTextOfLatestToast());

    // The five-character "12345" fails the password check, while the seven-character "secret1"
    // passes.
    signUp("ann@example.com", "annvisitor", "12345", true);
    assertSame(root.findViewById(R.id.cs_view_signup_password), form.errorField);
    assertEquals(activity.getString(R.string.cs_user_sign_up_error_password), ShadowToast.getTextOfLatestToast());

    // With every field valid but the agreement unchecked, the sign-up button itself is passed to
    // onAgreementUnchecked and onSignUp is not called.
    signUp("ann@example.com", "annvisitor", "secret1", false);
    assertSame(root.findViewById(R.id.cs_button_signup), form.uncheckedButton);
    assertNull(form.signedUp);

    signUp("ann@example.com", "annvisitor", "secret1", true);
    // The listener receives the values in the order email, name, password.
    assertEquals("ann@example.com annvisitor secret1", String.join(" ", form.signedUp));
  }
}

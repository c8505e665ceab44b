/*
 * Binds the cs_fragment_password_lock layout, a FrameLayout root with 23 child views, into one
 * object of final fields. The children are ten Buttons button0 to button9, a delete ImageButton,
 * an extra Button, four RadioButtons, an icon, text views, two ConstraintLayouts and a ScrollView.
 * Both inflate overloads end in bind, which resolves every child by id in one pass. bind returns a
 * binding only when all 23 are present; otherwise it throws with the name of the first missing id.
 * The fields are final, so callers read the views from them but cannot reassign them.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsFragmentPasswordLockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ten digit buttons are separate fields, not an array, so code that handles them by digit
   * must gather button0 to button9 itself.
   */
  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  /**
   * This field is typed ImageButton, and ImageButton extends ImageView, not Button, so it cannot
   * join a Button-typed collection of the digit keys the way buttonExtra can.
   */
  @NonNull
  public final ImageButton buttonDel;

  @NonNull
  public final Button buttonExtra;

  @NonNull
  public final ImageView imageIcon;

  /**
   * bind finds each of the four RadioButtons on its own by id from the root, so where they sit in
   * the hierarchy does not affect lookup, and bind does not group them.
   */
  @NonNull
  public final RadioButton inputHint1;

  @NonNull
  public final RadioButton inputHint2;

  @NonNull
  public final RadioButton inputHint3;

  @NonNull
  public final RadioButton inputHint4;

  @NonNull
  public final TextView lockTitle;

  /**
   * In this layout lock_view is a plain ConstraintLayout, unlike the fields of the same name typed
   * CSLocusPassWordView and CSLocusPassWordView2 in the other lock bindings.
   */
  @NonNull
  public final ConstraintLayout lockView;

  @NonNull
  public final TextView textBottomButton;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final ConstraintLayout viewInputHint;

  @NonNull
  public final ScrollView viewScroll;

  /**
   * Takes the root and the 23 children in the same order that bind looks them up. Arguments are
   * matched by position, so swapping two of the same type, such as button3 and button4, still
   * compiles but stores the wrong views.
   */
  private CsFragmentPasswordLockBinding(@NonNull FrameLayout rootView, @NonNull Button button0,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5, @NonNull Button button6,
      @NonNull Button button7, @NonNull Button button8, @NonNull Button button9,
      @NonNull ImageButton buttonDel, @NonNull Button buttonExtra, @NonNull ImageView imageIcon,
      @NonNull RadioButton inputHint1, @NonNull RadioButton inputHint2,
      @NonNull RadioButton inputHint3, @NonNull RadioButton inputHint4,
      @NonNull TextView lockTitle, @NonNull ConstraintLayout lockView,
      @NonNull TextView textBottomButton, @NonNull TextView textHint,
      @NonNull ConstraintLayout viewInputHint, @NonNull ScrollView viewScroll) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonDel = buttonDel;
    this.buttonExtra = buttonExtra;
    this.imageIcon = imageIcon;
    this.inputHint1 = inputHint1;
    this.inputHint2 = inputHint2;
    this.inputHint3 = inputHint3;
    this.inputHint4 = inputHint4;
    this.lockTitle = lockTitle;
    this.lockView = lockView;
    this.textBottomButton = textBottomButton;
    this.textHint = textHint;
    this.viewInputHint = viewInputHint;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsFragmentPasswordLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsFragmentPasswordLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams of the parent's type for the root, while
    // false keeps the root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.cs_fragment_password_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 23 lookups under rootView, one per field, in alphabetical order of the ids from button_0
   * to view_scroll; the first lookup that returns null ends the search.
   */
  @NonNull
  public static CsFragmentPasswordLockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id always holds the id searched last; with button_0 to button_4 present and button_5 absent,
    // the break leaves id as R.id.button_5, and no later id is checked.
    missingId: {
      id = R.id.button_0;
      Button button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_del;
      ImageButton buttonDel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDel == null) {
        break missingId;
      }

      id = R.id.button_extra;
      Button buttonExtra = ViewBindings.findChildViewById(rootView, id);
      if (buttonExtra == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.input_hint_1;
      RadioButton inputHint1 = ViewBindings.findChildViewById(rootView, id);
      if (inputHint1 == null) {
        break missingId;
      }

      id = R.id.input_hint_2;
      RadioButton inputHint2 = ViewBindings.findChildViewById(rootView, id);
      if (inputHint2 == null) {
        break missingId;
      }

      id = R.id.input_hint_3;
      RadioButton inputHint3 = ViewBindings.findChildViewById(rootView, id);
      if (inputHint3 == null) {
        break missingId;
      }

      id = R.id.input_hint_4;
      RadioButton inputHint4 = ViewBindings.findChildViewById(rootView, id);
      if (inputHint4 == null) {
        break missingId;
      }

      id = R.id.lock_title;
      TextView lockTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }

      id = R.id.lock_view;
      ConstraintLayout lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.text_bottom_button;
      TextView textBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (textBottomButton == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.view_input_hint;
      ConstraintLayout viewInputHint = ViewBindings.findChildViewById(rootView, id);
      if (viewInputHint == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      ScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other class throws
      // ClassCastException before a binding exists.
      return new CsFragmentPasswordLockBinding((FrameLayout) rootView, button0, button1, button2,
          button3, button4, button5, button6, button7, button8, button9, buttonDel, buttonExtra,
          imageIcon, inputHint1, inputHint2, inputHint3, inputHint4, lockTitle, lockView,
          textBottomButton, textHint, viewInputHint, viewScroll);
    }
    // The message names the missing id by its resource name rather than its number, so the failing
    // layout entry can be found directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cs_include_signin_page layout, a LinearLayout root, to typed fields for the sign-in
 * title, the name and password rows with their icons and EditText inputs, the forget text and the
 * sign-in button. inflate builds the tree and passes the root to bind. bind looks up nine children
 * by id and builds the holder, or throws a NullPointerException naming the first missing id. The
 * holder only references views; reading the entered name and password and reacting to the button
 * is left to the code that uses these fields.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;

public final class CsIncludeSigninPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view under cs_button_signin may be any TextView subclass; another
   * class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView buttonSignin;

  @NonNull
  public final EditText editSigninName;

  @NonNull
  public final EditText editSigninPassword;

  @NonNull
  public final ImageView imageSigninName;

  @NonNull
  public final ImageView imageSigninPassword;

  @NonNull
  public final TextView textForget;

  @NonNull
  public final TextView textSigninTitle;

  @NonNull
  public final LinearLayout viewSigninName;

  @NonNull
  public final LinearLayout viewSigninPassword;

  /**
   * Private so that only bind, after all nine lookups, can create a holder; each field is
   * therefore non-null for the holder's life.
   */
  private CsIncludeSigninPageBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonSignin,
      @NonNull EditText editSigninName, @NonNull EditText editSigninPassword,
      @NonNull ImageView imageSigninName, @NonNull ImageView imageSigninPassword,
      @NonNull TextView textForget, @NonNull TextView textSigninTitle,
      @NonNull LinearLayout viewSigninName, @NonNull LinearLayout viewSigninPassword) {
    this.rootView = rootView;
    this.buttonSignin = buttonSignin;
    this.editSigninName = editSigninName;
    this.editSigninPassword = editSigninPassword;
    this.imageSigninName = imageSigninName;
    this.imageSigninPassword = imageSigninPassword;
    this.textForget = textForget;
    this.textSigninTitle = textSigninTitle;
    this.viewSigninName = viewSigninName;
    this.viewSigninPassword = viewSigninPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIncludeSigninPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIncludeSigninPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below, not by the inflater, so bind always
    // receives this layout's LinearLayout; true needs a non-null parent.
    View root = inflater.inflate(R.layout.cs_include_signin_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIncludeSigninPageBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      // Lookups follow id name order, so all seven cs_ ids come before the two edit_ ids; if
      // cs_text_forget and edit_signin_name are both absent, the message names cs_text_forget.
      id = R.id.cs_button_signin;
      TextView buttonSignin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignin == null) {
        break missingId;
      }

      id = R.id.cs_image_signin_name;
      ImageView imageSigninName = ViewBindings.findChildViewById(rootView, id);
      if (imageSigninName == null) {
        break missingId;
      }

      id = R.id.cs_image_signin_password;
      ImageView imageSigninPassword = ViewBindings.findChildViewById(rootView, id);
      if (imageSigninPassword == null) {
        break missingId;
      }

      id = R.id.cs_text_forget;
      TextView textForget = ViewBindings.findChildViewById(rootView, id);
      if (textForget == null) {
        break missingId;
      }

      id = R.id.cs_text_signin_title;
      TextView textSigninTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSigninTitle == null) {
        break missingId;
      }

      id = R.id.cs_view_signin_name;
      LinearLayout viewSigninName = ViewBindings.findChildViewById(rootView, id);
      if (viewSigninName == null) {
        break missingId;
      }

      id = R.id.cs_view_signin_password;
      LinearLayout viewSigninPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewSigninPassword == null) {
        break missingId;
      }

      // The EditText ids lack the cs_ prefix the other ids here carry, so the layout must keep
      // both forms exactly as written here.
      id = R.id.edit_signin_name;
      EditText editSigninName = ViewBindings.findChildViewById(rootView, id);
      if (editSigninName == null) {
        break missingId;
      }

      id = R.id.edit_signin_password;
      EditText editSigninPassword = ViewBindings.findChildViewById(rootView, id);
      if (editSigninPassword == null) {
        break missingId;
      }

      // Constructor arguments are ordered differently from the lookups; each local goes to the
      // slot of its matching field, and two EditTexts or two ImageViews swapped would still
      // compile.
      return new CsIncludeSigninPageBinding((LinearLayout) rootView, buttonSignin, editSigninName,
          editSigninPassword, imageSigninName, imageSigninPassword, textForget, textSigninTitle,
          viewSigninName, viewSigninPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cs_include_signup_page layout, a LinearLayout root, to typed fields for the sign-up
 * title, the name, email and password rows with their icons and EditText inputs, a
 * CSCenterCheckBox, a privacy text and the sign-up button. inflate builds the tree and passes its
 * root to bind. bind looks up thirteen children by id and returns a holder only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id. Callers read
 * input from the EditText fields and the state of checkConfirm themselves; the holder keeps
 * nothing but these references.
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
import com.calvotro.clover_cloud.ui.view.CSCenterCheckBox;

public final class CsIncludeSignupPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonSignup;

  /**
   * Declared as CSCenterCheckBox, so the view under cs_check_confirm must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CSCenterCheckBox checkConfirm;

  @NonNull
  public final EditText editSignupEmail;

  @NonNull
  public final EditText editSignupName;

  @NonNull
  public final EditText editSignupPassword;

  @NonNull
  public final ImageView imageSignupEmail;

  @NonNull
  public final ImageView imageSignupName;

  @NonNull
  public final ImageView imageSignupPassword;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textSignupTitle;

  @NonNull
  public final LinearLayout viewSignupEmail;

  @NonNull
  public final LinearLayout viewSignupName;

  @NonNull
  public final LinearLayout viewSignupPassword;

  /**
   * Private, so a holder exists only after bind has found all thirteen views and no field can be
   * null.
   */
  private CsIncludeSignupPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSignup, @NonNull CSCenterCheckBox checkConfirm,
      @NonNull EditText editSignupEmail, @NonNull EditText editSignupName,
      @NonNull EditText editSignupPassword, @NonNull ImageView imageSignupEmail,
      @NonNull ImageView imageSignupName, @NonNull ImageView imageSignupPassword,
      @NonNull TextView textPrivacy, @NonNull TextView textSignupTitle,
      @NonNull LinearLayout viewSignupEmail, @NonNull LinearLayout viewSignupName,
      @NonNull LinearLayout viewSignupPassword) {
    this.rootView = rootView;
    this.buttonSignup = buttonSignup;
    this.checkConfirm = checkConfirm;
    this.editSignupEmail = editSignupEmail;
    this.editSignupName = editSignupName;
    this.editSignupPassword = editSignupPassword;
    this.imageSignupEmail = imageSignupEmail;
    this.imageSignupName = imageSignupName;
    this.imageSignupPassword = imageSignupPassword;
    this.textPrivacy = textPrivacy;
    this.textSignupTitle = textSignupTitle;
    this.viewSignupEmail = viewSignupEmail;
    this.viewSignupName = viewSignupName;
    this.viewSignupPassword = viewSignupPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIncludeSignupPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIncludeSignupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets this layout's LinearLayout rather than the
    // parent; attachToParent true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.cs_include_signup_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIncludeSignupPageBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      // Checks follow id name order: the ten cs_ ids first, then edit_signup_email,
      // edit_signup_name and edit_signup_password. With cs_text_privacy and edit_signup_name both
      // missing, the message names cs_text_privacy.
      id = R.id.cs_button_signup;
      TextView buttonSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.cs_check_confirm;
      CSCenterCheckBox checkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (checkConfirm == null) {
        break missingId;
      }

      id = R.id.cs_image_signup_email;
      ImageView imageSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (imageSignupEmail == null) {
        break missingId;
      }

      id = R.id.cs_image_signup_name;
      ImageView imageSignupName = ViewBindings.findChildViewById(rootView, id);
      if (imageSignupName == null) {
        break missingId;
      }

      id = R.id.cs_image_signup_password;
      ImageView imageSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (imageSignupPassword == null) {
        break missingId;
      }

      id = R.id.cs_text_privacy;
      TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.cs_text_signup_title;
      TextView textSignupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSignupTitle == null) {
        break missingId;
      }

      id = R.id.cs_view_signup_email;
      LinearLayout viewSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewSignupEmail == null) {
        break missingId;
      }

      id = R.id.cs_view_signup_name;
      LinearLayout viewSignupName = ViewBindings.findChildViewById(rootView, id);
      if (viewSignupName == null) {
        break missingId;
      }

      id = R.id.cs_view_signup_password;
      LinearLayout viewSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewSignupPassword == null) {
        break missingId;
      }

      // Reaching these lookups means every cs_ view is present; the three edit_ ids carry no cs_
      // prefix, unlike the rest of this layout.
      id = R.id.edit_signup_email;
      EditText editSignupEmail = ViewBindings.findChildViewById(rootView, id);
      if (editSignupEmail == null) {
        break missingId;
      }

      id = R.id.edit_signup_name;
      EditText editSignupName = ViewBindings.findChildViewById(rootView, id);
      if (editSignupName == null) {
        break missingId;
      }

      id = R.id.edit_signup_password;
      EditText editSignupPassword = ViewBindings.findChildViewById(rootView, id);
      if (editSignupPassword == null) {
        break missingId;
      }

      // Arguments follow the constructor's field order, not the lookup order; three EditTexts,
      // three ImageViews and three LinearLayouts share types, so a swapped pair still compiles and
      // each must be matched by name.
      return new CsIncludeSignupPageBinding((LinearLayout) rootView, buttonSignup, checkConfirm,
          editSignupEmail, editSignupName, editSignupPassword, imageSignupEmail, imageSignupName,
          imageSignupPassword, textPrivacy, textSignupTitle, viewSignupEmail, viewSignupName,
          viewSignupPassword);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/cs_button_signup, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

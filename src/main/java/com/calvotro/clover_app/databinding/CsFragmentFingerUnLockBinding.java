/*
 * Binds the cs_fragment_finger_un_lock layout: a ConstraintLayout root with two ImageViews and two
 * TextViews found by id. Both inflate overloads delegate to bind, which checks the four ids in
 * turn, stops at the first one absent and throws a NullPointerException naming it, so a binding is
 * only constructed with all four views present.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsFragmentFingerUnLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFinger;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textPassword;

  /**
   * The two ImageViews and the two TextViews each share a type, so only the argument order in bind
   * keeps imageFinger apart from imageLogo and textHint apart from textPassword.
   */
  private CsFragmentFingerUnLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFinger, @NonNull ImageView imageLogo, @NonNull TextView textHint,
      @NonNull TextView textPassword) {
    this.rootView = rootView;
    this.imageFinger = imageFinger;
    this.imageLogo = imageLogo;
    this.textHint = textHint;
    this.textPassword = textPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsFragmentFingerUnLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsFragmentFingerUnLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_fragment_finger_un_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsFragmentFingerUnLockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block replaces nested ifs: any break lands on the throw below with id set to
    // the failed lookup, e.g. R.id.text_hint if only that view is missing.
    missingId: {
      id = R.id.image_finger;
      ImageView imageFinger = ViewBindings.findChildViewById(rootView, id);
      if (imageFinger == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_password;
      TextView textPassword = ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      return new CsFragmentFingerUnLockBinding((ConstraintLayout) rootView, imageFinger, imageLogo,
          textHint, textPassword);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

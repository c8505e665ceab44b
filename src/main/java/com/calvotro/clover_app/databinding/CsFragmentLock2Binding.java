/*
 * Binds the cs_fragment_lock2 layout into one object whose final fields hold the root FrameLayout
 * and seven child views, among them a CSLocusPassWordView2. Both inflate overloads end in bind,
 * and a view inflated elsewhere can be passed to bind directly. bind looks up each child by id in
 * a fixed order and builds the object only when all seven are found. Otherwise it throws with the
 * name of the first absent id. The private constructor sets the fields once, so a binding keeps
 * the same views for its whole life.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSLocusPassWordView2;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class CsFragmentLock2Binding implements ViewBinding {
  /**
   * This is the view getRoot returns; it is typed FrameLayout because bind casts the layout root
   * to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView lockTitle;

  /**
   * Assigning the generic lookup result to this type casts it, so a lock_view of any other class
   * throws ClassCastException inside bind.
   */
  @NonNull
  public final CSLocusPassWordView2 lockView;

  @NonNull
  public final TextView textBottomButton;

  @NonNull
  public final TextView textBottomHint;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final ScrollView viewScroll;

  private CsFragmentLock2Binding(@NonNull FrameLayout rootView, @NonNull ImageView imageIcon,
      @NonNull TextView lockTitle, @NonNull CSLocusPassWordView2 lockView,
      @NonNull TextView textBottomButton, @NonNull TextView textBottomHint,
      @NonNull TextView textHint, @NonNull ScrollView viewScroll) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.lockTitle = lockTitle;
    this.lockView = lockView;
    this.textBottomButton = textBottomButton;
    this.textBottomHint = textBottomHint;
    this.textHint = textHint;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes produce no LayoutParams, and the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static CsFragmentLock2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsFragmentLock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, because an attaching inflate returns the parent
    // rather than the layout root that bind needs; attaching is done below instead, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.cs_fragment_lock2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsFragmentLock2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores its id before searching, so after a break id names the view that failed;
    // with image_icon found and lock_title absent, id ends as R.id.lock_title and lock_view is
    // never searched.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.lock_title;
      TextView lockTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }

      id = R.id.lock_view;
      CSLocusPassWordView2 lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.text_bottom_button;
      TextView textBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (textBottomButton == null) {
        break missingId;
      }

      id = R.id.text_bottom_hint;
      TextView textBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (textBottomHint == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      ScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root class throws
      // ClassCastException here.
      return new CsFragmentLock2Binding((FrameLayout) rootView, imageIcon, lockTitle, lockView,
          textBottomButton, textBottomHint, textHint, viewScroll);
    }
    // Converts the numeric id to its resource name so the message shows the id as written in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

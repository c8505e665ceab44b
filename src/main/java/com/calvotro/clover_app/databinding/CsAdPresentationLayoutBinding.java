/*
 * Binds the cs_ad_presentation_layout layout, whose ScrollView root contains a CardView, a
 * FrameLayout, a close label and its wrapper, a countdown label and a content layout. The inflate
 * overloads go through bind, which finds the six children by id in a fixed order and builds the
 * binding only when none is missing; otherwise a NullPointerException names the missing id.
 * Callers get final references to these views through the public fields and the root through
 * getRoot.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsAdPresentationLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView containerDialog;

  /**
   * Looked up by id like the other children, unlike rootView, which is the inflated root itself.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView textClose;

  /**
   * Shares the TextView type with textClose, so the two are told apart only by their ids.
   */
  @NonNull
  public final TextView textCountdown;

  @NonNull
  public final LinearLayout viewClose;

  @NonNull
  public final LinearLayoutCompat viewContent;

  private CsAdPresentationLayoutBinding(@NonNull ScrollView rootView,
      @NonNull CardView containerDialog, @NonNull FrameLayout rootContainer,
      @NonNull TextView textClose, @NonNull TextView textCountdown,
      @NonNull LinearLayout viewClose, @NonNull LinearLayoutCompat viewContent) {
    this.rootView = rootView;
    this.containerDialog = containerDialog;
    this.rootContainer = rootContainer;
    this.textClose = textClose;
    this.textCountdown = textCountdown;
    this.viewClose = viewClose;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsAdPresentationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsAdPresentationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used only for layout params; attached afterwards when
    // requested.
    View root = inflater.inflate(R.layout.cs_ad_presentation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsAdPresentationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null result the code breaks out with id still set; a layout without
    // text_countdown fails on the fourth lookup and reports that name.
    missingId: {
      id = R.id.container_dialog;
      CardView containerDialog = ViewBindings.findChildViewById(rootView, id);
      if (containerDialog == null) {
        break missingId;
      }

      id = R.id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_countdown;
      TextView textCountdown = ViewBindings.findChildViewById(rootView, id);
      if (textCountdown == null) {
        break missingId;
      }

      id = R.id.view_close;
      LinearLayout viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayoutCompat viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a ScrollView, thrown only after all six
      // lookups pass.
      return new CsAdPresentationLayoutBinding((ScrollView) rootView, containerDialog,
          rootContainer, textClose, textCountdown, viewClose, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the large recommendation card layout, rooted in a CardView, with typed references to its
 * close button, logo, title, subtitle and confirm text. inflate builds
 * R.layout.cs_view_recommend_big and hands the root to bind, which resolves the children by id and
 * throws on the first one it cannot find. The card field and getRoot both refer to the root view
 * itself.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsViewRecommendBigBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private CsViewRecommendBigBinding(@NonNull CardView rootView,
      @NonNull ImageButton buttonClose, @NonNull CardView card, @NonNull ImageView imageLogo,
      @NonNull TextView textConfirm, @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.card = card;
    this.imageLogo = imageLogo;
    this.textConfirm = textConfirm;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsViewRecommendBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsViewRecommendBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; the explicit addView attaches the
    // root when asked, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.cs_view_recommend_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsViewRecommendBigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Required ids are checked in the order button_close, image_logo, text_confirm,
    // text_sub_title, text_title; id tracks the current one, so the message after the block names
    // the first absent view.
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // card is the root itself, taken by cast rather than lookup because findChildViewById
      // searches only the root's descendants; a non-CardView root throws ClassCastException here,
      // before the later ids are checked.
      CardView card = (CardView) rootView;

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new CsViewRecommendBigBinding((CardView) rootView, buttonClose, card, imageLogo,
          textConfirm, textSubTitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

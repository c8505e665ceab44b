/*
 * Binds the cs_in_app_notification_view layout, a ConstraintLayout root, to typed fields for a
 * background view, an inner ConstraintLayout container, close and icon images, title and subtitle
 * texts and two CSAisContainer views. inflate builds the tree and passes the root to bind. bind
 * finds the eight children by id and builds the holder, or throws a NullPointerException naming
 * the first missing id. The root is exposed twice, through getRoot and through the rootLayout
 * field, and both give the same object.
 */
package com.calvotro.clover_cloud.databinding;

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

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;

public final class CsInAppNotificationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CSAisContainer aisRight;

  @NonNull
  public final CSAisContainer aisTips;

  /**
   * Typed as plain View, so any view class under the background id is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Offered in addition to getRoot; bind passes one local into both this slot and rootView, so
   * changing either means changing that call.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private CsInAppNotificationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CSAisContainer aisRight, @NonNull CSAisContainer aisTips,
      @NonNull View background, @NonNull ConstraintLayout container, @NonNull ImageView imageClose,
      @NonNull ImageView imageIcon, @NonNull TextView textSubtitle, @NonNull TextView textTitle,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.aisRight = aisRight;
    this.aisTips = aisTips;
    this.background = background;
    this.container = container;
    this.imageClose = imageClose;
    this.imageIcon = imageIcon;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsInAppNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsInAppNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, so bind receives the notification root and
    // not the parent, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.cs_in_app_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsInAppNotificationViewBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      // Ids are checked in alphabetical order from background to view_ais_tips; if container and
      // view_ais_tips are both absent, the message names container.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // This id is text_subtitle, not the text_sub_title used by the page title, header and user
      // nav layouts, so the field here is textSubtitle.
      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_ais_right;
      CSAisContainer aisRight = ViewBindings.findChildViewById(rootView, id);
      if (aisRight == null) {
        break missingId;
      }

      id = R.id.view_ais_tips;
      CSAisContainer aisTips = ViewBindings.findChildViewById(rootView, id);
      if (aisTips == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; the cast throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new CsInAppNotificationViewBinding(rootLayout, aisRight, aisTips,
          background, container, imageClose, imageIcon, textSubtitle, textTitle, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

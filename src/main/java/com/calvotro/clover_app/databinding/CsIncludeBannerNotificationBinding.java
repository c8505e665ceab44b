/*
 * Binds the notification banner layout, whose root is a CSMaxWidthFrameLayout. The layout holds an
 * icon, a title, a subtitle, an action view and a close button. inflate builds the tree and passes
 * the root to bind. bind resolves all five children by id and stores them in final public fields,
 * or throws a NullPointerException naming the first id it cannot find. A caller fills the texts
 * and wires clicks through these fields after binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;
import com.calvotro.clover_cloud.ui.view.CSMaxWidthFrameLayout;

public final class CsIncludeBannerNotificationBinding implements ViewBinding {
  @NonNull
  private final CSMaxWidthFrameLayout rootView;

  /**
   * Typed as TextView, not Button, so the layout can use any TextView subclass at button_action.
   */
  @NonNull
  public final TextView buttonAction;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CsIncludeBannerNotificationBinding(@NonNull CSMaxWidthFrameLayout rootView,
      @NonNull TextView buttonAction, @NonNull ImageButton buttonClose, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CSMaxWidthFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIncludeBannerNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIncludeBannerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the banner root. The parent gives
    // layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cs_include_banner_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIncludeBannerNotificationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Children are checked in a fixed order: action, close, icon, subtitle, title. With icon and
    // title both missing, only icon is reported.
    missingId: {
      id = R.id.button_action;
      TextView buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups are non-null. The root must be a CSMaxWidthFrameLayout
      // or the cast throws ClassCastException.
      return new CsIncludeBannerNotificationBinding((CSMaxWidthFrameLayout) rootView, buttonAction,
          buttonClose, icon, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

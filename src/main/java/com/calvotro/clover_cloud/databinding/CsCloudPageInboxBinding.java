/*
 * Binds the cs_cloud_page_inbox layout, a LinearLayout root with seven required children: a
 * ShapeableImageView avatar, four TextViews, a CSAisContainer and a plain View kept as
 * viewSeparator. inflate inflates the tree, attaches it to the given parent on request and passes
 * the root to bind. bind resolves the children one at a time in a fixed order and returns a fully
 * populated binding only when every lookup succeeds. The first absent id stops the remaining
 * lookups and is reported in a NullPointerException.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;
import com.google.android.material.imageview.ShapeableImageView;

public final class CsCloudPageInboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imageAvatar;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final TextView textSummary;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final CSAisContainer viewAisTopright;

  /**
   * viewSeparator is typed as plain View, so any view class under view_separator satisfies the
   * lookup.
   */
  @NonNull
  public final View viewSeparator;

  private CsCloudPageInboxBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imageAvatar, @NonNull TextView textNickname,
      @NonNull TextView textSummary, @NonNull TextView textTitle, @NonNull TextView textUsername,
      @NonNull CSAisContainer viewAisTopright, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.textNickname = textNickname;
    this.textSummary = textSummary;
    this.textTitle = textTitle;
    this.textUsername = textUsername;
    this.viewAisTopright = viewAisTopright;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; parent must be non-null if
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.cs_cloud_page_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageInboxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      // The seven lookups run in this order; for example, if text_summary and view_separator are
      // both missing, id is text_summary when the break fires and the later lookups are skipped.
      id = R.id.image_avatar;
      // A view under image_avatar that is not a ShapeableImageView fails here with
      // ClassCastException, since the generic result is cast on assignment.
      ShapeableImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      TextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      id = R.id.text_summary;
      TextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.view_ais_topright;
      CSAisContainer viewAisTopright = ViewBindings.findChildViewById(rootView, id);
      if (viewAisTopright == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new CsCloudPageInboxBinding((LinearLayout) rootView, imageAvatar, textNickname,
          textSummary, textTitle, textUsername, viewAisTopright, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

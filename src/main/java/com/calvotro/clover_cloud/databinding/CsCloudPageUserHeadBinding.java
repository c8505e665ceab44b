/*
 * Binds the cs_cloud_page_user_head layout, whose root is a RelativeLayout, to five typed child
 * fields: an avatar ImageView, a summary LinearLayout, and title, subtitle and summary TextViews.
 * inflate builds the tree and passes the root to bind. bind finds the five children in order of id
 * name and returns a holder only when all exist; otherwise it throws a NullPointerException naming
 * the first missing id. getRoot returns the RelativeLayout so callers can add or show the whole
 * header.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;

public final class CsCloudPageUserHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutSummary;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textSummary;

  @NonNull
  public final TextView textTitle;

  /**
   * Kept private so that no instance exists with a null field; bind is the only caller.
   */
  private CsCloudPageUserHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageAvatar, @NonNull LinearLayout layoutSummary,
      @NonNull TextView textSubTitle, @NonNull TextView textSummary, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.layoutSummary = layoutSummary;
    this.textSubTitle = textSubTitle;
    this.textSummary = textSummary;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageUserHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageUserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so the returned root
    // is always the layout's own RelativeLayout; true requires a non-null parent.
    View root = inflater.inflate(R.layout.cs_cloud_page_user_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageUserHeadBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      // layoutSummary and textSummary are found separately by their own ids, so removing either id
      // from the layout makes bind throw even if the other remains.
      id = R.id.layout_summary;
      LinearLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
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

      return new CsCloudPageUserHeadBinding((RelativeLayout) rootView, imageAvatar, layoutSummary,
          textSubTitle, textSummary, textTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, which is what the
    // exception message shows instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

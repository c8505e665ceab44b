/*
 * Binds the title/subtitle banner layout and keeps its required children in final fields. inflate
 * builds the view tree under an optional parent and hands the root to bind. bind looks up five
 * children by id and stores them, with the root, in one immutable object. Any missing child stops
 * binding with a NullPointerException that names its id. A layout edit that drops or renames one
 * of these ids therefore fails here at run time, not at compile time.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsHybridTitleSubtitleBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutBottomContainer;

  @NonNull
  public final FrameLayout layoutMainContainer;

  /**
   * Same object as rootView: bind casts the root instead of looking up a child, so this field and
   * getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout layoutTitleSubtitleBanner;

  @NonNull
  public final TextView textPreTitle;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private CsHybridTitleSubtitleBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutBottomContainer, @NonNull FrameLayout layoutMainContainer,
      @NonNull RelativeLayout layoutTitleSubtitleBanner, @NonNull TextView textPreTitle,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.layoutBottomContainer = layoutBottomContainer;
    this.layoutMainContainer = layoutMainContainer;
    this.layoutTitleSubtitleBanner = layoutTitleSubtitleBanner;
    this.textPreTitle = textPreTitle;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridTitleSubtitleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridTitleSubtitleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind receives the layout root
    // itself. The parent only provides layout parameters. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.cs_hybrid_title_subtitle_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsHybridTitleSubtitleBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one id is reported. For
    // example, if both text_sub_title and text_title are absent, the message names text_sub_title.
    missingId: {
      id = R.id.layout_bottom_container;
      FrameLayout layoutBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.layout_main_container;
      FrameLayout layoutMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContainer == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, but only after both containers were found.
      RelativeLayout layoutTitleSubtitleBanner = (RelativeLayout) rootView;

      id = R.id.text_pre_title;
      TextView textPreTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPreTitle == null) {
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

      return new CsHybridTitleSubtitleBannerBinding((RelativeLayout) rootView,
          layoutBottomContainer, layoutMainContainer, layoutTitleSubtitleBanner, textPreTitle,
          textSubTitle, textTitle);
    }
    // Reached only through a break. getResourceName turns the int id back into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

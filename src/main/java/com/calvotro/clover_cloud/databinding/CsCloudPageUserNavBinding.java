/*
 * Binds the cs_cloud_page_user_nav layout, a ConstraintLayout with an icon, a title, a subtitle
 * and two CSAisContainer views, to typed final fields. Inflating passes the new root to bind. bind
 * checks for each of the five children by id and builds the holder from them, or throws a
 * NullPointerException that names the resource of the first child it did not find. It matches the
 * nav holder in this package plus the icon and subtitle.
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

public final class CsCloudPageUserNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CSAisContainer aisLeft;

  @NonNull
  public final CSAisContainer aisRight;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * The parameter order (containers first, then icon and texts) differs from the lookup order in
   * bind; the call at the end of bind maps each local to its slot by position.
   */
  private CsCloudPageUserNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull CSAisContainer aisLeft, @NonNull CSAisContainer aisRight,
      @NonNull ImageView imageIcon, @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.aisLeft = aisLeft;
    this.aisRight = aisRight;
    this.imageIcon = imageIcon;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageUserNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageUserNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout params for the root without attaching it;
    // attaching through addView next keeps the returned root as this layout's ConstraintLayout.
    View root = inflater.inflate(R.layout.cs_cloud_page_user_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageUserNavBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      // Ids are checked alphabetically: image_icon, text_sub_title, text_title, view_ais_left,
      // view_ais_right. With only the two container ids missing, the message names view_ais_left.
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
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

      id = R.id.view_ais_left;
      CSAisContainer aisLeft = ViewBindings.findChildViewById(rootView, id);
      if (aisLeft == null) {
        break missingId;
      }

      id = R.id.view_ais_right;
      CSAisContainer aisRight = ViewBindings.findChildViewById(rootView, id);
      if (aisRight == null) {
        break missingId;
      }

      // The cast runs only once all five views exist; a top view of another class throws
      // ClassCastException here instead of the missing-id exception.
      return new CsCloudPageUserNavBinding((ConstraintLayout) rootView, aisLeft, aisRight, imageIcon,
          textSubTitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the user info header layout, so callers can reach the
 * avatar, cover, title, subtitle, summary, edit and setting views without repeated lookups. A
 * caller either calls inflate, which builds the layout and passes the new root to bind, or calls
 * bind on a root that is already inflated. bind finds each child by id, and the private
 * constructor stores them in final fields, so a binding that is returned never holds a null view.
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

public final class CsIncludeUserInfoHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final LinearLayout layoutSummary;

  @NonNull
  public final TextView textEdit;

  @NonNull
  public final TextView textSetting;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textSummary;

  @NonNull
  public final TextView textTitle;

  private CsIncludeUserInfoHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageAvatar, @NonNull ImageView imageCover,
      @NonNull LinearLayout layoutSummary, @NonNull TextView textEdit,
      @NonNull TextView textSetting, @NonNull TextView textSubTitle, @NonNull TextView textSummary,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.imageCover = imageCover;
    this.layoutSummary = layoutSummary;
    this.textEdit = textEdit;
    this.textSetting = textSetting;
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
  public static CsIncludeUserInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIncludeUserInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cs_include_user_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIncludeUserInfoHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and id is set before each one, so a break leaves id naming the
    // first missing view. For example, if image_avatar exists but image_cover does not, id is
    // R.id.image_cover when the block exits.
    missingId: {
      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.layout_summary;
      LinearLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }

      id = R.id.text_edit;
      TextView textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.text_setting;
      TextView textSetting = ViewBindings.findChildViewById(rootView, id);
      if (textSetting == null) {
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

      // The cast assumes the layout root is a RelativeLayout; a root of another type fails here
      // with a ClassCastException.
      return new CsIncludeUserInfoHeaderBinding((RelativeLayout) rootView, imageAvatar, imageCover,
          layoutSummary, textEdit, textSetting, textSubTitle, textSummary, textTitle);
    }
    // Reached only through a break, and turns the missing id into its full resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

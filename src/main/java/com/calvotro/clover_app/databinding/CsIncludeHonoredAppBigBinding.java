/*
 * Binds the larger app-entry layout with an icon, a tag image, a name, a hint and a download label
 * under a FrameLayout root. inflate creates the tree and optionally adds it to a parent, then bind
 * resolves the five children by id into final public fields. The first absent id stops binding
 * with a NullPointerException that carries its resource name.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsIncludeHonoredAppBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageTag;

  @NonNull
  public final TextView textDownload;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textName;

  private CsIncludeHonoredAppBigBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageIcon, @NonNull ImageView imageTag, @NonNull TextView textDownload,
      @NonNull TextView textHint, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageTag = imageTag;
    this.textDownload = textDownload;
    this.textHint = textHint;
    this.textName = textName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIncludeHonoredAppBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIncludeHonoredAppBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the FrameLayout root, and any attachment
    // happens by hand. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cs_include_honored_app_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIncludeHonoredAppBigBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups go icon, tag, download, hint, name, and each miss exits at once. For example, if
    // text_hint and text_name are both absent, the error names text_hint.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_tag;
      ImageView imageTag = ViewBindings.findChildViewById(rootView, id);
      if (imageTag == null) {
        break missingId;
      }

      id = R.id.text_download;
      TextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child was found. A root of another class throws
      // ClassCastException here.
      return new CsIncludeHonoredAppBigBinding((FrameLayout) rootView, imageIcon, imageTag,
          textDownload, textHint, textName);
    }
    // id holds the value from the failed lookup, and getResourceName converts it into the name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

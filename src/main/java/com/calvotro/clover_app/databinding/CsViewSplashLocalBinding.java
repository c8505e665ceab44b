/*
 * Holds references to the local splash layout: a FrameLayout root, exposed again as content, with
 * a hint image and a logo image inside. inflate builds R.layout.cs_view_splash_local and passes
 * the root to bind, which checks image_hint, then image_logo, and throws naming the first one
 * missing.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsViewSplashLocalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView imageHint;

  @NonNull
  public final ImageView imageLogo;

  private CsViewSplashLocalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull ImageView imageHint, @NonNull ImageView imageLogo) {
    this.rootView = rootView;
    this.content = content;
    this.imageHint = imageHint;
    this.imageLogo = imageLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsViewSplashLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsViewSplashLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; when attachToParent is true the root is
    // added afterward, and parent must then be non-null.
    View root = inflater.inflate(R.layout.cs_view_splash_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsViewSplashLocalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before either image id is checked.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.image_hint;
      ImageView imageHint = ViewBindings.findChildViewById(rootView, id);
      if (imageHint == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      return new CsViewSplashLocalBinding((FrameLayout) rootView, content, imageHint, imageLogo);
    }
    // Reached only by a break, with id naming the missing image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

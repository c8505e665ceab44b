/*
 * Binds the splash layout, a FrameLayout root holding a splash image, and exposes that root both
 * through getRoot and as viewContent. inflate inflates R.layout.cs_view_splash and calls bind,
 * which needs only the image to be present.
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

public final class CsViewSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageSplash;

  @NonNull
  public final FrameLayout viewContent;

  private CsViewSplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageSplash,
      @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.imageSplash = imageSplash;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsViewSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsViewSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_view_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsViewSplashBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block: a missing image_splash throws at
    // once, with its resource name in the message.
    int id = R.id.image_splash;
    ImageView imageSplash = ViewBindings.findChildViewById(rootView, id);
    if (imageSplash == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // viewContent is the root itself, so a root that is not a FrameLayout throws
    // ClassCastException here, after the image check has passed.
    FrameLayout viewContent = (FrameLayout) rootView;

    return new CsViewSplashBinding((FrameLayout) rootView, imageSplash, viewContent);
  }
}

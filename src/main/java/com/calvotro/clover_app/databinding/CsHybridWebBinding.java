/*
 * Binds a layout whose whole content is one WebView root. inflate creates the view, attaches it to
 * the parent only on request, and hands it to bind, which throws on null and casts it.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.R;

public final class CsHybridWebBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  private CsHybridWebBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually keeps the inflater from returning the parent. A non-null parent is
    // required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.cs_hybrid_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsHybridWebBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new CsHybridWebBinding((WebView) rootView);
  }
}

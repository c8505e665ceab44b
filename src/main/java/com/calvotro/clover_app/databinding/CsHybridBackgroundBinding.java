/*
 * Wraps the cs_hybrid_background layout, whose root is itself a ShapeableImageView. The binding
 * therefore has no child fields, and getRoot is the only view it exposes. Both inflate overloads
 * end in bind, which only checks for null and casts.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CsHybridBackgroundBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private CsHybridBackgroundBinding(@NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the ShapeableImageView itself rather than
    // the parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.cs_hybrid_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null argument throws NullPointerException with the message rootView before the cast; a root
   * of any class other than ShapeableImageView throws ClassCastException instead.
   */
  @NonNull
  public static CsHybridBackgroundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridBackgroundBinding((ShapeableImageView) rootView);
  }
}

/*
 * Wraps the cs_hybrid_image layout, whose root is a single ShapeableImageView. The binding has no
 * child fields, so getRoot is its only view. Both inflate overloads end in bind, which checks for
 * null and casts.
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

public final class CsHybridImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private CsHybridImageBinding(@NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater does not attach, it returns the ShapeableImageView root, which is what
    // the cast in bind expects.
    View root = inflater.inflate(R.layout.cs_hybrid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null argument fails with NullPointerException with the message rootView; a root that is not
   * a ShapeableImageView fails the cast with ClassCastException.
   */
  @NonNull
  public static CsHybridImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridImageBinding((ShapeableImageView) rootView);
  }
}

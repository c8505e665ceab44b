/*
 * Binds a layout whose root is a CSVideoView and nothing else. inflate inflates that layout and
 * calls bind, which throws on null and casts the root to CSVideoView.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.CSVideoView;
import com.calvotro.clover_app.R;

public final class CsHybridVideoBinding implements ViewBinding {
  @NonNull
  private final CSVideoView rootView;

  private CsHybridVideoBinding(@NonNull CSVideoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CSVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the CSVideoView itself. The parent, when given,
    // lends its layout parameters and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.cs_hybrid_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsHybridVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not a CSVideoView, this cast throws ClassCastException.
    return new CsHybridVideoBinding((CSVideoView) rootView);
  }
}

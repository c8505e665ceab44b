/*
 * Wraps the cs_cloud_page_cutline layout as a binding whose only reference is its FrameLayout
 * root; no child ids are looked up. inflate creates the view, and bind validates and casts it.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_cloud.R;

public final class CsCloudPageCutlineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CsCloudPageCutlineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageCutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageCutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_cloud_page_cutline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageCutlineBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since a null passed through the FrameLayout cast would not fail and
    // would leave rootView null despite its annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a FrameLayout.
    return new CsCloudPageCutlineBinding((FrameLayout) rootView);
  }
}

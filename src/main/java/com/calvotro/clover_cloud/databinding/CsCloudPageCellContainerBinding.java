/*
 * Wraps the cs_cloud_page_cell_container layout, whose FrameLayout root has no child views bound
 * by id. bind only checks the root for null and casts it, so the binding is just a typed handle on
 * that root.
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

public final class CsCloudPageCellContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CsCloudPageCellContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageCellContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageCellContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_cloud_page_cell_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageCellContainerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and casting null succeeds in Java, so
    // without this check a null root would yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsCloudPageCellContainerBinding((FrameLayout) rootView);
  }
}

/*
 * Wraps the cs_cloud_page_list layout as a typed handle on its LinearLayout root, binding no child
 * views by id. inflate creates the view, optionally adds it to a parent, and passes it to bind.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_cloud.R;

public final class CsCloudPageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CsCloudPageListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_cloud_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageListBinding bind(@NonNull View rootView) {
    // Annotations are not checked at runtime, so this test is what keeps a null root out of the
    // binding; the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsCloudPageListBinding((LinearLayout) rootView);
  }
}

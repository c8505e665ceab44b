/*
 * Binds the cs_cloud_page_actions layout, whose LinearLayout root must contain the view_ais
 * CSAisContainer. getRoot returns that LinearLayout, and bind casts the given root to that class
 * before building the binding.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;

public final class CsCloudPageActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CSAisContainer viewAis;

  private CsCloudPageActionsBinding(@NonNull LinearLayout rootView,
      @NonNull CSAisContainer viewAis) {
    this.rootView = rootView;
    this.viewAis = viewAis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_cloud_page_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageActionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      // If view_ais is absent, the break leaves id at view_ais, which the code after the block
      // reports.
      id = R.id.view_ais;
      CSAisContainer viewAis = ViewBindings.findChildViewById(rootView, id);
      if (viewAis == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CsCloudPageActionsBinding((LinearLayout) rootView, viewAis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

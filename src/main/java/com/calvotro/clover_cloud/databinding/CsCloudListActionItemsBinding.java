/*
 * Binds the cs_cloud_list_action_items layout, a ConstraintLayout root that must contain a
 * CSAisContainer with id view_ais. inflate produces the view tree and passes it to bind. bind
 * returns a binding only when that child is found; otherwise it throws a NullPointerException
 * carrying the resource name.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;

public final class CsCloudListActionItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CSAisContainer viewAis;

  private CsCloudListActionItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CSAisContainer viewAis) {
    this.rootView = rootView;
    this.viewAis = viewAis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudListActionItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudListActionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up layout params for that parent
    // while the call still returns the root itself.
    View root = inflater.inflate(R.layout.cs_cloud_list_action_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudListActionItemsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      id = R.id.view_ais;
      // findChildViewById has a generic return that is cast on assignment, so a view of another
      // class under view_ais fails here with ClassCastException rather than reaching the null
      // check.
      CSAisContainer viewAis = ViewBindings.findChildViewById(rootView, id);
      if (viewAis == null) {
        break missingId;
      }

      return new CsCloudListActionItemsBinding((ConstraintLayout) rootView, viewAis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

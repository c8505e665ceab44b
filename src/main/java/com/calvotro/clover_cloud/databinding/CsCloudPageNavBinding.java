/*
 * Binds the cs_cloud_page_nav layout to typed fields: a ConstraintLayout root, a title TextView
 * and two CSAisContainer views, left and right. Each inflate overload builds the view tree and
 * passes its root to bind. bind finds every child by id and either returns a holder or throws a
 * NullPointerException naming the first id it failed to find. Callers then fill in the views
 * through the public fields and use getRoot to place the tree.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;

public final class CsCloudPageNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CSAisContainer aisLeft;

  @NonNull
  public final CSAisContainer aisRight;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so each instance comes from bind only after all three lookups succeed, which keeps
   * every field non-null.
   */
  private CsCloudPageNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull CSAisContainer aisLeft, @NonNull CSAisContainer aisRight,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.aisLeft = aisLeft;
    this.aisRight = aisRight;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, and attaching happens below, so
    // attachToParent may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.cs_cloud_page_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageNavBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      // The ids are checked in alphabetical order, not field order, so with both text_title and
      // view_ais_right absent the message names text_title.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_ais_left;
      CSAisContainer aisLeft = ViewBindings.findChildViewById(rootView, id);
      if (aisLeft == null) {
        break missingId;
      }

      id = R.id.view_ais_right;
      CSAisContainer aisRight = ViewBindings.findChildViewById(rootView, id);
      if (aisRight == null) {
        break missingId;
      }

      return new CsCloudPageNavBinding((ConstraintLayout) rootView, aisLeft, aisRight, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

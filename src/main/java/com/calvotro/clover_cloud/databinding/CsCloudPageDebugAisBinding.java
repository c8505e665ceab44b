/*
 * Binds the cs_cloud_page_debug_ais layout: a LinearLayout root holding title and subtitle
 * TextViews and a CSAisContainer. inflate inflates and optionally attaches the tree, then bind
 * finds the children in the order subtitle, title, view_ais. It builds the binding only if all
 * three exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;

public final class CsCloudPageDebugAisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final CSAisContainer viewAis;

  private CsCloudPageDebugAisBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle,
      @NonNull CSAisContainer viewAis) {
    this.rootView = rootView;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.viewAis = viewAis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageDebugAisBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is returned detached and its layout attributes
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageDebugAisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_cloud_page_debug_ais, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageDebugAisBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported: with text_sub_title present but both
      // text_title and view_ais missing, the break at text_title fires and view_ais is never
      // looked up.
      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_ais;
      CSAisContainer viewAis = ViewBindings.findChildViewById(rootView, id);
      if (viewAis == null) {
        break missingId;
      }

      // Cast to LinearLayout; any other root class throws ClassCastException.
      return new CsCloudPageDebugAisBinding((LinearLayout) rootView, textSubTitle, textTitle,
          viewAis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * inflate inflates the tab row and passes its root to bind, which looks up the title and the
 * TabLayout by id and throws at the first one missing. Callers thus never get a binding with a
 * null view. The root is cast to LinearLayout, which the layout's top element must be.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import com.calvotro.clover_app.R;

/**
 * Holds the views of R.layout.cs_item_widget_setting_tab, one setting row of the widget configure screen.
 */
public final class CsItemWidgetSettingTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TabLayout tabLayout;

  private CsItemWidgetSettingTabBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.title = title;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsItemWidgetSettingTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the root receives no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsItemWidgetSettingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards returns the row's root, not the parent, while the
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.cs_item_widget_setting_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsItemWidgetSettingTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out reports the first view not found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new CsItemWidgetSettingTabBinding((LinearLayout) rootView, title, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message tells whether title or tab_layout is the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cs_activity_user_guide layout, a LinearLayout root with a toolbar, a tab strip, a
 * ViewPager2, a content container and a bottom button. Either inflate overload passes the root to
 * bind, which resolves the five children by id in declaration order and builds the binding only
 * once all are found. A missing child aborts with a NullPointerException carrying that child's
 * resource name, so layout and binding must be kept in step when views are renamed or removed.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSDrawableCenterButton;
import com.calvotro.clover_cloud.ui.view.CSMaxWidthLinearLayout;
import com.google.android.material.tabs.TabLayout;

public final class CsActivityUserGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CSDrawableCenterButton buttonBottom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CSMaxWidthLinearLayout viewContent;

  @NonNull
  public final ViewPager2 viewPager;

  private CsActivityUserGuideBinding(@NonNull LinearLayout rootView,
      @NonNull CSDrawableCenterButton buttonBottom, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull CSMaxWidthLinearLayout viewContent,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonBottom = buttonBottom;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewContent = viewContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout params against parent
    // without adding it.
    View root = inflater.inflate(R.layout.cs_activity_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsActivityUserGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_bottom;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view of another class under button_bottom throws ClassCastException instead of being
      // reported as missing.
      CSDrawableCenterButton buttonBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottom == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_content;
      // Same applies to this lookup: the id must refer to a CSMaxWidthLinearLayout, or the
      // assignment fails with ClassCastException.
      CSMaxWidthLinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new CsActivityUserGuideBinding((LinearLayout) rootView, buttonBottom, tabLayout,
          toolbar, viewContent, viewPager);
    }
    // Reached only via break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

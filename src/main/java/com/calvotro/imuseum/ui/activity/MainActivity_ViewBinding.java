/*
 * Injects the pager and tab bar of MainActivity from a view tree, by default the window's decor
 * view, and clears both on unbind. Both views are required, so a missing or wrongly typed view
 * makes the constructor throw.
 */
package com.calvotro.imuseum.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvotro.imuseum.R;
import com.calvotro.imuseum.ui.views.GuideTab;
import com.calvotro.imuseum.ui.views.StuckViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", StuckViewPager.class);
    target.mTabbar = Utils.findRequiredViewAsType(source, R.id.mTabbar, "field 'mTabbar'", GuideTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind works once; after target is cleared, a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabbar = null;
  }
}

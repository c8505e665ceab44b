/*
 * Injects the settings list and its container into SettingActivity from a view tree, by default
 * the window's decor view, and clears both on unbind. Each view is required, so a missing id or a
 * view of the wrong type makes the constructor throw.
 */
package com.calvotro.imuseum.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvotro.imuseum.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mListSetting = Utils.findRequiredViewAsType(source, R.id.mListSetting, "field 'mListSetting'", ListView.class);
    // The container field is bound from R.id.container and typed only as ViewGroup.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws IllegalStateException, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSetting = null;
    target.mContainer = null;
  }
}

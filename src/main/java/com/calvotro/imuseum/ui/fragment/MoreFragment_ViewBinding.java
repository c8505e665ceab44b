/*
 * Binds MoreFragment's toolbar, its setting, feedback and share text views, and the wrapper layout
 * by id from the source view, each lookup throwing if its view is missing or of another type.
 * unbind sets those five fields and the stored fragment back to null, and a second call throws
 * IllegalStateException.
 */
package com.calvotro.imuseum.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvotro.imuseum.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mButtonSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mButtonSetting'", TextView.class);
    target.mButtonFeedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'mButtonFeedback'", TextView.class);
    target.mButtonShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mButtonShare'", TextView.class);
    target.mWarpper = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'mWarpper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mButtonSetting = null;
    target.mButtonFeedback = null;
    target.mButtonShare = null;
    target.mWarpper = null;
  }
}

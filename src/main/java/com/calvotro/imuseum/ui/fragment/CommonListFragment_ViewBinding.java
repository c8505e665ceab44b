/*
 * Binds a CommonListFragment's toolbar, five view stubs and loading progress bar by id from the
 * source view into the fragment's fields; each lookup throws if its view is missing or of another
 * type. unbind sets those fields back to null and drops the stored fragment.
 */
package com.calvotro.imuseum.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvotro.imuseum.R;

public class CommonListFragment_ViewBinding implements Unbinder {
  private CommonListFragment target;

  @UiThread
  public CommonListFragment_ViewBinding(CommonListFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty, "field 'mStubEmpty'", ViewStub.class);
    target.mStubList = Utils.findRequiredViewAsType(source, R.id.stub_list, "field 'mStubList'", ViewStub.class);
    target.mSearchResultStubList = Utils.findRequiredViewAsType(source, R.id.search_result_stub_list, "field 'mSearchResultStubList'", ViewStub.class);
    target.mStubHeader = Utils.findRequiredViewAsType(source, R.id.stub_header, "field 'mStubHeader'", ViewStub.class);
    target.mStubFooter = Utils.findRequiredViewAsType(source, R.id.stub_footer, "field 'mStubFooter'", ViewStub.class);
    target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListFragment target = this.target;
    // The stored target also marks whether bindings are live, so unbind can run only once per
    // binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mStubEmpty = null;
    target.mStubList = null;
    target.mSearchResultStubList = null;
    target.mStubHeader = null;
    target.mStubFooter = null;
    target.mProgressLoading = null;
  }
}

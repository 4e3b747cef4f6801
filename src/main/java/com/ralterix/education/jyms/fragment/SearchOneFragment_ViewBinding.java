/*
 * Fills SearchOneFragment's three view fields from a root view, looking each up by id, and clears
 * them again when unbind is called.
 */
package com.ralterix.education.jyms.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class SearchOneFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared, then set to null.
   */
  private SearchOneFragment target;

  @UiThread
  public SearchOneFragment_ViewBinding(SearchOneFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the exception message when it does not.
    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOneFragment target = this.target;
    // A second unbind fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
  }
}

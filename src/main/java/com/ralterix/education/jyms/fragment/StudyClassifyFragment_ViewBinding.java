/*
 * Finds the fragment's three views by id inside the given root view and assigns them to the
 * fragment's fields; unbind sets those fields back to null. ButterKnife.bind in onCreateViewLazy
 * creates it, so the fields are usable only after that call.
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

public class StudyClassifyFragment_ViewBinding implements Unbinder {
  private StudyClassifyFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type. The
   * quoted field name appears in that error.
   */
  @UiThread
  public StudyClassifyFragment_ViewBinding(StudyClassifyFragment target, View source) {
    this.target = target;

    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyClassifyFragment target = this.target;
    // Clears its own reference before the fields, so a second unbind fails with this exception
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
  }
}

/*
 * Binds HistoryCoachActivity's recycler view, SmartRefreshLayout and LoadingLayout fields from a
 * source view and clears them on unbind, following Butter Knife's Unbinder contract. No listeners
 * are attached, so unbind only nulls the three fields after checking that it has not already run.
 */
package com.ralterix.education.jyms.activity.coach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class HistoryCoachActivity_ViewBinding implements Unbinder {
  private HistoryCoachActivity target;

  @UiThread
  public HistoryCoachActivity_ViewBinding(HistoryCoachActivity target) {
    // The decor view is the search root, so the three ids must exist in the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryCoachActivity_ViewBinding(HistoryCoachActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's class differs.
    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCoachActivity target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
  }
}

/*
 * Connects the three views of OrganizationClassListFragment to its fields by id and clears them
 * again. The constructor looks up the recycler view, the refresh layout and the loading layout in
 * the given root view. unbind nulls those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.ralterix.education.jyms.fragment.organzation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class OrganizationClassListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, where null marks the bindings as cleared.
   */
  private OrganizationClassListFragment target;

  @UiThread
  public OrganizationClassListFragment_ViewBinding(OrganizationClassListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and its message names the field given here.
    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationClassListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
  }
}

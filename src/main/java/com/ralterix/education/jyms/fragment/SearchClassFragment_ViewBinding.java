/*
 * Binds the fragment's three list views by id: the constructor finds each required view in source
 * and assigns it to the target's field, and unbind later nulls those fields and drops the target.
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

public class SearchClassFragment_ViewBinding implements Unbinder {
  private SearchClassFragment target;

  @UiThread
  public SearchClassFragment_ViewBinding(SearchClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchClassFragment target = this.target;
    // A second unbind finds target already null and throws, so a binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
  }
}

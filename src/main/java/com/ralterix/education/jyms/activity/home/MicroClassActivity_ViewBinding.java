/*
 * Binds MicroClassActivity's three annotated view fields by id and sets them back to null on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor searches the given root. Each lookup goes through findRequiredViewAsType with the
 * field's type and the field name used for its message.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class MicroClassActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the binding as cleared.
   */
  private MicroClassActivity target;

  @UiThread
  public MicroClassActivity_ViewBinding(MicroClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroClassActivity_ViewBinding(MicroClassActivity target, View source) {
    this.target = target;

    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroClassActivity target = this.target;
    // A second unbind call throws instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
  }
}

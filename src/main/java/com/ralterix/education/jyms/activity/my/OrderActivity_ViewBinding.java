/*
 * Finds the tab layout and pager in a root view and stores them in the activity's fields; by
 * default the root is the window's decor view. unbind nulls both fields, and a second unbind
 * throws. No listeners are attached here, so keeping tabs and pages in step is left to the
 * activity.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.tabTablayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabTablayout'", TabLayout.class);
    target.tabViewPage = Utils.findRequiredViewAsType(source, R.id.tab_viewPage, "field 'tabViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A repeated unbind is detected through the target cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTablayout = null;
    target.tabViewPage = null;
  }
}

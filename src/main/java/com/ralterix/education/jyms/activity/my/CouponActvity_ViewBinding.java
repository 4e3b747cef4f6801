/*
 * Assigns CouponActvity's tab bar and pager from the layout. There are no click handlers, so
 * unbind only nulls those two fields and refuses a second call.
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

public class CouponActvity_ViewBinding implements Unbinder {
  private CouponActvity target;

  @UiThread
  public CouponActvity_ViewBinding(CouponActvity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActvity_ViewBinding(CouponActvity target, View source) {
    this.target = target;

    target.tabTablayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'tabTablayout'", TabLayout.class);
    target.tabViewPage = Utils.findRequiredViewAsType(source, R.id.tab_viewPage, "field 'tabViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActvity target = this.target;
    // Throws if the bindings were already cleared; the target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTablayout = null;
    target.tabViewPage = null;
  }
}

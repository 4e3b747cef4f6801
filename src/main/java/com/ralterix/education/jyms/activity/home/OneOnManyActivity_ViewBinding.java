/*
 * Binds the five view fields of OneOnManyActivity to the views with matching ids and clears them
 * again later. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root it is given. Each lookup fails at once if the id is not found
 * or the view has another type. unbind drops the target and nulls every bound field, and it may
 * run only once per binding.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.view.filter.DropDownMenu;

public class OneOnManyActivity_ViewBinding implements Unbinder {
  private OneOnManyActivity target;

  @UiThread
  public OneOnManyActivity_ViewBinding(OneOnManyActivity target) {
    // Passes the decor view so the lookups cover the whole window content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneOnManyActivity_ViewBinding(OneOnManyActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception that is thrown when the view is missing or
    // of the wrong type.
    target.homeMenuRecycleview = Utils.findRequiredViewAsType(source, R.id.home_menu_recycleview, "field 'homeMenuRecycleview'", RecyclerView.class);
    target.homeMenuRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_menu_refreshLayout, "field 'homeMenuRefreshLayout'", SmartRefreshLayout.class);
    target.homeMenuLoadinglayout = Utils.findRequiredViewAsType(source, R.id.home_menu_loadinglayout, "field 'homeMenuLoadinglayout'", LoadingLayout.class);
    target.mFilterContentView = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mFilterContentView'", LinearLayout.class);
    target.homeMenuDropDownMenu = Utils.findRequiredViewAsType(source, R.id.home_menu_dropDownMenu, "field 'homeMenuDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneOnManyActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeMenuRecycleview = null;
    target.homeMenuRefreshLayout = null;
    target.homeMenuLoadinglayout = null;
    target.mFilterContentView = null;
    target.homeMenuDropDownMenu = null;
  }
}

/*
 * Looks up four views under a root view and stores them in fields of OneOnOneActivity, then sets
 * those fields back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root, so the activity's content view must already be set when it runs. unbind may be
 * called once per binding.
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
import com.ralterix.education.jyms.view.filter.DropDownMenu;

public class OneOnOneActivity_ViewBinding implements Unbinder {
    private OneOnOneActivity target;

    @UiThread
    public OneOnOneActivity_ViewBinding(OneOnOneActivity target) {
        // The decor view is the top of the window's hierarchy, so any view in the content layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneOnOneActivity_ViewBinding(OneOnOneActivity target, View source) {
        this.target = target;

        // If an id is absent or the view has another type, ButterKnife throws and uses the quoted
        // field name in its message, so a layout change fails here rather than later as a null
        // field.
        target.homeMenuRecycleview = Utils.findRequiredViewAsType(source, R.id.home_menu_recycleview, "field 'homeMenuRecycleview'", RecyclerView.class);
        target.homeMenuRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_menu_refreshLayout, "field 'homeMenuRefreshLayout'", SmartRefreshLayout.class);
        target.homeMenuLoadinglayout = Utils.findRequiredViewAsType(source, R.id.home_menu_loadinglayout, "field 'homeMenuLoadinglayout'", LoadingLayout.class);
        target.homeMenuDropDownMenu = Utils.findRequiredViewAsType(source, R.id.home_menu_dropDownMenu, "field 'homeMenuDropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneOnOneActivity target = this.target;
        // A second unbind fails fast because target was already set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeMenuRecycleview = null;
        target.homeMenuRefreshLayout = null;
        target.homeMenuLoadinglayout = null;
        target.homeMenuDropDownMenu = null;
    }
}

/*
 * Binds MoneyActivity's six views by id under the given root and writes them into the activity's
 * fields. It routes clicks on the back image and the top-up text to onViewClicked through
 * debouncing listeners. It keeps those two views so unbind can remove their listeners after
 * nulling the activity's fields. unbind releases the target and may run only once.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class MoneyActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second unbind finds null and throws.
     */
    private MoneyActivity target;

    /**
     * Kept only so unbind can detach the listener on this view; the next field does the same for
     * the top-up view.
     */
    private View view2131231341;
    private View view2131231349;

    @UiThread
    public MoneyActivity_ViewBinding(MoneyActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception naming this field and method if the view is missing.
        view = Utils.findRequiredView(source, R.id.money_img_back, "field 'moneyImgBack' and method 'onViewClicked'");
        target.moneyImgBack = Utils.castView(view, R.id.money_img_back, "field 'moneyImgBack'", ImageView.class);
        view2131231341 = view;
        // Repeated clicks that arrive in quick succession are dropped, so a double tap calls
        // onViewClicked once and finish or startActivity runs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views are looked up and cast in one step because none of them takes a click
        // listener.
        target.moneyTvNumber = Utils.findRequiredViewAsType(source, R.id.money_tv_number, "field 'moneyTvNumber'", TextView.class);
        target.moneyRecycleview = Utils.findRequiredViewAsType(source, R.id.money_recycleview, "field 'moneyRecycleview'", RecyclerView.class);
        target.moneyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.money_refreshLayout, "field 'moneyRefreshLayout'", SmartRefreshLayout.class);
        target.moneyLoadinglayout = Utils.findRequiredViewAsType(source, R.id.money_loadinglayout, "field 'moneyLoadinglayout'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.money_tv_topup, "field 'moneyTvTopup' and method 'onViewClicked'");
        target.moneyTvTopup = Utils.castView(view, R.id.money_tv_topup, "field 'moneyTvTopup'", TextView.class);
        view2131231349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyActivity target = this.target;
        // The guard makes a second call fail instead of calling setOnClickListener on views that
        // have already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moneyImgBack = null;
        target.moneyTvNumber = null;
        target.moneyRecycleview = null;
        target.moneyRefreshLayout = null;
        target.moneyLoadinglayout = null;
        target.moneyTvTopup = null;

        // Clearing the listeners stops clicks that arrive after unbinding from calling
        // onViewClicked on the released activity.
        view2131231341.setOnClickListener(null);
        view2131231341 = null;
        view2131231349.setOnClickListener(null);
        view2131231349 = null;
    }
}

/*
 * Wires OneononeDetailsActivity's annotated fields to views found under a root view, and sends
 * clicks on the consult, apply and go-to-class views to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root. unbind clears the fields and
 * click listeners and may run only once.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.view.CircleImageView;

public class OneononeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * target is set to null by unbind, and unbind uses that null to detect a second call.
     */
    private OneononeDetailsActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the target
     * fields have been cleared.
     */
    private View view2131231468;
    private View view2131231467;
    private View view2131231470;

    @UiThread
    public OneononeDetailsActivity_ViewBinding(OneononeDetailsActivity target) {
        // The decor view is the root of the whole window, so every id set in onCreate's layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneononeDetailsActivity_ViewBinding(final OneononeDetailsActivity target, View source) {
        this.target = target;

        // view is reused for each clickable view: it is found first, then cast into the field,
        // then given a listener.
        View view;
        target.oneononeDetailsCir = Utils.findRequiredViewAsType(source, R.id.oneonone_details_cir, "field 'oneononeDetailsCir'", CircleImageView.class);
        target.oneononeDetailsTvName = Utils.findRequiredViewAsType(source, R.id.oneonone_details_tv_name, "field 'oneononeDetailsTvName'", TextView.class);
        target.oneononeDetailsTvContent = Utils.findRequiredViewAsType(source, R.id.oneonone_details_tv_content, "field 'oneononeDetailsTvContent'", TextView.class);
        target.oneononeDetailsTvAge = Utils.findRequiredViewAsType(source, R.id.oneonone_details_tv_age, "field 'oneononeDetailsTvAge'", TextView.class);
        target.oneononeDetailsTvProject = Utils.findRequiredViewAsType(source, R.id.oneonone_details_tv_project, "field 'oneononeDetailsTvProject'", TextView.class);
        target.oneononeDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.oneonone_details_tv_time, "field 'oneononeDetailsTvTime'", TextView.class);
        target.oneononeDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.oneonone_details_tv_price, "field 'oneononeDetailsTvPrice'", TextView.class);
        // The description string names the field and method and is used in the error raised when
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.oneonone_details_tv_consult, "field 'oneononeDetailsTvConsult' and method 'onViewClicked'");
        target.oneononeDetailsTvConsult = Utils.castView(view, R.id.oneonone_details_tv_consult, "field 'oneononeDetailsTvConsult'", TextView.class);
        view2131231468 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.oneononeDetailsTablayout = Utils.findRequiredViewAsType(source, R.id.oneonone_details_tablayout, "field 'oneononeDetailsTablayout'", TabLayout.class);
        target.oneononeDetailsScrollablelayout = Utils.findRequiredViewAsType(source, R.id.oneonone_details_scrollablelayout, "field 'oneononeDetailsScrollablelayout'", ScrollableLayout.class);
        target.oneononeDetailsViewPage = Utils.findRequiredViewAsType(source, R.id.oneonone_details_viewPage, "field 'oneononeDetailsViewPage'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.oneonone_details_tv_apply, "field 'oneononeDetailsTvApply' and method 'onViewClicked'");
        target.oneononeDetailsTvApply = Utils.castView(view, R.id.oneonone_details_tv_apply, "field 'oneononeDetailsTvApply'", TextView.class);
        view2131231467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.oneononeDetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.oneonone_details_loadinglayout, "field 'oneononeDetailsLoadinglayout'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.oneonone_details_tv_gotoclass, "field 'oneononeDetailsTvGotoclass' and method 'onViewClicked'");
        target.oneononeDetailsTvGotoclass = Utils.castView(view, R.id.oneonone_details_tv_gotoclass, "field 'oneononeDetailsTvGotoclass'", TextView.class);
        view2131231470 = view;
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
        OneononeDetailsActivity target = this.target;
        // Calling unbind a second time throws instead of failing on the already-cleared listener
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from keeping views alive after unbind. Any later
        // use of these fields in the activity would see null.
        target.oneononeDetailsCir = null;
        target.oneononeDetailsTvName = null;
        target.oneononeDetailsTvContent = null;
        target.oneononeDetailsTvAge = null;
        target.oneononeDetailsTvProject = null;
        target.oneononeDetailsTvTime = null;
        target.oneononeDetailsTvPrice = null;
        target.oneononeDetailsTvConsult = null;
        target.oneononeDetailsTablayout = null;
        target.oneononeDetailsScrollablelayout = null;
        target.oneononeDetailsViewPage = null;
        target.oneononeDetailsTvApply = null;
        target.oneononeDetailsLoadinglayout = null;
        target.oneononeDetailsTvGotoclass = null;

        // Removing the listeners releases the anonymous listeners' references to target from the
        // views.
        view2131231468.setOnClickListener(null);
        view2131231468 = null;
        view2131231467.setOnClickListener(null);
        view2131231467 = null;
        view2131231470.setOnClickListener(null);
        view2131231470 = null;
    }
}

/*
 * Looks up the views of OneononeApplyActivity under a root view and stores them in the activity's
 * fields. It also attaches click listeners to seven of those views, each forwarding to the
 * activity's single onViewClicked. Each clickable view is kept in its own field so that unbind can
 * detach its listener after clearing the activity's fields. The constructor must run after the
 * layout is in place. unbind must run at most once, and afterwards neither the activity fields nor
 * the stored views refer to anything.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.view.CircleImageView;

public class OneononeApplyActivity_ViewBinding implements Unbinder {
    private OneononeApplyActivity target;

    /**
     * Each of these seven fields holds one clickable view from the constructor; unbind reads them
     * to remove the listeners, so every one must be assigned before unbind runs.
     */
    private View view2131231431;
    private View view2131231429;
    private View view2131231437;
    private View view2131231430;
    private View view2131231433;
    private View view2131231432;
    private View view2131231434;

    @UiThread
    public OneononeApplyActivity_ViewBinding(OneononeApplyActivity target) {
        // Uses the window's decor view as the search root, so every id below must lie inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneononeApplyActivity_ViewBinding(final OneononeApplyActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the untyped view is needed both for the cast into the
        // activity field and for attaching the listener.
        View view;
        target.oneApplyTvCir = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_cir, "field 'oneApplyTvCir'", CircleImageView.class);
        target.oneApplyTvTvName = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_tv_name, "field 'oneApplyTvTvName'", TextView.class);
        target.oneApplyTvContent = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_content, "field 'oneApplyTvContent'", TextView.class);
        target.oneononeLl01 = Utils.findRequiredViewAsType(source, R.id.oneonone_ll_01, "field 'oneononeLl01'", LinearLayout.class);
        target.oneApplyTvTvAge = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_tv_age, "field 'oneApplyTvTvAge'", TextView.class);
        target.ooneApplyTvProject = Utils.findRequiredViewAsType(source, R.id.oone_apply_tv_project, "field 'ooneApplyTvProject'", TextView.class);
        target.oneApplyTvTime = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_time, "field 'oneApplyTvTime'", TextView.class);
        target.oneApplyTvPrice = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_price, "field 'oneApplyTvPrice'", TextView.class);
        target.oneApplyTvClasstime = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_classtime, "field 'oneApplyTvClasstime'", TextView.class);
        target.oneApplyTvForm = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_form, "field 'oneApplyTvForm'", TextView.class);
        // Looked up untyped first, so the failure message names both the field and onViewClicked;
        // castView then checks that it really is a LinearLayout before the assignment.
        view = Utils.findRequiredView(source, R.id.one_apply_ll_form, "field 'oneApplyLlForm' and method 'onViewClicked'");
        target.oneApplyLlForm = Utils.castView(view, R.id.one_apply_ll_form, "field 'oneApplyLlForm'", LinearLayout.class);
        // Kept here because the activity field could be reassigned by the activity, while unbind
        // must detach the listener from this exact view.
        view2131231431 = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread has run, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners pass the clicked view to the same method, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.oneApplyTvBegintime = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_begintime, "field 'oneApplyTvBegintime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.one_apply_ll_begintime, "field 'oneApplyLlBegintime' and method 'onViewClicked'");
        target.oneApplyLlBegintime = Utils.castView(view, R.id.one_apply_ll_begintime, "field 'oneApplyLlBegintime'", LinearLayout.class);
        view2131231429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The apply control is bound as a TextView rather than a LinearLayout but otherwise gets
        // the same debounced forwarding.
        view = Utils.findRequiredView(source, R.id.one_apply_tv_apply, "field 'oneApplyTvApply' and method 'onViewClicked'");
        target.oneApplyTvApply = Utils.castView(view, R.id.one_apply_tv_apply, "field 'oneApplyTvApply'", TextView.class);
        view2131231437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups such as this one get no listener and no stored view, so unbind only nulls
        // the activity field.
        target.oneApplyLoadinglayout = Utils.findRequiredViewAsType(source, R.id.one_apply_loadinglayout, "field 'oneApplyLoadinglayout'", LoadingLayout.class);
        target.oneApplyTvYuanprice = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_yuanprice, "field 'oneApplyTvYuanprice'", TextView.class);
        target.oneApplyTvCoupon = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_coupon, "field 'oneApplyTvCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.one_apply_ll_coupon, "field 'oneApplyLlCoupon' and method 'onViewClicked'");
        target.oneApplyLlCoupon = Utils.castView(view, R.id.one_apply_ll_coupon, "field 'oneApplyLlCoupon'", LinearLayout.class);
        view2131231430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.oneApplyTvXianprice = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_xianprice, "field 'oneApplyTvXianprice'", TextView.class);
        target.oneApplyImgYue = Utils.findRequiredViewAsType(source, R.id.one_apply_img_yue, "field 'oneApplyImgYue'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.one_apply_ll_yue, "field 'oneApplyLlYue' and method 'onViewClicked'");
        target.oneApplyLlYue = Utils.castView(view, R.id.one_apply_ll_yue, "field 'oneApplyLlYue'", LinearLayout.class);
        view2131231433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.oneApplyImgWx = Utils.findRequiredViewAsType(source, R.id.one_apply_img_wx, "field 'oneApplyImgWx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.one_apply_ll_wx, "field 'oneApplyLlWx' and method 'onViewClicked'");
        target.oneApplyLlWx = Utils.castView(view, R.id.one_apply_ll_wx, "field 'oneApplyLlWx'", LinearLayout.class);
        view2131231432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.oneApplyImgZfb = Utils.findRequiredViewAsType(source, R.id.one_apply_img_zfb, "field 'oneApplyImgZfb'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.one_apply_ll_zfb, "field 'oneApplyLlZfb' and method 'onViewClicked'");
        target.oneApplyLlZfb = Utils.castView(view, R.id.one_apply_ll_zfb, "field 'oneApplyLlZfb'", LinearLayout.class);
        view2131231434 = view;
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
        OneononeApplyActivity target = this.target;
        // Throws on a second call because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the activity fields, so a call that fails part-way still counts as
        // unbound and cannot run twice.
        this.target = null;

        target.oneApplyTvCir = null;
        target.oneApplyTvTvName = null;
        target.oneApplyTvContent = null;
        target.oneononeLl01 = null;
        target.oneApplyTvTvAge = null;
        target.ooneApplyTvProject = null;
        target.oneApplyTvTime = null;
        target.oneApplyTvPrice = null;
        target.oneApplyTvClasstime = null;
        target.oneApplyTvForm = null;
        target.oneApplyLlForm = null;
        target.oneApplyTvBegintime = null;
        target.oneApplyLlBegintime = null;
        target.oneApplyTvApply = null;
        target.oneApplyLoadinglayout = null;
        target.oneApplyTvYuanprice = null;
        target.oneApplyTvCoupon = null;
        target.oneApplyLlCoupon = null;
        target.oneApplyTvXianprice = null;
        target.oneApplyImgYue = null;
        target.oneApplyLlYue = null;
        target.oneApplyImgWx = null;
        target.oneApplyLlWx = null;
        target.oneApplyImgZfb = null;
        target.oneApplyLlZfb = null;

        // Removing each listener drops the anonymous listener's reference to the activity; nulling
        // the field then releases the view from this object.
        view2131231431.setOnClickListener(null);
        view2131231431 = null;
        view2131231429.setOnClickListener(null);
        view2131231429 = null;
        view2131231437.setOnClickListener(null);
        view2131231437 = null;
        view2131231430.setOnClickListener(null);
        view2131231430 = null;
        view2131231433.setOnClickListener(null);
        view2131231433 = null;
        view2131231432.setOnClickListener(null);
        view2131231432 = null;
        view2131231434.setOnClickListener(null);
        // After this last step, this binding holds no views and no activity, and a later unbind
        // only reaches the exception above.
        view2131231434 = null;
    }
}

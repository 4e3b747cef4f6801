/*
 * Connects a ClassBuyDetailsActivity to the views of its layout and routes clicks on eight of
 * those views to the activity's single onViewClicked handler. The constructor finds each view by
 * id, casts it to the declared field type and stores it in the activity. For each clickable view,
 * it also keeps a private reference and attaches a debounced listener. Call unbind once, when the
 * views are no longer needed: it nulls every bound field in the activity and detaches the
 * listeners through those private references.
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
import com.ralterix.education.jyms.view.SimpleRatingBar;

public class ClassBuyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private ClassBuyDetailsActivity target;
    /**
     * These eight fields hold only the clickable views, because unbind must reach them again to
     * remove their listeners; views that are only read are not kept here.
     */
    private View view2131230838;
    private View view2131230844;
    private View view2131230842;
    private View view2131230853;
    private View view2131230843;
    private View view2131230846;
    private View view2131230845;
    private View view2131230847;

    @UiThread
    public ClassBuyDetailsActivity_ViewBinding(ClassBuyDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content layout must
        // already be set; otherwise every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassBuyDetailsActivity_ViewBinding(final ClassBuyDetailsActivity target, View source) {
        // Stored first so unbind can later find the activity whose fields were filled.
        this.target = target;

        View view;
        // The quoted description is used only in the exception thrown when the id is absent from
        // the layout, naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.buydetails_img_back, "field 'buydetailsImgBack' and method 'onViewClicked'");
        // castView fails with an exception if the view found under this id is not an ImageView, so
        // layout and field types must agree.
        target.buydetailsImgBack = Utils.castView(view, R.id.buydetails_img_back, "field 'buydetailsImgBack'", ImageView.class);
        view2131230838 = view;
        // ButterKnife's debouncing listener shares one enabled flag across its instances, so after
        // one click, a click on any of these views is ignored until the flag is re-enabled on a
        // later pass of the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same method and passes itself, so the handler
                // receives the clicked view and must tell the eight apart.
                target.onViewClicked(v);
            }
        });
        // Views that are only displayed use findRequiredViewAsType, which does the lookup and the
        // cast in one call and keeps no extra reference.
        target.buydetailsImg = Utils.findRequiredViewAsType(source, R.id.buydetails_img, "field 'buydetailsImg'", ImageView.class);
        target.buydetailsTvName = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_name, "field 'buydetailsTvName'", TextView.class);
        // The rating view must be declared in the layout as SimpleRatingBar or a subclass, or this
        // cast throws.
        target.buyDetailsRatingbar = Utils.findRequiredViewAsType(source, R.id.buy_details_ratingbar, "field 'buyDetailsRatingbar'", SimpleRatingBar.class);
        target.buydetailsTvTeacher = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_teacher, "field 'buydetailsTvTeacher'", TextView.class);
        target.buydetailsTvTime = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_time, "field 'buydetailsTvTime'", TextView.class);
        target.buydetailsTvForm = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_form, "field 'buydetailsTvForm'", TextView.class);
        // The form row is clickable, while the text view inside it, bound just above, only
        // displays.
        view = Utils.findRequiredView(source, R.id.buydetails_ll_form, "field 'buydetailsLlForm' and method 'onViewClicked'");
        target.buydetailsLlForm = Utils.castView(view, R.id.buydetails_ll_form, "field 'buydetailsLlForm'", LinearLayout.class);
        view2131230844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.buydetailsTvPeriods = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_periods, "field 'buydetailsTvPeriods'", TextView.class);
        target.buydetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_price, "field 'buydetailsTvPrice'", TextView.class);
        target.buydetailsImgAgree = Utils.findRequiredViewAsType(source, R.id.buydetails_img_agree, "field 'buydetailsImgAgree'", ImageView.class);
        // The agree image is bound separately from its row; clicks land on the row, not the image.
        view = Utils.findRequiredView(source, R.id.buydetails_ll_agree, "field 'buydetailsLlAgree' and method 'onViewClicked'");
        target.buydetailsLlAgree = Utils.castView(view, R.id.buydetails_ll_agree, "field 'buydetailsLlAgree'", LinearLayout.class);
        view2131230842 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buydetails_tv_submit, "field 'buydetailsTvSubmit' and method 'onViewClicked'");
        target.buydetailsTvSubmit = Utils.castView(view, R.id.buydetails_tv_submit, "field 'buydetailsTvSubmit'", TextView.class);
        view2131230853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each lookup is independent of the others, so binding the coupon text before its row
        // carries no ordering requirement.
        target.buydetailsTvCoupon = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_coupon, "field 'buydetailsTvCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buydetails_ll_coupon, "field 'buydetailsLlCoupon' and method 'onViewClicked'");
        target.buydetailsLlCoupon = Utils.castView(view, R.id.buydetails_ll_coupon, "field 'buydetailsLlCoupon'", LinearLayout.class);
        view2131230843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.buydetailsTvXianprice = Utils.findRequiredViewAsType(source, R.id.buydetails_tv_xianprice, "field 'buydetailsTvXianprice'", TextView.class);
        target.buydetailsImgYue = Utils.findRequiredViewAsType(source, R.id.buydetails_img_yue, "field 'buydetailsImgYue'", ImageView.class);
        // The yue, wx and zfb rows follow the same pattern: an image bound for display, then a
        // clickable row that shares the common handler.
        view = Utils.findRequiredView(source, R.id.buydetails_ll_yue, "field 'buydetailsLlYue' and method 'onViewClicked'");
        target.buydetailsLlYue = Utils.castView(view, R.id.buydetails_ll_yue, "field 'buydetailsLlYue'", LinearLayout.class);
        view2131230846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.buydetailsImgWx = Utils.findRequiredViewAsType(source, R.id.buydetails_img_wx, "field 'buydetailsImgWx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.buydetails_ll_wx, "field 'buydetailsLlWx' and method 'onViewClicked'");
        target.buydetailsLlWx = Utils.castView(view, R.id.buydetails_ll_wx, "field 'buydetailsLlWx'", LinearLayout.class);
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.buydetailsImgZfb = Utils.findRequiredViewAsType(source, R.id.buydetails_img_zfb, "field 'buydetailsImgZfb'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.buydetails_ll_zfb, "field 'buydetailsLlZfb' and method 'onViewClicked'");
        target.buydetailsLlZfb = Utils.castView(view, R.id.buydetails_ll_zfb, "field 'buydetailsLlZfb'", LinearLayout.class);
        view2131230847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassBuyDetailsActivity target = this.target;
        // A second unbind, or an unbind after a failed construction that never set target, throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the nulling below, so the binding drops its hold on the activity even
        // though the local variable is still used.
        this.target = null;

        // After these assignments, activity code that touches a bound field gets a
        // NullPointerException, so none of it may run after unbind.
        target.buydetailsImgBack = null;
        target.buydetailsImg = null;
        target.buydetailsTvName = null;
        target.buyDetailsRatingbar = null;
        target.buydetailsTvTeacher = null;
        target.buydetailsTvTime = null;
        target.buydetailsTvForm = null;
        target.buydetailsLlForm = null;
        target.buydetailsTvPeriods = null;
        target.buydetailsTvPrice = null;
        target.buydetailsImgAgree = null;
        target.buydetailsLlAgree = null;
        target.buydetailsTvSubmit = null;
        target.buydetailsTvCoupon = null;
        target.buydetailsLlCoupon = null;
        target.buydetailsTvXianprice = null;
        target.buydetailsImgYue = null;
        target.buydetailsLlYue = null;
        target.buydetailsImgWx = null;
        target.buydetailsLlWx = null;
        target.buydetailsImgZfb = null;
        target.buydetailsLlZfb = null;

        // Each anonymous listener captures the activity, so removing it stops a view that outlives
        // the activity from keeping the activity reachable.
        view2131230838.setOnClickListener(null);
        view2131230838 = null;
        view2131230844.setOnClickListener(null);
        view2131230844 = null;
        view2131230842.setOnClickListener(null);
        view2131230842 = null;
        view2131230853.setOnClickListener(null);
        view2131230853 = null;
        view2131230843.setOnClickListener(null);
        view2131230843 = null;
        view2131230846.setOnClickListener(null);
        view2131230846 = null;
        view2131230845.setOnClickListener(null);
        view2131230845 = null;
        view2131230847.setOnClickListener(null);
        // At this point the binding holds no views and no target, and it cannot be reused.
        view2131230847 = null;
    }
}

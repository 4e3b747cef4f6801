/*
 * Binds the coach payment screen's views into a CoachPayActivity and wires its clickable rows to
 * it, using Butter Knife's Unbinder contract. The constructor looks up each view by resource id in
 * a source view and stores it in the activity's fields. It attaches a debouncing click listener to
 * the yue, wx and zfb rows and to the apply text, and all four forward to the activity's
 * onViewClicked. The four clickable views are also kept here, so unbind can detach their listeners
 * and then null every field it set.
 */
package com.ralterix.education.jyms.activity.coach;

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

public class CoachPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private CoachPayActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; the activity's own fields
   * hold the same views.
   */
  private View coachPayLlYueView;
  private View coachPayLlWxView;
  private View coachPayLlZfbView;
  private View coachPayTvApplyView;

  @UiThread
  public CoachPayActivity_ViewBinding(CoachPayActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's content view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachPayActivity_ViewBinding(final CoachPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.coachPayCir = Utils.findRequiredViewAsType(source, R.id.coach_pay_cir, "field 'coachPayCir'", CircleImageView.class);
    target.coachPayTvName = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_name, "field 'coachPayTvName'", TextView.class);
    target.coachPayTvContent = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_content, "field 'coachPayTvContent'", TextView.class);
    target.oneononeLl01 = Utils.findRequiredViewAsType(source, R.id.oneonone_ll_01, "field 'oneononeLl01'", LinearLayout.class);
    target.coachPayTvAge = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_age, "field 'coachPayTvAge'", TextView.class);
    target.coachPayTvProject = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_project, "field 'coachPayTvProject'", TextView.class);
    target.coachPayTvTime = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_time, "field 'coachPayTvTime'", TextView.class);
    target.coachPayTvCoachprice = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_coachprice, "field 'coachPayTvCoachprice'", TextView.class);
    target.coachPayTvStarttime = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_starttime, "field 'coachPayTvStarttime'", TextView.class);
    target.coachPayTvEndtime = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_endtime, "field 'coachPayTvEndtime'", TextView.class);
    target.coachPayTvDuration = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_duration, "field 'coachPayTvDuration'", TextView.class);
    target.oneApplyLlBegintime = Utils.findRequiredViewAsType(source, R.id.one_apply_ll_begintime, "field 'oneApplyLlBegintime'", LinearLayout.class);
    target.coachPayTvPrice = Utils.findRequiredViewAsType(source, R.id.coach_pay_tv_price, "field 'coachPayTvPrice'", TextView.class);
    target.coachPayImgYue = Utils.findRequiredViewAsType(source, R.id.coach_pay_img_yue, "field 'coachPayImgYue'", ImageView.class);
    // The description names both the field and onViewClicked because this view is required for the
    // field and for the click handler alike.
    view = Utils.findRequiredView(source, R.id.coach_pay_ll_yue, "field 'coachPayLlYue' and method 'onViewClicked'");
    target.coachPayLlYue = Utils.castView(view, R.id.coach_pay_ll_yue, "field 'coachPayLlYue'", LinearLayout.class);
    coachPayLlYueView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick;
    // onViewClicked receives the clicked view and must tell the four views apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coachPayImgWx = Utils.findRequiredViewAsType(source, R.id.coach_pay_img_wx, "field 'coachPayImgWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.coach_pay_ll_wx, "field 'coachPayLlWx' and method 'onViewClicked'");
    target.coachPayLlWx = Utils.castView(view, R.id.coach_pay_ll_wx, "field 'coachPayLlWx'", LinearLayout.class);
    coachPayLlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coachPayImgZfb = Utils.findRequiredViewAsType(source, R.id.coach_pay_img_zfb, "field 'coachPayImgZfb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.coach_pay_ll_zfb, "field 'coachPayLlZfb' and method 'onViewClicked'");
    target.coachPayLlZfb = Utils.castView(view, R.id.coach_pay_ll_zfb, "field 'coachPayLlZfb'", LinearLayout.class);
    coachPayLlZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coach_pay_tv_apply, "field 'coachPayTvApply' and method 'onViewClicked'");
    target.coachPayTvApply = Utils.castView(view, R.id.coach_pay_tv_apply, "field 'coachPayTvApply'", TextView.class);
    coachPayTvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oneApplyLoadinglayout = Utils.findRequiredViewAsType(source, R.id.one_apply_loadinglayout, "field 'oneApplyLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachPayActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.coachPayCir = null;
    target.coachPayTvName = null;
    target.coachPayTvContent = null;
    target.oneononeLl01 = null;
    target.coachPayTvAge = null;
    target.coachPayTvProject = null;
    target.coachPayTvTime = null;
    target.coachPayTvCoachprice = null;
    target.coachPayTvStarttime = null;
    target.coachPayTvEndtime = null;
    target.coachPayTvDuration = null;
    target.oneApplyLlBegintime = null;
    target.coachPayTvPrice = null;
    target.coachPayImgYue = null;
    target.coachPayLlYue = null;
    target.coachPayImgWx = null;
    target.coachPayLlWx = null;
    target.coachPayImgZfb = null;
    target.coachPayLlZfb = null;
    target.coachPayTvApply = null;
    target.oneApplyLoadinglayout = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which captures
    // the activity, so these views no longer keep it reachable.
    coachPayLlYueView.setOnClickListener(null);
    coachPayLlYueView = null;
    coachPayLlWxView.setOnClickListener(null);
    coachPayLlWxView = null;
    coachPayLlZfbView.setOnClickListener(null);
    coachPayLlZfbView = null;
    coachPayTvApplyView.setOnClickListener(null);
    coachPayTvApplyView = null;
  }
}

/*
 * Connects an OrderDetailsActivity to the views of its content layout. The constructor finds each
 * view by resource id, checks its type and stores it in the matching activity field. Only the back
 * image also gets a click listener, which forwards to onViewClicked() with no arguments. unbind()
 * undoes this once: it clears every field and detaches that listener. The binding must be built
 * after the layout is set, and unbind() may be called only once per instance.
 */
package com.ralterix.education.jyms.activity.my;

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
import com.ralterix.education.jyms.view.SimpleRatingBar;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). A null value here marks the bindings as already
   * cleared.
   */
  private OrderDetailsActivity target;

  /**
   * Keeps the back image view, the only view this binding attaches a listener to, so that unbind()
   * can remove that listener.
   */
  private View view2131231510;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView. Otherwise every required lookup below fails and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is absent from the layout. The
    // description string names the field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.orderdetails_img_back, "field 'orderdetailsImgBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and reports the field by name if it is
    // not.
    target.orderdetailsImgBack = Utils.castView(view, R.id.orderdetails_img_back, "field 'orderdetailsImgBack'", ImageView.class);
    view2131231510 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // on back reaches onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onViewClicked takes no View, because this is the only click it handles.
        target.onViewClicked();
      }
    });
    // Each remaining field uses findRequiredViewAsType, which combines the lookup and the type
    // check. Every one is required, so a layout lacking any of these ids makes the constructor
    // throw, and fields later in the sequence stay unset.
    target.orderdetailsTvType = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_type, "field 'orderdetailsTvType'", TextView.class);
    target.orderdetailsOneCir = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_cir, "field 'orderdetailsOneCir'", CircleImageView.class);
    target.orderdetailsOneTvName = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_tv_name, "field 'orderdetailsOneTvName'", TextView.class);
    target.orderdetailsOneTvContent = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_tv_content, "field 'orderdetailsOneTvContent'", TextView.class);
    target.orderdetailsOneTvAge = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_tv_age, "field 'orderdetailsOneTvAge'", TextView.class);
    target.orderdetailsOneTvProject = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_tv_project, "field 'orderdetailsOneTvProject'", TextView.class);
    target.orderdetailsOneLl = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_ll, "field 'orderdetailsOneLl'", LinearLayout.class);
    target.orderdetailsMoreTvName = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_tv_name, "field 'orderdetailsMoreTvName'", TextView.class);
    target.orderdetailsMoreTvProject = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_tv_project, "field 'orderdetailsMoreTvProject'", TextView.class);
    // SimpleRatingBar is the app's own view class, so the layout must declare that class or the
    // type check fails.
    target.orderdetailsMoreRatingbar = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_ratingbar, "field 'orderdetailsMoreRatingbar'", SimpleRatingBar.class);
    target.orderdetailsMoreLl = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_ll, "field 'orderdetailsMoreLl'", LinearLayout.class);
    target.orderdetailsMoreInfoTvname = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvname, "field 'orderdetailsMoreInfoTvname'", TextView.class);
    target.orderdetailsMoreInfoTvtime = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvtime, "field 'orderdetailsMoreInfoTvtime'", TextView.class);
    target.orderdetailsMoreInfoTvperiods = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvperiods, "field 'orderdetailsMoreInfoTvperiods'", TextView.class);
    target.orderdetailsMoreInfoTvform = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvform, "field 'orderdetailsMoreInfoTvform'", TextView.class);
    target.orderdetailsMoreLlInfo = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_ll_info, "field 'orderdetailsMoreLlInfo'", LinearLayout.class);
    target.orderdetailsOneInfoTvnum = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_info_tvnum, "field 'orderdetailsOneInfoTvnum'", TextView.class);
    target.orderdetailsOneInfoTvform = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_info_tvform, "field 'orderdetailsOneInfoTvform'", TextView.class);
    target.orderdetailsOneInfoTvtime = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_info_tvtime, "field 'orderdetailsOneInfoTvtime'", TextView.class);
    target.orderdetailsOneLlInfo = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_ll_info, "field 'orderdetailsOneLlInfo'", LinearLayout.class);
    target.orderdetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_price, "field 'orderdetailsTvPrice'", TextView.class);
    target.orderdetailsTvCoupon = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_coupon, "field 'orderdetailsTvCoupon'", TextView.class);
    target.orderdetailsTvXianprice = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_xianprice, "field 'orderdetailsTvXianprice'", TextView.class);
    target.orderdetailsTvPaytype = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_paytype, "field 'orderdetailsTvPaytype'", TextView.class);
    target.orderdetailsTvNumber = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_number, "field 'orderdetailsTvNumber'", TextView.class);
    target.orderdetailsTvOrdertime = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_ordertime, "field 'orderdetailsTvOrdertime'", TextView.class);
    target.orderdetailsMoreImg = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_img, "field 'orderdetailsMoreImg'", ImageView.class);
    // The loading layout is bound like any other required view; the activity decides how it is
    // shown.
    target.orderdetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_loadinglayout, "field 'orderdetailsLoadinglayout'", LoadingLayout.class);
    // From here the field names no longer follow the id names, for example llCoach is bound to
    // orderdetails_coach_ll_info. Renaming an id means updating the matching line here.
    target.llPay = Utils.findRequiredViewAsType(source, R.id.orderdetails_ll_pay, "field 'llPay'", LinearLayout.class);
    target.llCoach = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_ll_info, "field 'llCoach'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvschool, "field 'tvSchool'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvproject, "field 'tvProject'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvquestion, "field 'tvQuestion'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvduration, "field 'tvDuration'", TextView.class);
    // This id contains a double underscore and must match the layout spelling exactly.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach__info_tvprice, "field 'tvPrice'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvpaytype, "field 'tvPaytype'", TextView.class);
    target.coachLlpay = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_llpay, "field 'coachLlpay'", LinearLayout.class);
    target.llPaytype = Utils.findRequiredViewAsType(source, R.id.orderdetails_ll_paytype, "field 'llPaytype'", LinearLayout.class);
  }

  /**
   * Releases the activity's view references so the views are not held after the activity goes
   * away.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call finds target already null and throws, which makes repeated unbinding fail
    // loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the guard above holds even for calls made after this
    // point.
    this.target = null;

    // Sets each field to null in the order the constructor bound them. After this the activity
    // must not touch these fields.
    target.orderdetailsImgBack = null;
    target.orderdetailsTvType = null;
    target.orderdetailsOneCir = null;
    target.orderdetailsOneTvName = null;
    target.orderdetailsOneTvContent = null;
    target.orderdetailsOneTvAge = null;
    target.orderdetailsOneTvProject = null;
    target.orderdetailsOneLl = null;
    target.orderdetailsMoreTvName = null;
    target.orderdetailsMoreTvProject = null;
    target.orderdetailsMoreRatingbar = null;
    target.orderdetailsMoreLl = null;
    target.orderdetailsMoreInfoTvname = null;
    target.orderdetailsMoreInfoTvtime = null;
    target.orderdetailsMoreInfoTvperiods = null;
    target.orderdetailsMoreInfoTvform = null;
    target.orderdetailsMoreLlInfo = null;
    target.orderdetailsOneInfoTvnum = null;
    target.orderdetailsOneInfoTvform = null;
    target.orderdetailsOneInfoTvtime = null;
    target.orderdetailsOneLlInfo = null;
    target.orderdetailsTvPrice = null;
    target.orderdetailsTvCoupon = null;
    target.orderdetailsTvXianprice = null;
    target.orderdetailsTvPaytype = null;
    target.orderdetailsTvNumber = null;
    target.orderdetailsTvOrdertime = null;
    target.orderdetailsMoreImg = null;
    target.orderdetailsLoadinglayout = null;
    target.llPay = null;
    target.llCoach = null;
    target.tvSchool = null;
    target.tvProject = null;
    target.tvQuestion = null;
    target.tvDuration = null;
    target.tvPrice = null;
    target.tvPaytype = null;
    target.coachLlpay = null;
    target.llPaytype = null;

    // Detaches the listener so the back view no longer calls into the cleared activity, then drops
    // the stored view.
    view2131231510.setOnClickListener(null);
    view2131231510 = null;
  }
}

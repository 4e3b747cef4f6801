/*
 * Connects ClassDetailsActivity's view fields to views in its layout, and sends clicks from six of
 * those views to the activity's single onViewClicked(View) handler; unbind undoes both. The
 * constructor looks up each id under a root view, casts the result and stores it in the activity's
 * field. Butter Knife's Utils throws IllegalStateException when an id is missing or has the wrong
 * type, so a layout mismatch fails at bind time instead of at first use. The six clickable views
 * are also kept in fields of this class so unbind can detach their listeners. Bind after the
 * content view is set, and unbind once.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.banner.Banner;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.SimpleRatingBar;

/**
 * Each instance serves one activity, from bind until unbind.
 */
public class ClassDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private ClassDetailsActivity target;

  /**
   * Holds the apply view so unbind can clear its listener; the five view fields below do the same
   * for the consult, teacher row, left title, organization details and right title views.
   */
  private View view2131230885;

  private View view2131230887;

  private View view2131230878;

  private View view2131230882;

  private View view2131230889;

  private View view2131230883;

  @UiThread
  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
    // Searches from the window's decor view, so every view in the activity, including its content
    // layout, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailsActivity_ViewBinding(final ClassDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is fetched untyped so one reference can be cast
    // into the activity field, stored here and given a listener.
    View view;
    target.classDetailsTvType = Utils.findRequiredViewAsType(source, R.id.class_details_tv_type, "field 'classDetailsTvType'", TextView.class);
    target.classDetailsTvName = Utils.findRequiredViewAsType(source, R.id.class_details_tv_name, "field 'classDetailsTvName'", TextView.class);
    target.classDetailsTvProject = Utils.findRequiredViewAsType(source, R.id.class_details_tv_project, "field 'classDetailsTvProject'", TextView.class);
    target.classDetailsRatingbar = Utils.findRequiredViewAsType(source, R.id.class_details_ratingbar, "field 'classDetailsRatingbar'", SimpleRatingBar.class);
    target.classDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.class_details_tv_time, "field 'classDetailsTvTime'", TextView.class);
    target.classDetailsCirTeacherPhoto = Utils.findRequiredViewAsType(source, R.id.class_details_cir_teacher_photo, "field 'classDetailsCirTeacherPhoto'", CircleImageView.class);
    target.classDetailsTvTeacherName = Utils.findRequiredViewAsType(source, R.id.class_details_tv_teacher_name, "field 'classDetailsTvTeacherName'", TextView.class);
    target.classDetailsTvTeacherContent = Utils.findRequiredViewAsType(source, R.id.class_details_tv_teacher_content, "field 'classDetailsTvTeacherContent'", TextView.class);
    target.classDetailsTablayout = Utils.findRequiredViewAsType(source, R.id.class_details_tablayout, "field 'classDetailsTablayout'", TabLayout.class);
    target.classDetailsViewPage = Utils.findRequiredViewAsType(source, R.id.class_details_viewPage, "field 'classDetailsViewPage'", ViewPager.class);
    target.liveDetailsScrollablelayout = Utils.findRequiredViewAsType(source, R.id.live_details_scrollablelayout, "field 'liveDetailsScrollablelayout'", ScrollableLayout.class);
    target.classDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.class_details_tv_price, "field 'classDetailsTvPrice'", TextView.class);
    target.classDetailsTvYuanPrice = Utils.findRequiredViewAsType(source, R.id.class_details_tv_yuan_price, "field 'classDetailsTvYuanPrice'", TextView.class);
    // Clickable views use findRequiredView and then castView, not findRequiredViewAsType, because
    // the raw reference is still needed afterwards; the message names both the field and the
    // method so a failure points at both.
    view = Utils.findRequiredView(source, R.id.class_details_tv_apply, "field 'classDetailsTvApply' and method 'onViewClicked'");
    target.classDetailsTvApply = Utils.castView(view, R.id.class_details_tv_apply, "field 'classDetailsTvApply'", TextView.class);
    view2131230885 = view;
    // All six listeners forward the clicked view to the same onViewClicked, so that method must
    // tell the views apart by the view it receives. DebouncingOnClickListener ignores a click that
    // arrives before the previous click's re-enable post has run, so a fast double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_details_tv_consult, "field 'classDetailsTvConsult' and method 'onViewClicked'");
    target.classDetailsTvConsult = Utils.castView(view, R.id.class_details_tv_consult, "field 'classDetailsTvConsult'", TextView.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_details_ll_teacher, "field 'classDetailsLlTeacher' and method 'onViewClicked'");
    target.classDetailsLlTeacher = Utils.castView(view, R.id.class_details_ll_teacher, "field 'classDetailsLlTeacher'", LinearLayout.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need no listener, so the typed lookup alone is enough.
    target.classDetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.class_details_loadinglayout, "field 'classDetailsLoadinglayout'", LoadingLayout.class);
    target.classDetailsTvPeriods = Utils.findRequiredViewAsType(source, R.id.class_details_tv_periods, "field 'classDetailsTvPeriods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.class_details_title_left, "field 'classDetailsTitleLeft' and method 'onViewClicked'");
    target.classDetailsTitleLeft = Utils.castView(view, R.id.class_details_title_left, "field 'classDetailsTitleLeft'", LinearLayout.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classDetailsTopPhoto = Utils.findRequiredViewAsType(source, R.id.class_details_top_photo, "field 'classDetailsTopPhoto'", ImageView.class);
    target.classDetailsTvTeacherOrganization = Utils.findRequiredViewAsType(source, R.id.class_details_tv_teacher_organization, "field 'classDetailsTvTeacherOrganization'", TextView.class);
    view = Utils.findRequiredView(source, R.id.class_details_tv_organization_details, "field 'classDetailsTvOrganizationDetails' and method 'onViewClicked'");
    target.classDetailsTvOrganizationDetails = Utils.castView(view, R.id.class_details_tv_organization_details, "field 'classDetailsTvOrganizationDetails'", TextView.class);
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classDetailsLlOrganization = Utils.findRequiredViewAsType(source, R.id.class_details_ll_organization, "field 'classDetailsLlOrganization'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.class_details_title_right, "field 'classDetailsTitleRight' and method 'onViewClicked'");
    target.classDetailsTitleRight = Utils.castView(view, R.id.class_details_title_right, "field 'classDetailsTitleRight'", ImageView.class);
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveDetailsBanner = Utils.findRequiredViewAsType(source, R.id.live_details_banner, "field 'liveDetailsBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, and a second call throws here. Without this
    // check, a second call would fail with a NullPointerException at the listener reset below,
    // because those view fields are already null.
    ClassDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbind; activity code
    // that touches these fields afterwards gets a NullPointerException.
    target.classDetailsTvType = null;
    target.classDetailsTvName = null;
    target.classDetailsTvProject = null;
    target.classDetailsRatingbar = null;
    target.classDetailsTvTime = null;
    target.classDetailsCirTeacherPhoto = null;
    target.classDetailsTvTeacherName = null;
    target.classDetailsTvTeacherContent = null;
    target.classDetailsTablayout = null;
    target.classDetailsViewPage = null;
    target.liveDetailsScrollablelayout = null;
    target.classDetailsTvPrice = null;
    target.classDetailsTvYuanPrice = null;
    target.classDetailsTvApply = null;
    target.classDetailsTvConsult = null;
    target.classDetailsLlTeacher = null;
    target.classDetailsLoadinglayout = null;
    target.classDetailsTvPeriods = null;
    target.classDetailsTitleLeft = null;
    target.classDetailsTopPhoto = null;
    target.classDetailsTvTeacherOrganization = null;
    target.classDetailsTvOrganizationDetails = null;
    target.classDetailsLlOrganization = null;
    target.classDetailsTitleRight = null;
    target.liveDetailsBanner = null;

    // Each anonymous listener holds the activity through the final target parameter, so removing
    // it stops the view from keeping the activity reachable.
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
  }
}

/*
 * Binds the activity's views and clicks. The constructor looks up each id in the source view,
 * casts it to its field type and assigns it to the activity. For the four clickable ids it also
 * keeps the view and attaches a debouncing listener that forwards to onViewClicked. unbind
 * reverses all of this: it nulls every field and detaches those four listeners, and it can run
 * only once per binding.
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
import com.ralterix.education.jyms.view.CircleImageView;

public class OfflineProgramsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  private OfflineProgramsDetailsActivity target;

  /**
   * Together with the three fields below, these keep only the clickable views, so that unbind can
   * remove their listeners.
   */
  private View view2131231404;

  private View view2131230889;

  private View view2131231407;

  private View view2131231408;

  @UiThread
  public OfflineProgramsDetailsActivity_ViewBinding(OfflineProgramsDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's inflated
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineProgramsDetailsActivity_ViewBinding(final OfflineProgramsDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source. The description string names
    // both the field and the click method for that error message.
    view = Utils.findRequiredView(source, R.id.offline_details_title_left, "field 'offlineDetailsTitleLeft' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, so a layout mismatch fails here and
    // not later.
    target.offlineDetailsTitleLeft = Utils.castView(view, R.id.offline_details_title_left, "field 'offlineDetailsTitleLeft'", LinearLayout.class);
    view2131231404 = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still pending,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.offlineDetailsTopPhoto = Utils.findRequiredViewAsType(source, R.id.offline_details_top_photo, "field 'offlineDetailsTopPhoto'", ImageView.class);
    target.offlineDetailsTvType = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_type, "field 'offlineDetailsTvType'", TextView.class);
    target.offlineDetailsTvName = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_name, "field 'offlineDetailsTvName'", TextView.class);
    target.offlineDetailsTvProject = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_project, "field 'offlineDetailsTvProject'", TextView.class);
    target.offlineDetailsTvNum = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_num, "field 'offlineDetailsTvNum'", TextView.class);
    target.offlineDetailsTvAddress = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_address, "field 'offlineDetailsTvAddress'", TextView.class);
    target.offlineDetailsCirTeacherPhoto = Utils.findRequiredViewAsType(source, R.id.offline_details_cir_teacher_photo, "field 'offlineDetailsCirTeacherPhoto'", CircleImageView.class);
    target.offlineDetailsTvTeacherName = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_teacher_name, "field 'offlineDetailsTvTeacherName'", TextView.class);
    target.offlineDetailsTvTeacherOrganization = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_teacher_organization, "field 'offlineDetailsTvTeacherOrganization'", TextView.class);
    // Same pattern as the back button: bind the field, keep the view, attach the forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.class_details_tv_organization_details, "field 'classDetailsTvOrganizationDetails' and method 'onViewClicked'");
    target.classDetailsTvOrganizationDetails = Utils.castView(view, R.id.class_details_tv_organization_details, "field 'classDetailsTvOrganizationDetails'", TextView.class);
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.offlineDetailsLlOrganization = Utils.findRequiredViewAsType(source, R.id.offline_details_ll_organization, "field 'offlineDetailsLlOrganization'", LinearLayout.class);
    target.offlineDetailsTvTeacherContent = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_teacher_content, "field 'offlineDetailsTvTeacherContent'", TextView.class);
    target.offlineDetailsLlTeacher = Utils.findRequiredViewAsType(source, R.id.offline_details_ll_teacher, "field 'offlineDetailsLlTeacher'", LinearLayout.class);
    target.classDetailsTablayout = Utils.findRequiredViewAsType(source, R.id.class_details_tablayout, "field 'classDetailsTablayout'", TabLayout.class);
    target.classDetailsViewPage = Utils.findRequiredViewAsType(source, R.id.class_details_viewPage, "field 'classDetailsViewPage'", ViewPager.class);
    target.offlineDetailsScrollablelayout = Utils.findRequiredViewAsType(source, R.id.offline_details_scrollablelayout, "field 'offlineDetailsScrollablelayout'", ScrollableLayout.class);
    target.offlineDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_price, "field 'offlineDetailsTvPrice'", TextView.class);
    target.offlineDetailsTvYuanPrice = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_yuan_price, "field 'offlineDetailsTvYuanPrice'", TextView.class);
    // The apply and consult buttons below follow the same click-binding pattern.
    view = Utils.findRequiredView(source, R.id.offline_details_tv_apply, "field 'offlineDetailsTvApply' and method 'onViewClicked'");
    target.offlineDetailsTvApply = Utils.castView(view, R.id.offline_details_tv_apply, "field 'offlineDetailsTvApply'", TextView.class);
    view2131231407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_details_tv_consult, "field 'offlineDetailsTvConsult' and method 'onViewClicked'");
    target.offlineDetailsTvConsult = Utils.castView(view, R.id.offline_details_tv_consult, "field 'offlineDetailsTvConsult'", TextView.class);
    view2131231408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading layout and the distance label are the last plain fields. onSuccess in the
    // activity uses both.
    target.offlineDetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.offline_details_loadinglayout, "field 'offlineDetailsLoadinglayout'", LoadingLayout.class);
    target.offlineDetailsTvDistance = Utils.findRequiredViewAsType(source, R.id.offline_details_tv_distance, "field 'offlineDetailsTvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineProgramsDetailsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first drops the binding's hold on the activity before its fields are nulled.
    this.target = null;

    // Nulling every bound field lets the views be released with the activity.
    target.offlineDetailsTitleLeft = null;
    target.offlineDetailsTopPhoto = null;
    target.offlineDetailsTvType = null;
    target.offlineDetailsTvName = null;
    target.offlineDetailsTvProject = null;
    target.offlineDetailsTvNum = null;
    target.offlineDetailsTvAddress = null;
    target.offlineDetailsCirTeacherPhoto = null;
    target.offlineDetailsTvTeacherName = null;
    target.offlineDetailsTvTeacherOrganization = null;
    target.classDetailsTvOrganizationDetails = null;
    target.offlineDetailsLlOrganization = null;
    target.offlineDetailsTvTeacherContent = null;
    target.offlineDetailsLlTeacher = null;
    target.classDetailsTablayout = null;
    target.classDetailsViewPage = null;
    target.offlineDetailsScrollablelayout = null;
    target.offlineDetailsTvPrice = null;
    target.offlineDetailsTvYuanPrice = null;
    target.offlineDetailsTvApply = null;
    target.offlineDetailsTvConsult = null;
    target.offlineDetailsLoadinglayout = null;
    target.offlineDetailsTvDistance = null;

    // Each retained view loses its listener. The listener captures target, so leaving it attached
    // would keep the activity reachable from the view.
    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131231407.setOnClickListener(null);
    view2131231407 = null;
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
  }
}

/*
 * Connects OrganizationDetailsActivity's nine annotated view fields to views found by id under a
 * root view, and clears them again on unbind. The constructors fill the fields, and unbind undoes
 * them once.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.view.CircleImageView;

public class OrganizationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private OrganizationDetailsActivity target;

  @UiThread
  public OrganizationDetailsActivity_ViewBinding(OrganizationDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationDetailsActivity_ViewBinding(OrganizationDetailsActivity target,
      View source) {
    this.target = target;

    // Each quoted description names the field in the error raised when its id is missing or the
    // view found has a different type.
    target.organzationDetailsCir = Utils.findRequiredViewAsType(source, R.id.organzation_details_cir, "field 'organzationDetailsCir'", CircleImageView.class);
    target.organzationDetailsTvName = Utils.findRequiredViewAsType(source, R.id.organzation_details_tv_name, "field 'organzationDetailsTvName'", TextView.class);
    target.organzationDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.organzation_details_tv_time, "field 'organzationDetailsTvTime'", TextView.class);
    target.organzationDetailsTvPhone = Utils.findRequiredViewAsType(source, R.id.organzation_details_tv_phone, "field 'organzationDetailsTvPhone'", TextView.class);
    target.organzationDetailsTvAddress = Utils.findRequiredViewAsType(source, R.id.organzation_details_tv_address, "field 'organzationDetailsTvAddress'", TextView.class);
    target.organzationDetailsTablayout = Utils.findRequiredViewAsType(source, R.id.organzation_details_tablayout, "field 'organzationDetailsTablayout'", TabLayout.class);
    target.organzationDetailsViewPage = Utils.findRequiredViewAsType(source, R.id.organzation_details_viewPage, "field 'organzationDetailsViewPage'", ViewPager.class);
    target.organzationDetailsScrollablelayout = Utils.findRequiredViewAsType(source, R.id.organzation_details_scrollablelayout, "field 'organzationDetailsScrollablelayout'", ScrollableLayout.class);
    target.organzationDetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.organzation_details_loadinglayout, "field 'organzationDetailsLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationDetailsActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops holding the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.organzationDetailsCir = null;
    target.organzationDetailsTvName = null;
    target.organzationDetailsTvTime = null;
    target.organzationDetailsTvPhone = null;
    target.organzationDetailsTvAddress = null;
    target.organzationDetailsTablayout = null;
    target.organzationDetailsViewPage = null;
    target.organzationDetailsScrollablelayout = null;
    target.organzationDetailsLoadinglayout = null;
  }
}

/*
 * Binds and releases the annotated view fields of TeacherHomeActivity. The constructor finds each
 * view by id under a root view and assigns it to the matching activity field. unbind() then sets
 * every one of those fields back to null. The binder holds the activity only between the two
 * calls, and it can be unbound once.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.view.CircleImageView;

public class TeacherHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binder whose bindings are
   * already released.
   */
  private TeacherHomeActivity target;

  @UiThread
  public TeacherHomeActivity_ViewBinding(TeacherHomeActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherHomeActivity_ViewBinding(TeacherHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under the root or the view is not of the
    // given class; the quoted field text is used in that error message.
    target.teacherHomeCir = Utils.findRequiredViewAsType(source, R.id.teacher_home_cir, "field 'teacherHomeCir'", CircleImageView.class);
    target.teacherHomeTvName = Utils.findRequiredViewAsType(source, R.id.teacher_home_tv_name, "field 'teacherHomeTvName'", TextView.class);
    target.teacherHomeTvContent = Utils.findRequiredViewAsType(source, R.id.teacher_home_tv_content, "field 'teacherHomeTvContent'", TextView.class);
    target.teacherHomeLl01 = Utils.findRequiredViewAsType(source, R.id.teacher_home_ll_01, "field 'teacherHomeLl01'", LinearLayout.class);
    target.teacherHomeTvAge = Utils.findRequiredViewAsType(source, R.id.teacher_home_tv_age, "field 'teacherHomeTvAge'", TextView.class);
    target.teacherHomeTvProject = Utils.findRequiredViewAsType(source, R.id.teacher_home_tv_project, "field 'teacherHomeTvProject'", TextView.class);
    target.teacherHomeTvTime = Utils.findRequiredViewAsType(source, R.id.teacher_home_tv_time, "field 'teacherHomeTvTime'", TextView.class);
    target.teacherHomeTvOrganization = Utils.findRequiredViewAsType(source, R.id.teacher_home_tv_organization, "field 'teacherHomeTvOrganization'", TextView.class);
    target.teacherHomeTablayout = Utils.findRequiredViewAsType(source, R.id.teacher_home_tablayout, "field 'teacherHomeTablayout'", TabLayout.class);
    target.teacherHomeViewPage = Utils.findRequiredViewAsType(source, R.id.teacher_home_viewPage, "field 'teacherHomeViewPage'", ViewPager.class);
    target.oneononeDetailsScrollablelayout = Utils.findRequiredViewAsType(source, R.id.oneonone_details_scrollablelayout, "field 'oneononeDetailsScrollablelayout'", ScrollableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeActivity target = this.target;
    // A second unbind fails loudly here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's own reference first means any later unbind hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are no longer
    // bound.
    target.teacherHomeCir = null;
    target.teacherHomeTvName = null;
    target.teacherHomeTvContent = null;
    target.teacherHomeLl01 = null;
    target.teacherHomeTvAge = null;
    target.teacherHomeTvProject = null;
    target.teacherHomeTvTime = null;
    target.teacherHomeTvOrganization = null;
    target.teacherHomeTablayout = null;
    target.teacherHomeViewPage = null;
    target.oneononeDetailsScrollablelayout = null;
  }
}

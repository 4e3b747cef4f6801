/*
 * Puts the four text views of a ClassInfoFragment, found by id under a given root view, into its
 * fields, and sets them back to null on unbind. Each lookup goes through Utils, which fails at
 * bind time if an id is absent or is not a TextView. After a successful unbind the target
 * reference is dropped, and a second unbind throws.
 */
package com.ralterix.education.jyms.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class ClassInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment. Null means unbind has already run.
   */
  private ClassInfoFragment target;

  @UiThread
  public ClassInfoFragment_ViewBinding(ClassInfoFragment target, View source) {
    this.target = target;

    target.oneApplyTvForm = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_form, "field 'oneApplyTvForm'", TextView.class);
    target.oneApplyTvPeriods = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_periods, "field 'oneApplyTvPeriods'", TextView.class);
    target.oneApplyTvPlan = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_plan, "field 'oneApplyTvPlan'", TextView.class);
    target.oneApplyTvTime = Utils.findRequiredViewAsType(source, R.id.one_apply_tv_time, "field 'oneApplyTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassInfoFragment target = this.target;
    // A second unbind on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's text view fields are null from here on.
    target.oneApplyTvForm = null;
    target.oneApplyTvPeriods = null;
    target.oneApplyTvPlan = null;
    target.oneApplyTvTime = null;
  }
}

/*
 * Puts the RecyclerView and LoadingLayout of a ClassCoursesFragment, found by id under a given
 * root view, into its fields, and sets them back to null on unbind. Utils fails at bind time if an
 * id is missing or has the wrong type.
 */
package com.ralterix.education.jyms.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LoadingLayout;

public class ClassCoursesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as cleared.
   */
  private ClassCoursesFragment target;

  @UiThread
  public ClassCoursesFragment_ViewBinding(ClassCoursesFragment target, View source) {
    this.target = target;

    target.recycleviewRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview_recycleview, "field 'recycleviewRecycleview'", RecyclerView.class);
    target.recycleviewLoadinglayout = Utils.findRequiredViewAsType(source, R.id.recycleview_loadinglayout, "field 'recycleviewLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCoursesFragment target = this.target;
    // A repeated unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewRecycleview = null;
    target.recycleviewLoadinglayout = null;
  }
}

/*
 * Puts the single description TextView of a ClassIntroFragment into its field and sets it back to
 * null on unbind. Utils fails if the id is missing or is not a TextView.
 */
package com.ralterix.education.jyms.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class ClassIntroFragment_ViewBinding implements Unbinder {
  private ClassIntroFragment target;

  @UiThread
  public ClassIntroFragment_ViewBinding(ClassIntroFragment target, View source) {
    this.target = target;

    target.fgIntroTv = Utils.findRequiredViewAsType(source, R.id.fg_intro_tv, "field 'fgIntroTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassIntroFragment target = this.target;
    // Calling unbind twice on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgIntroTv = null;
  }
}

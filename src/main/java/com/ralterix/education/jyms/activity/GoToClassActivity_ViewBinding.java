/*
 * Binds GoToClassActivity's gotoclass_btn to its field and routes clicks to onViewClicked through
 * ButterKnife's debouncing listener; unbind undoes both and may be called only once.
 */
package com.ralterix.education.jyms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class GoToClassActivity_ViewBinding implements Unbinder {
  private GoToClassActivity target;

  private View gotoclassBtnView;

  @UiThread
  public GoToClassActivity_ViewBinding(GoToClassActivity target) {
    // Looks views up from the decor view, so the activity's content must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoToClassActivity_ViewBinding(final GoToClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the hierarchy, and castView throws if the
    // view is not a Button; both name the field in the message.
    view = Utils.findRequiredView(source, R.id.gotoclass_btn, "field 'gotoclassBtn' and method 'onViewClicked'");
    target.gotoclassBtn = Utils.castView(view, R.id.gotoclass_btn, "field 'gotoclassBtn'", Button.class);
    // Kept so unbind can still remove the click listener after the activity's field is cleared.
    gotoclassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoToClassActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotoclassBtn = null;

    gotoclassBtnView.setOnClickListener(null);
    gotoclassBtnView = null;
  }
}

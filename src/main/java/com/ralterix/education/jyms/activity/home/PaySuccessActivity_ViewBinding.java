/*
 * Connects PaySuccessActivity's order text view to its field and sends taps on it to
 * onViewClicked, then removes both on unbind.
 */
package com.ralterix.education.jyms.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * Kept so unbind can detach the click listener it attached to this view.
   */
  private View view2131231588;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as the field and the click target, so one lookup feeds both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.paysuccess_tv_order, "field 'paysuccessTvOrder' and method 'onViewClicked'");
    target.paysuccessTvOrder = Utils.castView(view, R.id.paysuccess_tv_order, "field 'paysuccessTvOrder'", TextView.class);
    view2131231588 = view;
    // A debouncing listener, so that rapid repeat taps do not each start the order screen.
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
    PaySuccessActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paysuccessTvOrder = null;

    // Detaches the listener before dropping the view, so a later tap cannot call into the released
    // activity.
    view2131231588.setOnClickListener(null);
    view2131231588 = null;
  }
}

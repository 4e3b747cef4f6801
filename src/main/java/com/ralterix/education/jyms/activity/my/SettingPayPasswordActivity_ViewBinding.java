/*
 * Connects SettingPayPasswordActivity's annotated view fields to views in its layout and sends
 * clicks on the code and confirm buttons to onViewClicked. The constructor finds each required
 * view, casts it to the field's type and attaches the click listeners. unbind reverses this by
 * clearing the activity's fields and removing both listeners, and it may run only once.
 */
package com.ralterix.education.jyms.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class SettingPayPasswordActivity_ViewBinding implements Unbinder {
  private SettingPayPasswordActivity target;

  /**
   * The two clickable views are kept only so that unbind can remove the listeners set on them.
   */
  private View tvCodeView;
  private View tvOkView;

  @UiThread
  public SettingPayPasswordActivity_ViewBinding(SettingPayPasswordActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPayPasswordActivity_ViewBinding(SettingPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.paypasswordEtPhone = Utils.findRequiredViewAsType(source, R.id.paypassword_et_phone, "field 'paypasswordEtPhone'", TextView.class);
    target.paypasswordEtCode = Utils.findRequiredViewAsType(source, R.id.paypassword_et_code, "field 'paypasswordEtCode'", EditText.class);
    // The code button is both a field and a click source, so it is found once and then cast; the
    // failure message names both uses.
    view = Utils.findRequiredView(source, R.id.paypassword_tv_code, "field 'paypasswordTvCode' and method 'onViewClicked'");
    target.paypasswordTvCode = Utils.castView(view, R.id.paypassword_tv_code, "field 'paypasswordTvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, which
    // limits duplicate SMS requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.paypasswordEtPsd = Utils.findRequiredViewAsType(source, R.id.paypassword_et_psd, "field 'paypasswordEtPsd'", EditText.class);
    target.paypasswordEtAgainPsd = Utils.findRequiredViewAsType(source, R.id.paypassword_et_again_psd, "field 'paypasswordEtAgainPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.paypassword_tv_ok, "field 'paypasswordTvOk' and method 'onViewClicked'");
    target.paypasswordTvOk = Utils.castView(view, R.id.paypassword_tv_ok, "field 'paypasswordTvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPayPasswordActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paypasswordEtPhone = null;
    target.paypasswordEtCode = null;
    target.paypasswordTvCode = null;
    target.paypasswordEtPsd = null;
    target.paypasswordEtAgainPsd = null;
    target.paypasswordTvOk = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}

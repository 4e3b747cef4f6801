/*
 * Fills a RegisterActivity's eight view fields from a source view: five EditTexts, two TextViews
 * and a plain divider View. Clicks on the code and submit TextViews go to the activity's
 * onViewClicked method. Those two views are also kept here so that unbind can remove their
 * listeners. unbind clears the activity's fields and may be called only once.
 */
package com.ralterix.education.jyms.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second call finds null and throws.
   */
  private RegisterActivity target;

  /**
   * These two fields keep the clickable views so that unbind can reach their listeners directly.
   */
  private View view2131231684;

  private View view2131231685;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Lookups start from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.registerEtPhone = Utils.findRequiredViewAsType(source, R.id.register_et_phone, "field 'registerEtPhone'", EditText.class);
    target.registerEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'registerEtCode'", EditText.class);
    // The code TextView is needed both as a field and as a click source, so it is looked up as a
    // View, cast, and stored.
    view = Utils.findRequiredView(source, R.id.register_tv_code, "field 'registerTvCode' and method 'onViewClicked'");
    target.registerTvCode = Utils.castView(view, R.id.register_tv_code, "field 'registerTvCode'", TextView.class);
    view2131231684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerEtPsd = Utils.findRequiredViewAsType(source, R.id.register_et_psd, "field 'registerEtPsd'", EditText.class);
    target.registerEtAgainPsd = Utils.findRequiredViewAsType(source, R.id.register_et_again_psd, "field 'registerEtAgainPsd'", EditText.class);
    target.registerEtInvitationCode = Utils.findRequiredViewAsType(source, R.id.register_et_invitation_code, "field 'registerEtInvitationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv_ok, "field 'registerTvOk' and method 'onViewClicked'");
    target.registerTvOk = Utils.castView(view, R.id.register_tv_ok, "field 'registerTvOk'", TextView.class);
    view2131231685 = view;
    // Both listeners call the same method, and RegisterActivity switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound as a plain View with no cast, because the activity only changes its
    // visibility.
    target.registerLine = Utils.findRequiredView(source, R.id.register_line, "field 'registerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is read into a local and nulled first, so the field clearing below still has the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEtPhone = null;
    target.registerEtCode = null;
    target.registerTvCode = null;
    target.registerEtPsd = null;
    target.registerEtAgainPsd = null;
    target.registerEtInvitationCode = null;
    target.registerTvOk = null;
    target.registerLine = null;

    // Removing the listeners releases the anonymous listener objects, which hold the activity.
    view2131231684.setOnClickListener(null);
    view2131231684 = null;
    view2131231685.setOnClickListener(null);
    view2131231685 = null;
  }
}

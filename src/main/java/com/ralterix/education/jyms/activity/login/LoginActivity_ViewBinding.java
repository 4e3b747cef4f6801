/*
 * Fills a LoginActivity's view fields from a source view and sends clicks on six of those views to
 * the activity's one onViewClicked method. The constructor finds two EditText fields, three
 * TextViews and three LinearLayouts. It keeps each clickable view in a field of its own so that
 * unbind can remove the listener later without another lookup. The layout must already be
 * inflated, because every lookup is required. unbind works once: it clears the target, and a
 * second call throws.
 */
package com.ralterix.education.jyms.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, and that is how a repeated
   * unbind is detected.
   */
  private LoginActivity target;

  /**
   * This field and the five like it keep the clickable views only so that unbind can detach their
   * listeners.
   */
  private View view2131231306;

  private View view2131231307;

  private View view2131231305;

  private View view2131231303;

  private View view2131231302;

  private View view2131231304;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the lookup root, so the ids are searched across the whole content
    // of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or the view has the wrong type.
    // The quoted text names the field in that error.
    target.loginEtName = Utils.findRequiredViewAsType(source, R.id.login_et_name, "field 'loginEtName'", EditText.class);
    target.loginEtPsd = Utils.findRequiredViewAsType(source, R.id.login_et_psd, "field 'loginEtPsd'", EditText.class);
    // A clickable view is found first as a plain View and then cast, so one reference serves both
    // the activity field and the stored listener holder.
    view = Utils.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onViewClicked'");
    target.loginTvLogin = Utils.castView(view, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
    view2131231306 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view to the same method, which must tell them apart
        // by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_regist, "field 'loginTvRegist' and method 'onViewClicked'");
    target.loginTvRegist = Utils.castView(view, R.id.login_tv_regist, "field 'loginTvRegist'", TextView.class);
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_forgetpsd, "field 'loginTvForgetpsd' and method 'onViewClicked'");
    target.loginTvForgetpsd = Utils.castView(view, R.id.login_tv_forgetpsd, "field 'loginTvForgetpsd'", TextView.class);
    view2131231305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three LinearLayouts are bound exactly like the TextViews above. Only the cast type
    // differs.
    view = Utils.findRequiredView(source, R.id.login_ll_wx, "field 'loginLlWx' and method 'onViewClicked'");
    target.loginLlWx = Utils.castView(view, R.id.login_ll_wx, "field 'loginLlWx'", LinearLayout.class);
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_qq, "field 'loginLlQq' and method 'onViewClicked'");
    target.loginLlQq = Utils.castView(view, R.id.login_ll_qq, "field 'loginLlQq'", LinearLayout.class);
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_zfb, "field 'loginLlZfb' and method 'onViewClicked'");
    target.loginLlZfb = Utils.castView(view, R.id.login_ll_zfb, "field 'loginLlZfb'", LinearLayout.class);
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still clear the activity's fields.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtName = null;
    target.loginEtPsd = null;
    target.loginTvLogin = null;
    target.loginTvRegist = null;
    target.loginTvForgetpsd = null;
    target.loginLlWx = null;
    target.loginLlQq = null;
    target.loginLlZfb = null;

    // Each anonymous listener holds a reference to the activity. Clearing both the listener and
    // the stored view drops that reference.
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
  }
}
